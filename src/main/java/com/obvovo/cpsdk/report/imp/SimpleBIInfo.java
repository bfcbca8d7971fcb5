/*
 * Collects one analytics event through the chained setters of the nested Creator builder, then
 * submit() turns it into a SimpleBIInfo and passes it to BIUtil.saveBIInfo. The constructor copies
 * the builder's fields into a fresh ExtraBean and turns the Integer fields into strings. It also
 * fills placeholders in rese8: each "xxx" takes the next replaceXXX tag, then every "n" that stands
 * apart from other Latin letters takes the replaceN value. opTime is stamped when the Creator is
 * created, not when the event is submitted.
 */
package com.obvovo.cpsdk.report.imp;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.ObjectUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

public class SimpleBIInfo extends BIInfo {
    /**
     * Field initializers run before the constructor body, so both markers are already set when the
     * constructor reads them.
     */
    private String replaceSign1 = "xxx";
    private String replaceSign2 = "n";

    private SimpleBIInfo(Creator creator) {
        eventType = creator.eventType;
        opTime = creator.opTime;
        ExtraBean tmp = new ExtraBean();
        tmp.page = creator.page;
        // index and topicIndex stay unset when the builder never set them; rese22 has no such
        // check and is always passed to object2String.
        if (creator.index != null) {
            tmp.index = ObjectUtils.object2String(creator.index);
        }
        tmp.gameId = creator.gameId;
        tmp.reason = creator.reason;
        tmp.definition = creator.definition;
        tmp.network = creator.network;
        if (creator.topicIndex != null) {
            tmp.topicIndex = ObjectUtils.object2String(creator.topicIndex);
        }
        tmp.pageName = creator.pageName;
        tmp.topicName = creator.topicName;
        tmp.labelName = creator.labelName;
        tmp.keyword = creator.keyword;
        tmp.rese1 = creator.rese1;
        tmp.rese2 = creator.rese2;
        tmp.rese3 = creator.rese3;
        tmp.rese4 = creator.rese4;
        tmp.rese5 = creator.rese5;
        tmp.rese6 = creator.rese6;
        tmp.rese7 = creator.rese7;
        tmp.rese8 = creator.rese8;
        tmp.rese9 = creator.rese9;
        tmp.rese10 = creator.rese10;
        tmp.rese11 = creator.rese11;
        tmp.rese12 = creator.rese12;
        tmp.rese13 = creator.rese13;
        tmp.rese14 = creator.rese14;
        tmp.rese15 = creator.rese15;
        tmp.rese16 = creator.rese16;
        tmp.rese17 = creator.rese17;
        tmp.rese18 = creator.rese18;
        tmp.rese19 = creator.rese19;
        tmp.rese20 = creator.rese20;
        tmp.rese21 = creator.rese21;
        tmp.rese22 = ObjectUtils.object2String(creator.rese22);
        tmp.rese25 = creator.rese25;
        // Placeholder filling only happens for a non-empty rese8, so tags and numbers supplied
        // without a rese8 are dropped.
        if (!TextUtils.isEmpty(tmp.rese8)) {
            if (creator.replaceStrings != null) {
                // Tags fill the "xxx" markers left to right. For example, rese8 "a xxx b xxx" with
                // replaceXXX("one", "two") becomes "a one b two". Empty or null tags are skipped
                // without using up a marker. Once no "xxx" is left, the loop stops and any
                // remaining tags are ignored.
                for (int i = 0; i < creator.replaceStrings.length; i++) {
                    String replace = creator.replaceStrings[i];
                    if (TextUtils.isEmpty(replace)) {
                        continue;
                    }
                    if (tmp.rese8.contains(replaceSign1)) {
                        // replaceFirst reads its first argument as a regular expression; the
                        // tag is quoted so a '$' or '\' inside it is copied literally.
                        tmp.rese8 = tmp.rese8.replaceFirst(replaceSign1, Matcher.quoteReplacement(replace));
                    } else {
                        break;
                    }
                }
            }
            if (creator.replaceNum != null) {
                // Swaps each "n" in rese8 that no other Latin letter touches, so the letter inside
                // words, and inside tags inserted just above, stays. For example, "page n" with
                // replaceN(2) gives "page 3".
                tmp.rese8 = tmp.rese8.replaceAll("(?<![A-Za-z])" + replaceSign2 + "(?![A-Za-z])", ObjectUtils.object2String(creator.replaceNum));
            }
        }
        extra = tmp;
    }

    @Override
    public String getEventType() {
        return eventType;
    }

    @Override
    public ExtraBean getExtra() {
        return extra;
    }

    @Override
    public String getOpTime() {
        return opTime;
    }

    /**
     * These setters let a caller change the event after construction; setExtra replaces the whole
     * ExtraBean built by the constructor.
     */
    @Override
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    @Override
    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    /**
     * Each setter stores one value and returns the same builder for chaining; fields that are
     * never set stay null.
     */
    public static class Creator {
        private String eventType;//事件类型
        private String opTime;//操作时间
        private String page;//页面类型
        private Integer index;//点击内容索引
        private String gameId;//游戏ID
        private String reason;//失败原因
        private String definition;
        private String network;//网络类型
        private Integer topicIndex;//专题内容索引
        private String pageName;//页面名称/按钮
        private String topicName;//专题名称
        private String labelName;//标签名称
        private String keyword;//搜索关键字
        private String rese1;
        private String rese2;
        private String rese3;
        private String rese4;
        private String rese5;
        private String rese6;
        private String rese7;
        private String rese8;
        private String rese9;
        private String rese10;
        private String rese11;
        private String rese12;
        private String rese13;
        private String rese14;
        private String rese15;
        private String rese16;
        private String rese17;
        private Integer rese22;
        private String rese25;
        private String rese18;
        private String rese19;
        private String rese20;
        private String rese21;
        private String[] replaceStrings;
        private Integer replaceNum;

        public Creator(String eventType, String pageName) {
            this.eventType = eventType;
            this.pageName = pageName;
            // The pattern gives 14 date-time digits, a dot and 3 millisecond digits, using the
            // device's default time zone. Every event submitted from this builder shares this
            // timestamp.
            opTime = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        }

        public Creator definition(String definition) {
            this.definition = definition;
            return this;
        }

        public Creator gameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        /**
         * 保存为index+1
         */
        public Creator index(int index) {
            // This converts a zero-based position to one-based, so 0 is stored as 1;
            // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
            this.index = index + 1;
            return this;
        }

        public Creator keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Creator labelName(String labelName) {
            this.labelName = labelName;
            return this;
        }

        public Creator network(String network) {
            this.network = network;
            return this;
        }

        public Creator page(String page) {
            this.page = page;
            return this;
        }

        public Creator reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Creator replaceN(int n) {
            // Like index, this stores n + 1, so replaceN(0) writes "1" into rese8.
            this.replaceNum = n + 1;
            return this;
        }

        public Creator replaceXXX(String... tag) {
            // The varargs array is kept as given, and the tags are consumed in order by the
            // constructor.
            this.replaceStrings = tag;
            return this;
        }

        public Creator rese1(String rese1) {
            this.rese1 = rese1;
            return this;
        }

        public Creator rese10(String rese10) {
            this.rese10 = rese10;
            return this;
        }

        public Creator rese11(String rese11) {
            this.rese11 = rese11;
            return this;
        }

        public Creator rese12(String rese12) {
            this.rese12 = rese12;
            return this;
        }

        public Creator rese13(String rese13) {
            this.rese13 = rese13;
            return this;
        }

        public Creator rese14(String rese14) {
            this.rese14 = rese14;
            return this;
        }

        public Creator rese15(String rese15) {
            this.rese15 = rese15;
            return this;
        }

        public Creator rese16(String rese16) {
            this.rese16 = rese16;
            return this;
        }

        public Creator rese17(String rese17) {
            this.rese17 = rese17;
            return this;
        }

        public Creator rese18(String rese18) {
            this.rese18 = rese18;
            return this;
        }

        public Creator rese19(String rese19) {
            this.rese19 = rese19;
            return this;
        }

        public Creator rese2(String rese2) {
            this.rese2 = rese2;
            return this;
        }

        public Creator rese20(String rese20) {
            this.rese20 = rese20;
            return this;
        }

        public Creator rese21(String rese21) {
            this.rese21 = rese21;
            return this;
        }

        public Creator rese22(int rese22) {
            this.rese22 = rese22;
            return this;
        }

        public Creator rese25(String rese25) {
            this.rese25 = rese25;
            return this;
        }

        public Creator rese3(String rese3) {
            this.rese3 = rese3;
            return this;
        }

        public Creator rese4(String rese4) {
            this.rese4 = rese4;
            return this;
        }

        public Creator rese5(String rese5) {
            this.rese5 = rese5;
            return this;
        }

        public Creator rese6(String rese6) {
            this.rese6 = rese6;
            return this;
        }

        public Creator rese7(String rese7) {
            this.rese7 = rese7;
            return this;
        }

        public Creator rese8(String rese8) {
            this.rese8 = rese8;
            return this;
        }

        public Creator rese9(String rese9) {
            this.rese9 = rese9;
            return this;
        }

        public void submit() {
            // Each call builds a new SimpleBIInfo from the builder's current state, so calling it
            // twice reports two events with the same opTime.
            BIUtil.saveBIInfo(new SimpleBIInfo(this));
        }

        /**
         * 保存为topicIndex+1
         */
        public Creator topicIndex(int topicIndex) {
            this.topicIndex = topicIndex + 1;
            return this;
        }

        public Creator topicName(String topicName) {
            this.topicName = topicName;
            return this;
        }
    }
}
