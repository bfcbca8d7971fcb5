/*
 * A SurfaceView that works as a WebRTC VideoSink: each incoming frame goes to a SurfaceEglRenderer
 * that draws it on the view's surface. The view also watches when frames arrive to report stream
 * pause and resume, can capture one frame as a bitmap, and can show the frame resolution in an
 * overlay TextView. Both constructors register the view and the renderer as surface holder
 * callbacks, then run init on the main thread. init binds the renderer to the shared static EGL
 * context and starts a 100 ms timer, which reads the lastFrameTs value that onFrame stamps.
 * Resolution changes come back from the renderer through onFrameResolutionChanged, which stores
 * the rotated frame size on the UI thread so that onMeasure and updateSurfaceSize can size the
 * view and its surface.
 */
package cn.zendarel.tsg;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceEglRenderer;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * 本view继承surfaceview，并实现了VideoSink用来渲染视频帧
 */
@Deprecated
public class MRTCSurfaceView extends SurfaceView implements SurfaceHolder.Callback, VideoSink,
        RendererCommon.RendererEvents {
    private final static String TAG = "MRTCSurfaceView";
    /**
     * Created once when the class loads and shared by every instance, so all views render from the
     * same EGL context; init passes it to each view's renderer.
     */
    public static EglBase.Context eglBaseContext = EglBase.create().getEglBaseContext();

    /**
     * init replaces this with an empty implementation, so the forwarding methods below see null
     * only if setRendererEvents is later given null.
     */
    private RendererCommon.RendererEvents rendererEvents;
    private final String resourceName;
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure =
            new RendererCommon.VideoLayoutMeasure();
    /**
     * Receives the frames and the surface holder callbacks; this view is passed to it as the
     * RendererEvents, so first-frame and resolution events come back to this class.
     */
    private final SurfaceEglRenderer eglRenderer;
    /**
     * When true, updateSurfaceSize gives the surface a fixed buffer size instead of letting it
     * follow the layout size.
     */
    private boolean enableFixedSize;
    /**
     * Last size passed to setFixedSize, kept so the same size is not applied twice; zero means the
     * surface follows the layout.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Only stored and returned by the rotation accessors; nothing in this view applies it to
     * rendering.
     */
    private int mNewRotation = 0;

    // Rotated frame size; width and height are swapped for 90/270 degree rotations.
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;


    /**
     * Started only when the first screenshot is requested; a HandlerThread can be started only
     * once, which is why the handler is created only while it is still null.
     */
    final HandlerThread thread = new HandlerThread("MRTCSurfaceView");
    private Handler mScreenShotHandler;
    Timer timer = new Timer();
    /**
     * Runs every 100 ms on the Timer's own thread. While checkFrameTime reports a gap and a
     * listener is set, it sets isPaused and calls onStreamPause on every tick, so the listener can
     * get repeated pause calls until onFrame clears isPaused.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (checkFrameTime() && playListener != null) {
                isPaused = true;
                logD("on Resume");
                playListener.onStreamPause();
            }
        }
    };

    /**
     * Wall-clock time of the last frame in milliseconds; it stays zero until the first frame,
     * which keeps the timer from reporting a pause before any frame has arrived.
     */
    private volatile long lastFrameTs = 0;
    /**
     * Starts true, so the very first frame produces an onStreamResume call.
     */
    private volatile boolean isPaused = true;

    private PlayListener playListener = null;

    /**
     * Gap in milliseconds without frames after which the stream counts as paused; the timer checks
     * it every 100 ms.
     */
    final long timeofPause = 100;
    /**
     * One-shot flag read by onFrame: when it is set, the next frame is captured to a bitmap and
     * the flag is cleared.
     */
    boolean requestScreenShort = false;

    private TextView frameInfoTv;

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Returns true only after at least one frame has arrived and more than timeofPause ms have
     * passed since then; for example, a last frame at 1000 and a current time of 1150 give 150 >
     * 100, so the result is true.
     */
    private boolean checkFrameTime() {
        long currTs = System.currentTimeMillis();
        if (lastFrameTs <= 0) {
            return false;
        }
        return currTs - lastFrameTs > timeofPause ? true : false;
    }

    /**
     * Order matters here: getResourceName runs first so the renderer name and the log prefix use
     * the view id's entry name, and the renderer must exist before its holder callback is added
     * and before init uses it.
     */
    public MRTCSurfaceView(Context c) {
        super(c);
        resourceName = getResourceName();
        eglRenderer = new SurfaceEglRenderer(resourceName);
        getHolder().addCallback(this);
        getHolder().addCallback(eglRenderer);
        init(eglBaseContext, null);
        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML; it
     * must also run on the main thread, because init checks for it.
     */
    public MRTCSurfaceView(Context c, AttributeSet attrs) {
        super(c, attrs);
        resourceName = getResourceName();
        eglRenderer = new SurfaceEglRenderer(resourceName);
        getHolder().addCallback(this);
        getHolder().addCallback(eglRenderer);
        init(eglBaseContext, null);
        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    }

    /**
     * This method needs to be called on the UI thread.
     */
    public void setRendererEvents(RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
    }

    /**
     * Uses the RGBA EGL configuration and a plain GlRectDrawer; the rendererEvents argument is
     * passed on, but the overload it reaches does not use it.
     */
    private void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        init(sharedContext, rendererEvents, EglBase.CONFIG_RGBA, new GlRectDrawer());
    }

    /**
     * Throws unless it runs on the main thread. It ignores its rendererEvents parameter and
     * installs an empty listener, then clears the rotated frame size so measuring starts with no
     * frame size. Finally it starts the renderer and schedules the pause timer with no initial
     * delay. A TimerTask can be scheduled only once, so init must not run twice on one instance.
     */
    private void init(final EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
                      final int[] configAttributes, RendererCommon.GlDrawer drawer) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {

            }

            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {

            }
        };
        this.rotatedFrameWidth = 0;
        this.rotatedFrameHeight = 0;
        eglRenderer.init(sharedContext, this, configAttributes, drawer);
        timer.schedule(task, 0, 100L);
    }

    /**
     * Does nothing unless the view's context is an Activity and its parent is a ViewGroup. The
     * overlay is created on the calling thread but added to or removed from the parent on the UI
     * thread. Disabling sets the field to null, so onFrame stops posting text and the next enable
     * builds a new TextView.
     */
    public void enableRatioTv(boolean isEnable) {
        // 首先，检查context和parent是否存在
        if (!(getContext() instanceof Activity) || !(getParent() instanceof ViewGroup)) {
            return;
        }

        if (frameInfoTv == null) {
            frameInfoTv = new TextView(getContext());
            // Lifts the overlay above the video surface in the parent's drawing order.
            frameInfoTv.setTranslationZ(100.0f);
            frameInfoTv.setBackgroundColor(Color.parseColor("#08000000"));
            frameInfoTv.setTextColor(0xffffffff);
        }

        // 确保所有UI操作都在主线程中执行
        ((Activity) getContext()).runOnUiThread(() -> {
            if (isEnable) {
                if (frameInfoTv.getParent() == null) {
                    ((ViewGroup) this.getParent()).addView(frameInfoTv);
                }
            } else {
                if (frameInfoTv.getParent() != null) {
                    ((ViewGroup) frameInfoTv.getParent()).removeView(frameInfoTv);
                }
                frameInfoTv = null;
            }
        });
    }

    /**
     * Releases the renderer, stops the pause-detection timer and quits the screenshot thread.
     */
    public void release() {
        // Cancelling the timer stops the pause reports; a cancelled Timer cannot schedule tasks
        // again.
        eglRenderer.release();
        timer.cancel();
        thread.quitSafely();
    }

    /**
     * Register a callback to be invoked when a new video frame has been received. This version uses
     * the drawer of the EglRenderer that was passed in init.
     *
     * @param listener The callback to be invoked. The callback will be invoked on the render thread.
     *                 It should be lightweight and must not call removeFrameListener.
     * @param scale    The scale of the Bitmap passed to the callback, or 0 if no Bitmap is
     *                 required.
     */
    private void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        eglRenderer.addFrameListener(listener, scale);
    }

    /**
     * Register a callback to be invoked when a new video frame has been received.
     *
     * @param listener The callback to be invoked. The callback will be invoked on the render thread.
     *                 It should be lightweight and must not call removeFrameListener.
     * @param scale    The scale of the Bitmap passed to the callback, or 0 if no Bitmap is
     *                 required.
     * @param drawerParam Custom drawer to use for this frame listener or null to use the default one.
     */
    private void addFrameListener(
            EglRenderer.FrameListener listener, float scale, RendererCommon.GlDrawer drawerParam) {
        eglRenderer.addFrameListener(listener, scale, drawerParam);
    }

    /**
     * Remove any pending callback that was added with addFrameListener. If the callback is not in
     * the queue, nothing happens. It is ensured that callback won't be called after this method
     * returns.
     */
    private void removeFrameListener(EglRenderer.FrameListener listener) {
        eglRenderer.removeFrameListener(listener);
    }

    /**
     * Enables fixed size for the surface. By default this is turned off.
     */
    public void setEnableHardwareScaler(boolean enabled) {
        ThreadUtils.checkIsOnMainThread();
        enableFixedSize = enabled;
        // Applies the surface size right away, so the change takes effect without waiting for the
        // next layout pass.
        updateSurfaceSize();
    }

    /**
     * Set if the video stream should be mirrored or not.
     */
    public void setMirror(boolean mirror) {
        eglRenderer.setMirror(mirror);
    }

    /**
     * Set how the video will fill the allowed layout area. See {@link #setScalingType} for details.
     */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        videoLayoutMeasure.setScalingType(scalingType);
        // The measured size depends on the scaling type, so a new layout pass is requested.
        requestLayout();
    }

    /**
     * Set how the video will fill the allowed layout area. Use this method if different behavior is
     * needed when video matches the visible layout area or not.
     */
    public void setScalingType(
            RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation) {
        ThreadUtils.checkIsOnMainThread();
        videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
        requestLayout();
    }

    /**
     * Limit render framerate.
     *
     * @param fps Limit render framerate to this value, or use Float.POSITIVE_INFINITY to disable fps
     *            reduction.
     */
    private void setFpsReduction(float fps) {
        eglRenderer.setFpsReduction(fps);
    }

    /**
     * Disable FPS reduction. This is the same as setting fps reduction to
     * Float.POSITIVE_INFINITY.
     */
    private void disableFpsReduction() {
        eglRenderer.disableFpsReduction();
    }

    /**
     * Pause any rendering. During pause, frames will be dropped.
     */
    private void pauseVideo() {
        eglRenderer.pauseVideo();
    }

    // VideoSink interface.
    @Override
    public void onFrame(org.webrtc.VideoFrame frame) {
        // The renderer gets the frame first. The timestamp update then feeds the pause timer, and
        // the first frame after a pause triggers one onStreamResume call.
        eglRenderer.onFrame(frame);
        lastFrameTs = System.currentTimeMillis();
        if (isPaused) {
            if (playListener != null) {
                logD("on Resume");
                playListener.onStreamResume();
            }
            isPaused = false;
        }

        // The capture runs on the background handler thread, and the flag is cleared as soon as
        // the work is posted, so each request captures one frame only.
        if (requestScreenShort) {
            if (mScreenShotHandler == null) {
                thread.start();
                mScreenShotHandler = new Handler(thread.getLooper());
            }
            frame.retain();
            if (!mScreenShotHandler.post(() -> {
                VideoFrame.Buffer buffer = frame.getBuffer();
                Bitmap mBitmap = null;
                if (buffer instanceof VideoFrame.I420Buffer) {
                    // The Y plane is copied row by row without stride padding, then V and U are
                    // interleaved after it as NV21 expects. For 640x480, Y fills 307200 bytes and
                    // the interleaved chroma fills the remaining 153600.
                    VideoFrame.I420Buffer i420 = (VideoFrame.I420Buffer) buffer;
                    int width = buffer.getWidth();
                    int height = buffer.getHeight();
                    int chromaWidth = (width + 1) / 2;
                    int chromaHeight = (height + 1) / 2;
                    int ySize = width * height;

                    byte[] bufferByte = new byte[ySize + 2 * chromaWidth * chromaHeight];
                    ByteBuffer dataY = i420.getDataY();
                    ByteBuffer dataU = i420.getDataU();
                    ByteBuffer dataV = i420.getDataV();
                    for (int row = 0; row < height; row++) {
                        for (int col = 0; col < width; col++) {
                            bufferByte[row * width + col] = dataY.get(row * i420.getStrideY() + col);
                        }
                    }
                    for (int row = 0; row < chromaHeight; row++) {
                        for (int col = 0; col < chromaWidth; col++) {
                            int out = ySize + (row * chromaWidth + col) * 2;
                            bufferByte[out] = dataV.get(row * i420.getStrideV() + col);
                            bufferByte[out + 1] = dataU.get(row * i420.getStrideU() + col);
                        }
                    }
                    // The packed bytes go to YuvImage declared as NV21 and are compressed to a
                    // full-quality JPEG of the whole frame, which is then decoded back into an
                    // ARGB_8888 bitmap.
                    YuvImage yuvimage = new YuvImage(bufferByte, ImageFormat.NV21, buffer.getWidth(),
                            buffer.getHeight(), null);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    yuvimage.compressToJpeg(new Rect(0, 0, buffer.getWidth(), buffer.getHeight()), 100, baos);// JPG图片的质量[0-100],100最高
                    byte[] rawImage = baos.toByteArray();
                    // 将rawImage转换成bitmap
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    mBitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
                } else if (buffer instanceof VideoFrame.TextureBuffer) {
                    // Saves the current framebuffer binding so it can be restored after the pixels
                    // are read.
                    EglBase eglBase = EglBase.create(eglBaseContext, EglBase.CONFIG_PIXEL_BUFFER);
                    eglBase.createDummyPbufferSurface();
                    eglBase.makeCurrent();
                    int[] oldFboId = new int[1];
                    GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING,
                            IntBuffer.wrap(oldFboId));
                    final int[] framebuffers = new int[1];
                    GLES20.glGenFramebuffers(1, framebuffers, 0);
                    int framebuffer = framebuffers[0];
                    // A temporary framebuffer gets the frame's texture as its color attachment and
                    // a new 16-bit depth renderbuffer of frame size, so glReadPixels reads the
                    // texture's pixels.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);

                    int[] mRenderBuffers = new int[1];
                    GLES20.glGenRenderbuffers(1, mRenderBuffers, 0);
                    int mRenderBufferId = mRenderBuffers[0];
                    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mRenderBufferId);
                    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16,
                            buffer.getWidth(), buffer.getHeight());

                    // 将此RenderBufer与FrameBuffer绑定
                    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                            GLES20.GL_TEXTURE_2D, ((VideoFrame.TextureBuffer) buffer).getTextureId(), 0);
                    GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
                            GLES20.GL_RENDERBUFFER, mRenderBufferId);

                    GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
                    // RGBA uses four bytes per pixel, so 640x480 needs 1228800 bytes. The buffer
                    // is rewound after reading so that copyPixelsFromBuffer starts at the first
                    // pixel.
                    ByteBuffer vImageByteBuffer =
                            ByteBuffer.allocateDirect(buffer.getWidth() * buffer.getHeight() * 4);
                    ((Buffer) vImageByteBuffer).position(0);
                    GLES20.glReadPixels(0, 0, buffer.getWidth(), buffer.getHeight(), GLES20.GL_RGBA,
                            GLES20.GL_UNSIGNED_BYTE, vImageByteBuffer);
                    ((Buffer) vImageByteBuffer).rewind();

                    mBitmap =
                            Bitmap.createBitmap(buffer.getWidth(), buffer.getHeight(), Bitmap.Config.ARGB_8888);
                    mBitmap.copyPixelsFromBuffer(vImageByteBuffer);

                    // Deletes the temporary GL objects and restores the framebuffer binding saved
                    // at the start.
                    GLES20.glDeleteRenderbuffers(1, IntBuffer.wrap(mRenderBuffers));
                    GLES20.glDeleteFramebuffers(1, IntBuffer.wrap(framebuffers));
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFboId[0]);
                    eglBase.release();
                }
                frame.release();
                // Called for both buffer kinds; for any other buffer type the bitmap passed is
                // null.
                RoomListener.onScreenShot(mBitmap);
            })) frame.release();
            requestScreenShort = false;
        }

        // Posts the frame's "width * height" text to the UI thread; the field is checked again
        // there because enableRatioTv may have cleared it in the meantime.
        if (frameInfoTv != null) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).runOnUiThread(() -> {
                    String text;
                    text = frame.getBuffer().getWidth() + " * " + frame.getBuffer().getHeight();

                    if (frameInfoTv != null) {
                        frameInfoTv.setText(text);
                    }
                });
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ThreadUtils.checkIsOnMainThread();
        // The size depends on the measure specs, on the rotated frame size set by
        // onFrameResolutionChanged, and on the scaling type.
        Point size =
                videoLayoutMeasure.measure(widthSpec, heightSpec, rotatedFrameWidth, rotatedFrameHeight);
        setMeasuredDimension(size.x, size.y);
        logD("onMeasure(). New size: " + size.x + "x" + size.y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        // Gives the renderer the view's aspect ratio so the drawn frame matches the view's shape,
        // then applies the surface size again for the new view size.
        eglRenderer.setLayoutAspectRatio((right - left) / (float) (bottom - top));
        updateSurfaceSize();
    }

    public void setNewRotation(int rotation) {
        mNewRotation = rotation;
    }

    public int getNewRotation() {
        return mNewRotation;
    }

    /**
     * With fixed size enabled and both the frame size and the view size known, the surface buffer
     * is set to the largest frame region that has the view's aspect ratio, capped at the view
     * size. In every other case the surface follows the layout.
     */
    private void updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread();
        if (enableFixedSize && rotatedFrameWidth != 0 && rotatedFrameHeight != 0 && getWidth() != 0
                && getHeight() != 0) {
            final float layoutAspectRatio = getWidth() / (float) getHeight();
            final float frameAspectRatio = rotatedFrameWidth / (float) rotatedFrameHeight;
            final int drawnFrameWidth;
            final int drawnFrameHeight;
            // Example: a 1280x720 frame in a 1000x1000 view gives a frame ratio of 1.78, which is
            // above the layout ratio of 1.0, so the drawn region is 720x720. The view cap leaves
            // it at 720x720, and setFixedSize(720, 720) is called.
            if (frameAspectRatio > layoutAspectRatio) {
                drawnFrameWidth = (int) (rotatedFrameHeight * layoutAspectRatio);
                drawnFrameHeight = rotatedFrameHeight;
            } else {
                drawnFrameWidth = rotatedFrameWidth;
                drawnFrameHeight = (int) (rotatedFrameWidth / layoutAspectRatio);
            }
            // Aspect ratio of the drawn frame and the view is the same.
            final int width = Math.min(getWidth(), drawnFrameWidth);
            final int height = Math.min(getHeight(), drawnFrameHeight);
            // setFixedSize is called only when the size differs from the one applied last.
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width;
                surfaceHeight = height;
                getHolder().setFixedSize(width, height);
            }
        } else {
            // Use Surface default layout.
            surfaceWidth = surfaceHeight = 0;
            getHolder().setSizeFromLayout();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();
        // Resetting the cached size makes updateSurfaceSize apply setFixedSize again for the new
        // surface.
        surfaceWidth = surfaceHeight = 0;
        updateSurfaceSize();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Falls back to an empty name when the view's id has no resource entry, for example a view
     * created in code without an id.
     */
    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * Post a task to clear the SurfaceView to a transparent uniform color.
     */
    private void clearImage() {
        eglRenderer.clearImage();
    }

    // RendererCommon.RendererEvents interface.
    @Override
    public void onFirstFrameRendered() {
        if (rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (rendererEvents != null) {
            rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
        // Rotations of 0 and 180 keep the frame size, and any other value swaps it, so a 640x480
        // frame at 90 becomes 480x640.
        int rotatedWidth = (rotation == 0 || rotation == 180) ? videoWidth : videoHeight;
        int rotatedHeight = (rotation == 0 || rotation == 180) ? videoHeight : videoWidth;
        // run immediately if already on the UI thread
        postOrRun(() -> {
            rotatedFrameWidth = rotatedWidth;
            rotatedFrameHeight = rotatedHeight;
            updateSurfaceSize();
            requestLayout();
        });
    }

    /**
     * Compares the current thread with the main looper's thread; off the main thread, the runnable
     * goes through View.post and runs on the UI thread later.
     */
    private void postOrRun(Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            post(r);
        }
    }

    /**
     * Every log line is prefixed with the resource name, so messages from several views can be
     * told apart.
     */
    private void logD(String string) {
        Logging.d("SurfaceViewRenderer", resourceName + ": " + string);
    }

    /**
     * onStreamResume is called from the frame thread on the first frame after a pause, and
     * onStreamPause from the timer thread while frames are missing.
     */
    public interface PlayListener {
        void onStreamResume();

        void onStreamPause();
    }
}
