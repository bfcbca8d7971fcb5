/*
 * Room and IM-room events of the native engine, with the codes of MRTCAdapter.MRTCRoomStatusType.
 */
package cn.zendarel.tsg;

public interface MRTCOnRoomListener {
    void onRoom(int eRoomCode, int eMsgCode);

    void onRTMRoom(int eRoomCode, int eMsgCode);
}
