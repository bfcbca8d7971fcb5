/*
 * Defines the live-room contract: set up the engine once with app credentials, join a room with a
 * listener for login outcomes, reconnect and room-close events and video frames, then leave and
 * release.
 */
package com.obvovo.cpsdk.live;

import android.content.Context;

import cn.zendarel.tsg.MRTCVideoFrame;

public interface ILive {
    void init(Context context, String appId, String secretKey);

    void loginRoom(String userID, String userName, String roomID, LoginRoomGetFrameCallBack mActivityLoginRoomGetFrameBack);

    void exitRoom();

    void release();

    interface LoginRoomGetFrameCallBack {
        void loginSuccess();

        void loginFail(int errorCode);

        void reJoinFail();

        void reconnectRoomFail();

        void onRoomClosed();

        void onVideoStream(String peer, int videoType, int eDataType, MRTCVideoFrame frame);
    }
}
