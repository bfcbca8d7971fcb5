/*
 * Draws WebRTC video frames into an Android SurfaceView or TextureView through a
 * SurfaceEglRenderer that shares MRTCRenderer's static EGL context. addRenderView binds a view: it
 * releases any previous renderer, builds a new one, and passes its first-frame and resolution
 * events to the play listener. It then creates the EGL surface from the view's surface. Frames
 * arrive through onFrame. The rotated frame size recorded by the resolution callback is what
 * updateSurfaceSize later uses to size the view. For a TextureView, onSurfaceTextureAvailable
 * calls addRenderView again on the stored mView, so the renderer is rebuilt once the texture
 * exists.
 */
package cn.zendarel.tsg.renderer;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import cn.zendarel.tsg.LogUtils;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceEglRenderer;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;

import java.util.concurrent.CountDownLatch;

class IMRTCRender implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    protected SurfaceEglRenderer renderer;
    /**
     * Frame size after rotation, set in onFrameResolutionChanged; it stays 0 until the first
     * resolution is known, and updateSurfaceSize treats 0 as having no size information.
     */
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    /**
     * Size last chosen for a SurfaceView by updateSurfaceSize; it is reset to 0 on surfaceCreated
     * and set to the texture size when a TextureView's texture becomes available.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    RendererCommon.VideoLayoutMeasure layoutMeasure = new RendererCommon.VideoLayoutMeasure();
    private final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
    {
        // Keeps the aspect ratio in step with the view's new bounds, for example 1080 by 1920
        // gives 0.5625; addRenderView registers this one listener at most once per view.
        if (renderer != null) {
            renderer.setLayoutAspectRatio((right - left) / (float) (bottom - top));
        }
    };
    protected MRTCRenderer.PlayListener playListener = null;

    void setPlayListener(MRTCRenderer.PlayListener playListener) {
        this.playListener = playListener;
    }

    boolean addRenderView(View child) {
        mView = child;
        //add listener  view change
        child.removeOnLayoutChangeListener(layoutChangeListener);
        child.addOnLayoutChangeListener(layoutChangeListener);

        // release old renderer
        if (renderer != null) {
            // Each call builds a new renderer, so the previous one is released first rather than
            // left holding its EGL surface.
            LogUtils.logD(TAG, renderer + " To release ");
            renderer.release();
        }
        // The renderer is named after the entry name of the view's id, or "" for a view whose id
        // names no resource, such as one made in code.
        String name;
        try {
            name = child.getResources().getResourceEntryName(child.getId());
        } catch (Resources.NotFoundException e) {
            name = "";
        }
        renderer = new SurfaceEglRenderer(name);
        renderer.init(MRTCRenderer.eglBaseContext, new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                if(playListener != null) playListener.onFirstFrameRendered();
            }

            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                // For 90 or 270 degrees, width and height swap: a 640x480 frame at rotation 90 is
                // reported as 480x640, aspect 0.75.
                int rotatedWidth = (rotation == 0 || rotation == 180) ? videoWidth : videoHeight;
                int rotatedHeight = (rotation == 0 || rotation == 180) ? videoHeight : videoWidth;
                renderer.setLayoutAspectRatio(rotatedWidth / (float) rotatedHeight);
                if(playListener != null) playListener.onStreamSizeChange(rotatedWidth, rotatedHeight, rotation);
                rotatedFrameWidth = rotatedWidth;
                rotatedFrameHeight = rotatedHeight;
            }
        }, EglBase.CONFIG_PLAIN, new GlRectDrawer());

        // The holder gets both this object, which resets the stored size on surfaceCreated, and
        // the renderer, which follows the surface lifetime as its own holder callback.
        if (child instanceof SurfaceView) {
            ((SurfaceView) child).getHolder().addCallback(this);
            ((SurfaceView) child).getHolder().addCallback(renderer);
            renderer.createEglSurface(((SurfaceView) child).getHolder().getSurface());
        } else if (child instanceof TextureView) {
            ((TextureView) child).setSurfaceTextureListener(this);
            LogUtils.logD(TAG, renderer + " render view init " + ((TextureView) child).getSurfaceTexture());
            // getSurfaceTexture is null until the texture is available; onSurfaceTextureAvailable
            // then calls addRenderView again for the same view.
            if (((TextureView) child).getSurfaceTexture() != null) {
                renderer.createEglSurface(((TextureView) child).getSurfaceTexture());
            }
        } else {
            // Other view types get no surface and report false.
            return false;
        }

        return true;
    }

    /**
     * Only a SurfaceView holder has the renderer registered as a callback to detach; once the
     * renderer is released and cleared, onFrame drops frames until addRenderView runs again.
     */
    void removeRenderView(View child) {
        child.removeOnLayoutChangeListener(layoutChangeListener);
        if (child instanceof SurfaceView) {
            ((SurfaceView) child).getHolder().removeCallback(renderer);
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }
    //OnFrame
    void onFrame(VideoFrame videoFrame) {
        if (renderer != null) {
            renderer.onFrame(videoFrame);
        }
    }

    /**
     * These forwarders use the renderer directly, so they need a successful addRenderView with no
     * removeRenderView since.
     */
    void setMirror(boolean mirror) {
        renderer.setMirror(mirror);
    }

    void setFpsReduction(float fps) {
        renderer.setFpsReduction(fps);
    }

    void disableFpsReduction() {
        renderer.disableFpsReduction();
    }

    void pauseVideo() {
        renderer.pauseVideo();
    }

    void clearImage() {
        renderer.clearImage();
    }

    void setScalingType(RendererCommon.ScalingType scalingType) {
        layoutMeasure.setScalingType(scalingType);
    }

    void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation) {
        layoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
    }

    //view size change
    void updateSurfaceSize(View child) {
        // Posted so it runs on the UI thread once the view has real width and height, and both
        // paths end with requestLayout.
        child.post(() -> {
            // Without a known frame size or a measured view, the stored size is cleared and a
            // SurfaceView goes back to sizing its surface from its layout.
            if (rotatedFrameWidth == 0 || rotatedFrameHeight == 0 || child.getWidth() == 0 || child.getHeight() == 0) {
                //没有大小信息，放大为屏幕
                surfaceHeight = 0;
                surfaceWidth = 0;
                if (child instanceof SurfaceView)
                    ((SurfaceView) child).getHolder().setSizeFromLayout();
            } else {
                //有大小信息，设置上下左右裁剪的尺寸
                float viewAspectRatio = (float) (child.getWidth()) / child.getHeight();      //注意是否转置
                float videoAspectRatio = rotatedFrameWidth / (float) rotatedFrameHeight;    //注意是否转置
                int drawnFrameWidth;
                int drawnFrameHeight;
                // Worked case: a 1280x720 frame (1.78) in a 1080x1920 view (0.5625) takes this
                // branch, giving 720*1080/1920 = 405 by 720; a 720x1280 frame in a 1080x1080 view
                // takes the other branch, giving 720 by 720.
                if (videoAspectRatio > viewAspectRatio) {
                    drawnFrameWidth = rotatedFrameHeight * child.getWidth() / child.getHeight();
                    drawnFrameHeight = rotatedFrameHeight;
                } else {
                    drawnFrameWidth = rotatedFrameWidth;
                    drawnFrameHeight = rotatedFrameWidth * child.getHeight() / child.getWidth();
                }
                LogUtils.logD(TAG, mView + "drawnFrame  size :" + drawnFrameWidth + "*" + drawnFrameHeight);
                // Aspect ratio of the drawn frame and the view is the same.
                int width = Math.min(child.getWidth(), drawnFrameWidth);
                int height = Math.min(child.getHeight(), drawnFrameHeight);
                // The new size is stored and applied only for a SurfaceView, and only when it
                // differs from the last one.
                if (width != surfaceWidth || height != surfaceHeight) {
                    LogUtils.logD(TAG, mView + "update size :" + width + "*" + height);
                    if (child instanceof SurfaceView) {
                        surfaceWidth = width;
                        surfaceHeight = height;
                        ((SurfaceView) child).getHolder().setFixedSize(width, height);
                    } else if (child instanceof TextureView) {
                        //TextureView 不做处理
                    }
                }
            }
            child.requestLayout();
        });
    }

    static final String TAG = "DetailAdapter";
    View mView = null;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //清空上一次的设置尺寸
        surfaceWidth = 0;
        surfaceHeight = 0;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Records the texture size, then rebuilds the renderer now that getSurfaceTexture returns
        // a texture; this relies on mView having been set by an earlier addRenderView.
        surfaceHeight = height;
        surfaceWidth = width;
        LogUtils.logD(TAG, "render view ready " + surface);
        addRenderView(mView);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtils.logD(TAG, "render view change " + surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtils.logD(TAG, "render view destroy " + surface);
        if (renderer != null) {
            CountDownLatch completionLatch = new CountDownLatch(1);
            renderer.releaseEglSurface(completionLatch::countDown);
            ThreadUtils.awaitUninterruptibly(completionLatch);
        }
        // Returning true means the TextureView releases the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
