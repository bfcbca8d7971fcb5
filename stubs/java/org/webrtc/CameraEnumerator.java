/*
 * Stand-in for the CameraEnumerator of the forked WebRTC build, which adds the frame types a
 * capturer can deliver and a forced mirror.
 */
package org.webrtc;

public interface CameraEnumerator {

    enum RTCFrameType {
        TYPE_TEXTURE_2D,
        TYPE_NV21,
        TYPE_BOTH_NV21_AND_TEXTURE,
        TYPE_INVALID
    }

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);

    void setForceMirror(boolean forceMirror);
}
