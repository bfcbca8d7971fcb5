/*
 * What the camera capturer last reported when it started: preview size, camera orientation and
 * facing, and the kind of frames it delivers.
 */
package cn.zendarel.tsg;

public class MRTCCaptureInfo {
    public int captureWidth;
    public int captureHeight;
    public int cameraOrientation;
    public boolean isFrontCamera;
    public int captureType;
    public MRTCAdapter.MRTCVideoFrameType captureVideoFrameType;

    public void setCaptureSize(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }
}
