/*
 * Receives events on the local publishing side: publish state changes, join-live requests from
 * other users, capture size changes, and local audio and video quality stats keyed by stream id.
 */
package cn.zendarel.tsg.scenario.api;

import cn.zendarel.tsg.MRTCAdapter;

import java.util.HashMap;

public interface ILivePublisherCallback {

    /**
     * 发布状态更新 回调
     * @param    state
     *  上麦成功【1】
     * @param roomId
     *  用户id
     * @param extra
     * 预留字段
     */
    void onPublishStateUpdate(int state, String roomId, HashMap<String, Object> extra);

    /**
     * 用户邀请连麦
     *
     * @param type
     * @param userId
     * @param userName
     * @param repoInfo
     */
    void onJoinLiveRequest(int type, String userId, String userName, String repoInfo);

    /**
     * Unlike the player's size callback, this one takes no room id; the channel tells which local
     * publish source changed size.
     */
    void onCaptureVideoSizeChangedTo(int width,int height,MRTCAdapter.MRTPublishChannel channel);

    void onPublishVideoQualityUpdate(String streamId, MRTCAdapter.MRTCLocalVideoStats stats);

    void onPublishAudioQualityUpdate(String streamId, MRTCAdapter.MRTCLocalAudioStats stats);
}
