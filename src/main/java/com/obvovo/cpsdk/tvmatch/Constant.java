/*
 * Event codes that uploadPoint sends as eventContent, plus the hall-message event type that is
 * used to request data from the hall.
 */
package com.obvovo.cpsdk.tvmatch;

public class Constant {
    // SDK初始化
    public static final String EVENT_SDK_INIT = "0";
    // 接收到实例消息/大厅消息
    public static final String EVENT_SDK_MSG = "1";
    // 来自cp游戏中的数据上传
    public static final String EVENT_SDK_DATA = "2";
    // 大厅主动获取消息事件
    public static final String TYPE_GAME_HALL_MSG = "230002";
}
