/*
 * A video frame of a room member, as the native engine hands it on for display.
 */
package cn.zendarel.tsg;

public interface MRTCOnPeerListener {
    void onRender(String pszRoomId, String pszPeerId, int videoType, int eDataType, MRTCVideoFrame frame);
}
