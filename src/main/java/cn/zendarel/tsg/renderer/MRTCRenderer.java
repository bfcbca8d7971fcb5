/*
 * Acts as a per-stream video sink, identified by user id and source type. WebRTC frames arrive in
 * onFrame and are passed to an IMRTCRender bound to a SurfaceView or TextureView. It also detects
 * stalls: a Timer polls every 100 ms, compares the last frame time with timeOfPause and reports
 * onStreamPause, and the next frame reports onStreamResume. A screenshot request is served on the
 * next frame: the frame is turned into a Bitmap on a background HandlerThread and handed to
 * RoomListener.onScreenShot. addRenderView must run before the forwarding setters, which
 * dereference render.
 */
package cn.zendarel.tsg.renderer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import cn.zendarel.tsg.RoomListener;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class MRTCRenderer implements VideoSink {
    /**
     * One EGL context, created when the class loads and shared by every SurfaceEglRenderer that
     * IMRTCRender initializes.
     */
    public static EglBase.Context eglBaseContext = EglBase.create().getEglBaseContext();

    final String roomId;
    final String userId;
    final int videoSourceType;
    View renderView = null;
    IMRTCRender render;
    private volatile PlayListener playListener = null;
    /**
     * Milliseconds without a frame before the stream counts as paused; the default is 500.
     */
    private long timeOfPause = 500L;
    /**
     * Wall-clock time of the latest frame; 0 means no frame yet, which checkFrameTime treats as
     * not paused.
     */
    private volatile long lastFrameTs = 0;
    /**
     * Starts true so the very first frame reports onStreamResume.
     */
    private volatile boolean isPaused = true;

    // 检测是否卡顿
    private Timer timer;
    /**
     * Runs on the Timer thread every 100 ms; isPaused is set here but not checked, so
     * onStreamPause repeats on each tick while no frames arrive.
     */
    private final TimerTask task = new TimerTask() {
        @Override
        public void run() {
            PlayListener listener = playListener;
            if (checkFrameTime() && listener != null) {
                isPaused = true;
                listener.onStreamPause();
            }
        }
    };

    /**
     * Started only when the first screenshot is requested; a HandlerThread can be started once.
     */
    final HandlerThread thread = new HandlerThread("MRTCRender");
    private boolean requestScreenShort = false;
    private Handler mScreenShotHandler;

    private int mNewRotation = 0;  //往上旋转的度数

    public MRTCRenderer(String roomId, String userId, int videoSourceType) {
        this.roomId = roomId;
        this.userId = userId;
        this.videoSourceType = videoSourceType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public int getVideoSourceType() {
        return videoSourceType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MRTCRenderer)) return false;
        // Equality ignores roomId: the same user and source type are equal across rooms.
        return ((MRTCRenderer) obj).userId.equals(userId) && ((MRTCRenderer) obj).videoSourceType == videoSourceType;
    }

    public boolean addRenderView(View child) {
        // Adding the current view again only refreshes its surface size.
        if (renderView != null && renderView.equals(child)) {
            render.updateSurfaceSize(renderView);
            return true;
        }
        // render survives removeRenderView, so this block, and with it the single allowed
        // scheduling of the TimerTask, runs only once per instance; a view that is not a
        // SurfaceView or TextureView is rejected before anything is created.
        if (render == null) {
            if (child instanceof TextureView || child instanceof SurfaceView) {
                render = new IMRTCRender();
                if (playListener != null) render.setPlayListener(playListener);
                if (timer == null) timer = new Timer();
                timer.schedule(task, 0, 100);
            } else return false;
        }
        renderView = child;
        return render.addRenderView(child);
    }

    public boolean removeRenderView() {
        // Stall checks stop here; the render object stays, and only its inner renderer is
        // released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (render != null && renderView != null) {
            render.removeRenderView(renderView);
            renderView = null;
            return true;
        }
        return false;
    }

    public void setPlayListener(PlayListener listener) {
        playListener = listener;
        // Passed on to an existing render; a render created later picks up the listener in
        // addRenderView.
        if (render != null) render.setPlayListener(listener);
    }

    public void setTimeOfPause(long time) {
        timeOfPause = time;
    }  //设置卡顿时间

    private boolean checkFrameTime() {
        long currTs = System.currentTimeMillis();
        // With timeOfPause 500, a frame at 1000 ms and a check at 1600 ms gives 600 > 500, so the
        // stream counts as paused.
        if (lastFrameTs > 0) {
            return currTs - lastFrameTs > timeOfPause;
        }
        return false;
    }

    private static byte planeByte(ByteBuffer plane, int stride, int rowWidth, int index) {
        return plane.get(index / rowWidth * stride + index % rowWidth);
    }


    public void RequestScreenShort() {
        requestScreenShort = true;
    }  //渲染帧末端操作


    //OnFrame
    @Override
    public void onFrame(VideoFrame videoFrame) {
        lastFrameTs = System.currentTimeMillis();
        // Resume is reported once per pause, on the frame-delivery thread.
        if (isPaused) {
            if (playListener != null) playListener.onStreamResume();
            isPaused = false;
        }
        if(render != null) render.onFrame(videoFrame);
        // The flag is cleared after posting, so one request yields one screenshot of the frame
        // being delivered now.
        if (requestScreenShort) {
            if (mScreenShotHandler == null) {
                thread.start();
                mScreenShotHandler = new Handler(thread.getLooper());
            }
            videoFrame.retain();
            if (!mScreenShotHandler.post(() -> {
                VideoFrame.Buffer buffer = videoFrame.getBuffer();
                Bitmap bitmap = null;
                if (buffer instanceof VideoFrame.I420Buffer) {
                    // Packed as NV21: the Y plane, then V and U bytes in turn; for 640x480 the
                    // chroma starts at 307200 and the array holds 460800 bytes.
                    int idxStartOfU = buffer.getWidth() * buffer.getHeight();
                    int len = buffer.getWidth() * buffer.getHeight() + 2 * buffer.getWidth() * buffer.getHeight() / 4;
                    byte[] bufferByte = new byte[len];
                    for (int i = 0; i < len; i++) {
                        if (i < idxStartOfU)
                            bufferByte[i] = planeByte(((VideoFrame.I420Buffer) buffer).getDataY(), ((VideoFrame.I420Buffer) buffer).getStrideY(), buffer.getWidth(), i);
                        else if ((i - idxStartOfU) % 2 == 0)
                            bufferByte[i] = planeByte(((VideoFrame.I420Buffer) buffer).getDataV(), ((VideoFrame.I420Buffer) buffer).getStrideV(), buffer.getWidth() / 2, (i - idxStartOfU) / 2);
                        else
                            bufferByte[i] = planeByte(((VideoFrame.I420Buffer) buffer).getDataU(), ((VideoFrame.I420Buffer) buffer).getStrideU(), buffer.getWidth() / 2, (i - idxStartOfU) / 2);
                    }
                    // The packed bytes are handed to YuvImage as NV21, encoded to JPEG at quality
                    // 100, and decoded back to an ARGB_8888 Bitmap.
                    YuvImage yuvimage = new YuvImage(bufferByte, ImageFormat.NV21, buffer.getWidth(), buffer.getHeight(), null);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    yuvimage.compressToJpeg(new Rect(0, 0, buffer.getWidth(), buffer.getHeight()), 100, baos);
                    byte[] rawImage = baos.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);

                } else if (buffer instanceof VideoFrame.TextureBuffer) {
                    // The texture is read by attaching it as the colour target of a temporary
                    // framebuffer with a depth renderbuffer; the previously bound framebuffer is
                    // restored at the end.
                    EglBase eglBase = EglBase.create(eglBaseContext, EglBase.CONFIG_PIXEL_BUFFER);
                    eglBase.createDummyPbufferSurface();
                    eglBase.makeCurrent();
                    int[] oldFboId = new int[1];
                    GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, IntBuffer.wrap(oldFboId));
                    int[] framebuffers = new int[1];
                    GLES20.glGenFramebuffers(1, framebuffers, 0);
                    int framebuffer = framebuffers[0];
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
                    int[] renderbuffers = new int[1];
                    GLES20.glGenRenderbuffers(1, renderbuffers, 0);
                    int renderbuffer = renderbuffers[0];
                    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffer);
                    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, buffer.getWidth(), buffer.getHeight());
                    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, ((VideoFrame.TextureBuffer) buffer).getTextureId(), 0);
                    GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderbuffer);
                    GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
                    // Four bytes per pixel for RGBA, matching ARGB_8888: 640x480 needs 1228800
                    // bytes.
                    ByteBuffer rgbaBuf = ByteBuffer.allocateDirect(buffer.getWidth() * buffer.getHeight() * 4);
                    rgbaBuf.position(0);
                    GLES20.glReadPixels(0, 0, buffer.getWidth(), buffer.getHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaBuf);
                    rgbaBuf.rewind();
                    bitmap = Bitmap.createBitmap(buffer.getWidth(), buffer.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(rgbaBuf);
                    GLES20.glDeleteRenderbuffers(1, IntBuffer.wrap(renderbuffers));
                    GLES20.glDeleteFramebuffers(1, IntBuffer.wrap(framebuffers));
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFboId[0]);
                    eglBase.release();
                }
                // bitmap stays null for any other buffer type and is still passed on.
                RoomListener.onScreenShot( bitmap );
                videoFrame.release();
            })) videoFrame.release();
            requestScreenShort = false;
        }
    }

    /**
     * Stops stall checks, ends the screenshot thread and drops this object's listener; the render
     * and its view are left to removeRenderView.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (playListener != null) {
            playListener = null;
        }
        thread.quitSafely();
    }

    //动作面板
    public void setMirror(boolean mirror) {
        // These need render to exist, which requires an earlier addRenderView with a SurfaceView
        // or TextureView.
        render.setMirror(mirror);
    }

    void setFpsReduction(float fps) {
        render.setFpsReduction(fps);
    }

    void disableFpsReduction() {
        render.disableFpsReduction();
    }

    void clearImage() {
        render.clearImage();
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        render.setScalingType(scalingType);
    }

    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation) {
        render.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
    }

    /**
     * Only stored here and read back through getNewRotation.
     */
    public void setNewRotation(int newRotation) {
        mNewRotation = newRotation;
    }

    public int getNewRotation() {
        return mNewRotation;
    }

    public View getRenderView() {
        return renderView;
    }

    /**
     * Callbacks come from different threads: resume from frame delivery, pause from the Timer, and
     * first frame and size change from the renderer's events.
     */
    public interface PlayListener {
        void onFirstFrameRendered();
        void onStreamResume();
        void onStreamPause();
        void onStreamSizeChange(int width, int height, int rotation);
    }

}
