/*
 * The way back from the native engine into Java. The engine calls the static methods below on its
 * own thread; they hand each event to the listeners set here. Callers create an instance only to
 * set a listener and drop it at once, so the listeners are held statically, one of each kind:
 * the engine's room listener, the deprecated peer (SurfaceView) listener, the renderer listener
 * and the SDK caller's listener.
 */
package cn.zendarel.tsg;

import android.graphics.Bitmap;

public class RoomListener {
    private static volatile MRTCOnRoomListener sRoomListener;
    private static volatile MRTCOnPeerListener sPeerListener;
    private static volatile MRTCOnPeerListener sRenderListener;
    private static volatile OnMRTCSDKListener sSdkListener;

    public void setOnRoomListener(MRTCOnRoomListener listener) {
        sRoomListener = listener;
    }

    public void setOnPeerListener(MRTCOnPeerListener listener) {
        sPeerListener = listener;
    }

    public void setOnRenderListner(MRTCOnPeerListener listener) {
        sRenderListener = listener;
    }

    public void setOnDorySDKListener(OnMRTCSDKListener listener) {
        sSdkListener = listener;
    }

    public static void onRoom(int eRoomCode, int eMsgCode) {
        MRTCOnRoomListener room = sRoomListener;
        if (room != null) room.onRoom(eRoomCode, eMsgCode);
        OnMRTCSDKListener sdk = sSdkListener;
        if (sdk != null) sdk.onRoom(eRoomCode, eMsgCode);
    }

    public static void onRTMRoom(int eRoomCode, int eMsgCode) {
        MRTCOnRoomListener room = sRoomListener;
        if (room != null) room.onRTMRoom(eRoomCode, eMsgCode);
        OnMRTCSDKListener sdk = sSdkListener;
        if (sdk != null) sdk.onRTMRoom(eRoomCode, eMsgCode);
    }

    public static void onConsumer(int eType, String pszRoomId, String pszPeerId, Object stConfig) {
        OnMRTCSDKListener sdk = sSdkListener;
        if (sdk != null) sdk.onConsumer(eType, pszRoomId, pszPeerId, stConfig);
    }

    public static void callBackMessage(int eType, String pszMessage) {
        OnMRTCSDKListener sdk = sSdkListener;
        if (sdk != null) sdk.callBackMessage(eType, pszMessage);
    }

    public static void onRender(String pszRoomId, String pszPeerId, int videoType, int eDataType, MRTCVideoFrame frame) {
        MRTCOnPeerListener peer = sPeerListener;
        if (peer != null) peer.onRender(pszRoomId, pszPeerId, videoType, eDataType, frame);
        MRTCOnPeerListener render = sRenderListener;
        if (render != null) render.onRender(pszRoomId, pszPeerId, videoType, eDataType, frame);
        OnMRTCSDKListener sdk = sSdkListener;
        if (sdk != null) sdk.onRender(pszRoomId, pszPeerId, videoType, eDataType, frame);
    }

    public static void onSoundLevelUpdate(int source, String userId, int volume) {
        OnMRTCSDKListener sdk = sSdkListener;
        if (sdk != null) sdk.onSoundLevelUpdate(source, userId, volume);
    }

    public static void onScreenShot(Bitmap bitmap) {
        OnMRTCSDKListener sdk = sSdkListener;
        if (sdk != null) sdk.onScreenShot(bitmap);
    }
}
