/*
 * Holds one room message: sender id and name, a message type, a content category and a content
 * type, the content string, and a sender timestamp. The class offers two constructors and getters
 * but no setters. The first constructor stamps the current time; the second keeps a timestamp the
 * caller gives.
 */
package cn.zendarel.tsg.scenario.data;

public class RoomMessage {

    /**
     * These are the values for the type argument and getMrtc_msg_type.
     */
    public static final int MRTC_MSG_TYPE_ROOM_MESSAGE = 0;  //房间消息
    public static final int MRTC_MSG_TYPE_CUSTOM_COMMAND = 1;  //自定义消息

    /**
     * These are the values for content_type; the category constants below go with the category
     * argument.
     */
    public static final int MRTC_MSG_CONTET_TYPE_Picture = 0;  //文本、图片消息
    public static final int MRTC_MSG_CONTET_TYPE_Text = 1;
    public static final int MRTC_MSG_CONTET_TYPE_File = 2;
    public static final int MRTC_MSG_CONTET_TYPE_OtherType = 3;

    public static final int MRTC_MSG_CONTET_CATEGORY_Chat = 0;  //聊天消息
    public static final int MRTC_MSG_CONTET_CATEGORY_System = 1;
    public static final int MRTC_MSG_CONTET_CATEGORY_Like = 2;
    public static final int MRTC_MSG_CONTET_CATEGORY_Gift = 3;
    public static final int MRTC_MSG_CONTET_CATEGORY_OtherCategory = 4;


    /**
     * These fields are package-private, so other classes in cn.zendarel.tsg.scenario.data can read or
     * assign them directly as well as through the getters.
     */
    int mrtc_msg_category;
    String mrtc_msg_content;
    int mrtc_msg_content_type;

    String mrtc_msg_sender_id;
    String mrtc_msg_sender_name;

    long mrtc_msg_sender_ts;
    int mrtc_msg_type;

    /**
     * Parameters come in an order different from the fields: uid, name, type, category,
     * content_type, content. The timestamp is milliseconds since the epoch from
     * System.currentTimeMillis at construction.
     */
    public RoomMessage(String uid, String name, int type,
                       int category, int content_type, String content) {
        this.mrtc_msg_category = category;
        this.mrtc_msg_content = content;
        this.mrtc_msg_sender_id = uid;
        this.mrtc_msg_sender_name = name;
        this.mrtc_msg_type = type;
        this.mrtc_msg_content_type = content_type;
        mrtc_msg_sender_ts = System.currentTimeMillis();
    }

    /**
     * Same as the other constructor, except that ts is stored unchanged instead of reading the
     * clock, so whatever unit the caller uses is kept as is.
     */
    public RoomMessage(String uid, String name, int type,
                       int category, int content_type, String content,long ts) {
        this.mrtc_msg_category = category;
        this.mrtc_msg_content = content;
        this.mrtc_msg_sender_id = uid;
        this.mrtc_msg_sender_name = name;
        this.mrtc_msg_type = type;
        this.mrtc_msg_content_type = content_type;
        mrtc_msg_sender_ts = ts;
    }

    public int getMrtc_msg_category() {
        return this.mrtc_msg_category;
    }

    public int getMrtc_msg_content_type() {
        return this.mrtc_msg_content_type;
    }

    public int getMrtc_msg_type() {
        return this.mrtc_msg_type;
    }

    public long getMrtc_msg_sender_ts() {
        return this.mrtc_msg_sender_ts;
    }

    public String getMrtc_msg_content() {
        return this.mrtc_msg_content;
    }

    public String getMrtc_msg_sender_id() {
        return this.mrtc_msg_sender_id;
    }

    public String getMrtc_msg_sender_name() {
        return this.mrtc_msg_sender_name;
    }
}
