/*
 * Receives instant-messaging events for a room: a user joining, leaving or reconnecting, and
 * incoming room messages.
 */
package cn.zendarel.tsg.scenario.api;

import cn.zendarel.tsg.scenario.data.MRTCUserState;
import cn.zendarel.tsg.scenario.data.RoomMessage;

public interface IIMCallback {
    /**
     * These three values are the ones passed as updateType to onUserUpdate.
     */
    int UPDATE_TYPE_JOINED = 1;
    int UPDATE_TYPE_LEFT = 2;
    int UPDATE_TYPE_RECONNECTING = 3;

    /**
     * 用户加入、退出、重连
     *
     * @param userState
     * @param updateType
     */
    void onUserUpdate(MRTCUserState userState, int updateType);

    /**
     * 房间消息
     *
     * @param msg
     */
    void onRecvRoomMessage(RoomMessage msg);

    /**
     * 房间消息
     *
     * @param msg
     */
    @Deprecated
    void onRecvRoomBigMessage(RoomMessage msg);
}
