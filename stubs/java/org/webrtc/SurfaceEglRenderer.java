/*
 * Stand-in for WebRTC's SurfaceEglRenderer. It draws nothing (no EGL or GL here) but reports what
 * a renderer reports for the frames it is given: the first frame, and each change of frame size
 * or rotation, through the RendererEvents passed to init, until release.
 */
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

public class SurfaceEglRenderer extends EglRenderer implements SurfaceHolder.Callback, VideoSink {
    private RendererCommon.RendererEvents events;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public SurfaceEglRenderer(String name) {
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
                     int[] configAttributes, RendererCommon.GlDrawer drawer) {
        events = rendererEvents;
        firstFrameRendered = false;
        frameWidth = 0;
        frameHeight = 0;
        frameRotation = 0;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents current = events;
        if (current == null) {
            return;
        }
        VideoFrame.Buffer buffer = frame.getBuffer();
        if (buffer.getWidth() != frameWidth || buffer.getHeight() != frameHeight || frame.getRotation() != frameRotation) {
            frameWidth = buffer.getWidth();
            frameHeight = buffer.getHeight();
            frameRotation = frame.getRotation();
            current.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
        }
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            current.onFirstFrameRendered();
        }
    }

    public void release() {
        events = null;
    }

    public void createEglSurface(Surface surface) {
    }

    public void createEglSurface(SurfaceTexture surfaceTexture) {
    }

    /** No EGL surface is held here, so it is let go at once and the callback runs straight away. */
    public void releaseEglSurface(Runnable completionCallback) {
        completionCallback.run();
    }

    public void setMirror(boolean mirror) {
    }

    public void setFpsReduction(float fps) {
    }

    public void disableFpsReduction() {
    }

    public void pauseVideo() {
    }

    public void clearImage() {
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
    }

    public void addFrameListener(FrameListener listener, float scale) {
    }

    public void addFrameListener(FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
    }

    public void removeFrameListener(FrameListener listener) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
