/*
 * Stand-in for WebRTC's CameraVideoCapturer: camera switching and the camera's events.
 */
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {

    /**
     * This is empty here, while WebRTC's declares onCameraSwitchDone and onCameraSwitchError.
     */
    interface CameraSwitchHandler {
    }

    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);

    void switchCamera(CameraSwitchHandler switchEventsHandler, String cameraName);
}
