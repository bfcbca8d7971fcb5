/*
 * Receives events on the playing side of a live session: play state changes, end-join and
 * invite-join commands from other users, first captured frames, remote quality stats, remote mic
 * and camera changes, screenshots and remote video size changes.
 */
package cn.zendarel.tsg.scenario.api;

import android.graphics.Bitmap;

import cn.zendarel.tsg.MRTCAdapter;

public interface ILivePlayerCallback {

    /**
     * @param state
     *   播放状态
     * @param userId
     *  用户信息 。
     */
    void onPlayStateUpdate(int state, String userId);


    /**
     * 接收结束连麦消息
     *
     * @param userId
     * @param userName
     * @param repoInfo
     */
    void onRecvEndJoinLiveCommand(String userId, String userName, String repoInfo);

    /**
     * 邀请连麦
     *
     * @param seq
     * @param userId
     * @param userName
     * @param repoInfo
     */
    void onInviteJoinLiveRequest(int seq, String userId, String userName, String repoInfo);

    void onCaptureVideoFirstFrame(String userId);

    void onCaptureAudioFirstFrame(String userId);

    /**
     * Quality callbacks name a stream id and carry MRTCAdapter stats objects, whereas the other
     * callbacks here name a user.
     */
    void onPlayVideoQualityUpdate(String streamId, MRTCAdapter.MRTCRemoteVideoStats stats);

    void onPlayAudioQualityUpdate(String streamId, MRTCAdapter.MRTCRemoteAudioStats stats);

    /**
     * 用户 Mic 状态变化
     *
     * @param userId
     * @param status 用户状态
     * @param reason
     */
    void onRemoteMicStatusUpdate(String userId, int status, int reason);

    /**
     * 用户 摄像头 状态变化
     *
     * @param userId
     * @param status 用户状态
     * @param reason
     */
    void onRemoteCameraStatusUpdate(String userId, int status, int reason);


    /**
     * Delivers the screenshot as an Android Bitmap.
     */
    void onScreenShot(Bitmap bitmap);

    /**
     * Reports a new width and height together with the room id and the MRTCAdapter publish channel
     * whose video changed.
     */
    void onVideoSizeChangedTo(String roomId, int width,int height,MRTCAdapter.MRTPublishChannel channel);


}
