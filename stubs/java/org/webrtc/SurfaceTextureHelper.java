/*
 * Stand-in for WebRTC's SurfaceTextureHelper; with no GL here it holds no texture.
 */
package org.webrtc;

public class SurfaceTextureHelper {

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
