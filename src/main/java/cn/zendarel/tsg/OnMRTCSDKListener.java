/*
 * Every event of the native engine, as the SDK's caller hears it through RoomListener. IM-room
 * events are optional to hear.
 */
package cn.zendarel.tsg;

import android.graphics.Bitmap;

public interface OnMRTCSDKListener {
    /**
     * RoomListener.onRoom calls this with the same codes, right after the engine's own room
     * listener.
     */
    void onRoom(int eType, int code);

    /**
     * The only default method: an implementer may leave IM-room events out, but must write every
     * other method.
     */
    default void onRTMRoom(int eType, int code) {
    }

    void onProducer(int eType, int code);

    void onConsumer(int eType, String pszRoomId, String pszPeerId, Object stConfig);

    void callBackMessage(int eType, String pszMessage);

    void onDataProducer(int eType, int code);

    void onDataConsumer(int eType, int code);

    void onMessager(String psSenderId, String pszSendName, String pszMessage, String pszDataTime);

    /**
     * RoomListener.onRender calls this last, after the peer and renderer listeners, with the same
     * frame; its videoType argument arrives here as nViewId.
     */
    void onRender(String pszRoomId, String pszPeerId, int nViewId, int eType, MRTCVideoFrame pstFrame);

    void onCaptureVideoFirstFrame(String pszPeerId, int nViewId);

    void onScreenShot(Bitmap bitmap);

    void onLocalAudioStats(MRTCAdapter.MRTCLocalAudioStats pstStats);

    void onLocalVideoStats(MRTCAdapter.MRTCLocalVideoStats pstStats);

    void onRemoteAudioStats(MRTCAdapter.MRTCRemoteAudioStats pstStats);

    void onRemoteVideoStats(MRTCAdapter.MRTCRemoteVideoStats pstStats);

    /**
     * RoomListener.onSoundLevelUpdate passes this on unchanged from the engine.
     */
    void onSoundLevelUpdate(int source, String userId, int volume);

    void onCustomData(MRTCAdapter.MRTCCustomData pstCustomData);
}
