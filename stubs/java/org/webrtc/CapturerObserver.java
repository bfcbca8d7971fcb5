/*
 * Stand-in for the CapturerObserver of the forked WebRTC build, whose start event carries the
 * capture settings.
 */
package org.webrtc;

public interface CapturerObserver {

    class CaptureInfo {
        public int previewWidth;
        public int previewHeight;
        public int cameraOrientation;
        public boolean isFrontCamera;
        public int captureType;
    }

    void onCapturerStarted(CaptureInfo captureInfo);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
