/*
 * Stand-in for WebRTC's EglRenderer: the base of SurfaceEglRenderer, with the frame listener type
 * that MRTCSurfaceView names.
 */
package org.webrtc;

public class EglRenderer {

    public interface FrameListener {
    }
}
