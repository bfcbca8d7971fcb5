/*
 * Receives room-level events: stream list and stream extra-info changes, custom commands, room
 * closing, the RTC login result, members joining or leaving, kick-outs, and temporary breaks,
 * reconnects and disconnects. Member and network callbacks pass an MRTCUserState for the affected
 * user, together with a role value and the room id.
 */
package cn.zendarel.tsg.scenario.api;

import cn.zendarel.tsg.scenario.StreamInfo;
import cn.zendarel.tsg.scenario.data.MRTCUserState;

/**
 * Parameter order follows the signatures, not the javadoc lists: onRecvCustomCommand takes roomId,
 * userId, customType, content, and onKickOut takes isStopPublish, roomId, userId, so
 * implementations should read arguments by position accordingly.
 */
public interface IRoomCallback {

    /**
     * 房间流信息回调
     *
     * @param updateType 见 MRTCStreamUpdateType
     * @param streams    变化的流内容
     * @param roomId     房间号
     */
    void onStreamUpdated(int updateType, StreamInfo[] streams, String roomId);

    /**
     * 房间流信息回调
     * 流的辅助数据变化，如视频流尺寸等
     *
     * @param streams 变化的流内容
     * @param roomId  房间号
     */
    void onStreamExtraInfoUpdated(StreamInfo[] streams, String roomId);

    /**
     * @param roomId     房间号
     * @param customType 消息类型
     * @param userId     用户id
     * @param content    消息内容
     *                   自定义信息回调
     */
    void onRecvCustomCommand(String roomId, String userId, String customType, String content);

    /**
     * 房间流 关闭回调
     *
     * @param roomId 房间号
     */
    void onRoomClosed(String roomId);


    /**
     * 连接用户
     * 连接状态改变 Code
     *
     * @param errcode
     * @param extendInfo
     */
    void onLoginRTCCompleted(int errcode, String extendInfo);


    /**
     * @param roleFlag  旧:0发布者 1 观察者 新:身份标识
     * @param roomId    房间号
     * @param userState 用户状态
     */
    void onMemberLeft(int roleFlag, String roomId, MRTCUserState userState);

    /**
     * @param roleFlag  旧:0发布者 1 观察者 新:身份标识
     * @param roomId    房间号
     * @param userState 用户状态
     */
    void onMemberJoin(int roleFlag, String roomId, MRTCUserState userState);

    /**
     * 踢出房间
     *
     * @param isStopPublish 0 踢出房间 ，1 停止推流
     * @param userId        接受者id
     * @param roomId        房间id
     */
    void onKickOut(int isStopPublish, String roomId, String userId);

    /**
     * 网络闪断
     *
     * @param roleFlag  旧:0发布者 1 观察者 新:身份标识
     * @param roomId
     * @param userState
     */
    void onTempBroken(int roleFlag, String roomId, MRTCUserState userState);

    /**
     * 网络重连成功
     *
     * @param roleFlag
     * @param roomId
     * @param userState
     */
    void onReconnect(int roleFlag, String roomId, MRTCUserState userState);

    /**
     * 接收网络断开消息
     *
     * @param roleFlag  旧:0发布者 1 观察者 新:身份标识
     * @param roomId
     * @param userState
     */
    void onDisconnect(int roleFlag, String roomId, MRTCUserState userState);


}
