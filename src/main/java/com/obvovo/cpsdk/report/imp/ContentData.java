/*
 * Holds device, user and SDK context strings as a Parcelable value. Every field starts as an empty
 * string rather than null, but a field set to null before writing comes back as null after a
 * Parcel round trip.
 */
package com.obvovo.cpsdk.report.imp;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentData implements Parcelable {

    public String sdkVer = "";
    public String runEnv = "";
    public String phone = "";
    public String userId = "";
    public String deviceId = "";
    public String isSended = "";
    public String parasList = "";
    public String packageName = "";

    public ContentData() {
    }

    /**
     * Reads the eight strings in the same order writeToParcel writes them; changing one side
     * without the other shifts every later field.
     */
    public ContentData(Parcel in) {
        sdkVer = in.readString();
        runEnv = in.readString();
        phone = in.readString();
        userId = in.readString();
        deviceId = in.readString();
        isSended = in.readString();
        parasList = in.readString();
        packageName = in.readString();
    }

    public static final Creator<ContentData> CREATOR = new Creator<ContentData>() {
        @Override
        public ContentData createFromParcel(Parcel in) {
            return new ContentData(in);
        }

        @Override
        public ContentData[] newArray(int size) {
            return new ContentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sdkVer);
        dest.writeString(runEnv);
        dest.writeString(phone);
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeString(isSended);
        dest.writeString(parasList);
        dest.writeString(packageName);
    }
}
