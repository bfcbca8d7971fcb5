/*
 * Holds the extra fields attached to a BIInfo event: named slots for page views, game lists,
 * definition changes and topic switches, plus generic rese slots. It is Parcelable with a flat
 * layout of 34 strings, written and read in declaration order. The Parcel constructor and
 * writeToParcel therefore form one format and must change together. BIInfo parcels it through
 * writeParcelable and restores it through CREATOR.
 */
package com.obvovo.cpsdk.report.imp;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraBean implements Parcelable {

    //页面查看
    public String pageName;
    public String page;

    //游戏列表
    public String index;
    public String gameId;
    public String reason;

    //清晰度调整
    public String definition;
    public String network;

    //切换专区
    public String topicIndex;
    public String topicName;
    public String labelName;
    public String keyword;

    /**
     * Generic reserved slots. rese1 through rese8 have accessors below, while rese9 through rese22
     * and rese25 are reached only as public fields; all of them are parceled.
     */
    public String rese1;
    public String rese2;
    public String rese3;
    public String rese4;
    public String rese5;
    public String rese6;
    public String rese7;
    public String rese8;
    public String rese9;
    public String rese10;
    public String rese11;
    public String rese12;
    public String rese13;
    public String rese14;
    public String rese15;
    public String rese16;
    public String rese17;
    public String rese18;
    public String rese19;
    public String rese20;
    public String rese21;
    public String rese22;
    /**
     * rese25 comes directly after rese22 in both the parcel read and the write, so it takes the
     * 34th string position.
     */
    public String rese25;

    /**
     * Rebuilds an instance by reading the 34 strings in the order writeToParcel wrote them.
     * readString returns null for a field that was null when written, so unset slots stay null
     * rather than becoming empty.
     */
    public ExtraBean(Parcel in) {
        pageName = in.readString();
        page = in.readString();
        index = in.readString();
        gameId = in.readString();
        reason = in.readString();
        definition = in.readString();
        network = in.readString();
        topicIndex = in.readString();
        topicName = in.readString();
        labelName = in.readString();
        keyword = in.readString();
        rese1 = in.readString();
        rese2 = in.readString();
        rese3 = in.readString();
        rese4 = in.readString();
        rese5 = in.readString();
        rese6 = in.readString();
        rese7 = in.readString();
        rese8 = in.readString();
        rese9 = in.readString();
        rese10 = in.readString();
        rese11 = in.readString();
        rese12 = in.readString();
        rese13 = in.readString();
        rese14 = in.readString();
        rese15 = in.readString();
        rese16 = in.readString();
        rese17 = in.readString();
        rese18 = in.readString();
        rese19 = in.readString();
        rese20 = in.readString();
        rese21 = in.readString();
        rese22 = in.readString();
        rese25 = in.readString();
    }

    /**
     * Used by readParcelable in BIInfo to rebuild the extra field; newArray only allocates the
     * array and leaves every element null.
     */
    public static final Creator<ExtraBean> CREATOR = new Creator<ExtraBean>() {
        @Override
        public ExtraBean createFromParcel(Parcel in) {
            return new ExtraBean(in);
        }

        @Override
        public ExtraBean[] newArray(int size) {
            return new ExtraBean[size];
        }
    };

    /**
     * Leaves every field null; such fields are written as null strings and read back as null.
     */
    public ExtraBean() {

    }

    /**
     * Accessors exist only for the named slots and for rese1 to rese8. They just expose the public
     * fields, so writing a field directly and calling its setter are interchangeable.
     */
    public String getDefinition() {
        return definition;
    }

    public String getGameId() {
        return gameId;
    }

    public String getIndex() {
        return index;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getNetwork() {
        return network;
    }

    public String getPage() {
        return page;
    }

    public String getPageName() {
        return pageName;
    }

    public String getReason() {
        return reason;
    }

    public String getRese1() {
        return rese1;
    }

    public String getRese2() {
        return rese2;
    }

    public String getRese3() {
        return rese3;
    }

    public String getRese4() {
        return rese4;
    }

    public String getRese5() {
        return rese5;
    }

    public String getRese6() {
        return rese6;
    }

    public String getRese7() {
        return rese7;
    }

    public String getRese8() {
        return rese8;
    }

    public String getTopicIndex() {
        return topicIndex;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * Setters store the given value as is; null and empty strings are neither checked nor
     * replaced.
     */
    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRese1(String rese1) {
        this.rese1 = rese1;
    }

    public void setRese2(String rese2) {
        this.rese2 = rese2;
    }

    public void setRese3(String rese3) {
        this.rese3 = rese3;
    }

    public void setRese4(String rese4) {
        this.rese4 = rese4;
    }

    public void setRese5(String rese5) {
        this.rese5 = rese5;
    }

    public void setRese6(String rese6) {
        this.rese6 = rese6;
    }

    public void setRese7(String rese7) {
        this.rese7 = rese7;
    }

    public void setRese8(String rese8) {
        this.rese8 = rese8;
    }

    public void setTopicIndex(String topicIndex) {
        this.topicIndex = topicIndex;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 34 strings in declaration order, the named slots first, then rese1 to rese22 and
     * then rese25. A field added here must be read at the same position in the Parcel constructor,
     * or every later field shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageName);
        dest.writeString(page);
        dest.writeString(index);
        dest.writeString(gameId);
        dest.writeString(reason);
        dest.writeString(definition);
        dest.writeString(network);
        dest.writeString(topicIndex);
        dest.writeString(topicName);
        dest.writeString(labelName);
        dest.writeString(keyword);
        dest.writeString(rese1);
        dest.writeString(rese2);
        dest.writeString(rese3);
        dest.writeString(rese4);
        dest.writeString(rese5);
        dest.writeString(rese6);
        dest.writeString(rese7);
        dest.writeString(rese8);
        dest.writeString(rese9);
        dest.writeString(rese10);
        dest.writeString(rese11);
        dest.writeString(rese12);
        dest.writeString(rese13);
        dest.writeString(rese14);
        dest.writeString(rese15);
        dest.writeString(rese16);
        dest.writeString(rese17);
        dest.writeString(rese18);
        dest.writeString(rese19);
        dest.writeString(rese20);
        dest.writeString(rese21);
        dest.writeString(rese22);
        dest.writeString(rese25);
    }
}
