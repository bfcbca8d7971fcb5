/*
 * Gson target for incoming messages. Hall messages fill eventType and content; instance messages
 * fill payloadType and the flat fields.
 */
package com.obvovo.cpsdk.tvmatch;

public class MessageBean {
    // 大厅消息
    public String eventType;
    public static class Content{
        public String protoData;
    }
    public Content content;

    // 实例消息
    public String payloadType;
    public String cid;
    public String userId;
    public String pkgName;
    public String protoData;
}
