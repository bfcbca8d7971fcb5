/*
 * Stand-in for the Camera1Enumerator of the forked WebRTC build. It lists the device's cameras
 * through android.hardware.Camera's camera info, but its capturers never open a camera: starting
 * one reports the capture settings to the observer, stopping it reports the stop, and no frames
 * come.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;

public class Camera1Enumerator implements CameraEnumerator {
    private static int sDeviceOrientation;
    private final RTCFrameType frameType;

    public Camera1Enumerator() {
        this(RTCFrameType.TYPE_TEXTURE_2D);
    }

    public Camera1Enumerator(RTCFrameType frameType) {
        this.frameType = frameType;
    }

    public static void setsDeviceOrientation(int deviceOrientation) {
        sDeviceOrientation = deviceOrientation;
    }

    @Override
    public String[] getDeviceNames() {
        // Names here are bare camera indexes such as "0", unlike WebRTC, whose names also state
        // the facing and orientation; cameraInfo parses a name back as an integer.
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(i);
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return cameraInfo(deviceName).facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public void setForceMirror(boolean forceMirror) {
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        Camera.CameraInfo info = cameraInfo(deviceName);
        return new CameraVideoCapturer() {
            private CapturerObserver observer;

            @Override
            public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver capturerObserver) {
                observer = capturerObserver;
            }

            @Override
            public void startCapture(int width, int height, int framerate) {
                CapturerObserver.CaptureInfo captureInfo = new CapturerObserver.CaptureInfo();
                captureInfo.previewWidth = width;
                captureInfo.previewHeight = height;
                captureInfo.cameraOrientation = (info.orientation + sDeviceOrientation) % 360;
                captureInfo.isFrontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                captureInfo.captureType = frameType.ordinal();
                observer.onCapturerStarted(captureInfo);
            }

            @Override
            public void stopCapture() {
                observer.onCapturerStopped();
            }

            @Override
            public void dispose() {
            }

            // Neither switchCamera does anything or calls the handler, whereas WebRTC's capturer
            // switches cameras and reports the result to the handler.
            @Override
            public void switchCamera(CameraSwitchHandler switchHandler) {
            }

            @Override
            public void switchCamera(CameraSwitchHandler switchHandler, String cameraName) {
            }
        };
    }

    private static Camera.CameraInfo cameraInfo(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(deviceName), info);
        return info;
    }
}
