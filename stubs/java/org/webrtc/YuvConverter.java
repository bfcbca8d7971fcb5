/*
 * Stand-in for WebRTC's YuvConverter, the GL texture-to-I420 converter; with no GL here it
 * converts nothing.
 */
package org.webrtc;

public class YuvConverter {

    public void release() {
    }
}
