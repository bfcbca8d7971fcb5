/*
 * Carries one client analytics event: a type code, a description, an operation time and an
 * ExtraBean of event-specific fields. It is Parcelable, so the Parcel constructor and
 * writeToParcel must read and write the same fields in the same order. BIUtil wraps instances in a
 * list inside LocationLogEvent for upload.
 */
package com.obvovo.cpsdk.report.imp;

import android.os.Parcel;
import android.os.Parcelable;

public class BIInfo implements Parcelable {

    public String eventType;
    public String eventDesc;
    public String opTime;
    public ExtraBean extra;

    /**
     * Reads the fields in the exact order writeToParcel writes them. readParcelable uses
     * ExtraBean's class loader, and a null extra written by writeParcelable comes back as null.
     */
    public BIInfo(Parcel in) {
        eventType = in.readString();
        eventDesc = in.readString();
        opTime = in.readString();
        extra = in.readParcelable(ExtraBean.class.getClassLoader());
    }

    public static final Creator<BIInfo> CREATOR = new Creator<BIInfo>() {
        @Override
        public BIInfo createFromParcel(Parcel in) {
            return new BIInfo(in);
        }

        @Override
        public BIInfo[] newArray(int size) {
            return new BIInfo[size];
        }
    };

    public BIInfo() {

    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventType() {
        return eventType;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventType);
        dest.writeString(eventDesc);
        dest.writeString(opTime);
        dest.writeParcelable(extra,flags);
    }
}
