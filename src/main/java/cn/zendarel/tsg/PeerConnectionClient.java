/*
 * Connects a native RTC engine, identified by a long handle, to Android camera capture, custom
 * media input and screen or audio sharing. One static root EglBase, set by the constructor, is
 * shared by the codec factories, the camera's SurfaceTextureHelper and MediaCaptureService. Camera
 * frames go first to the optional frame listener and then to the native track source through
 * nativeOnFrame. Custom audio and video frames are posted to one lazily started "I420" handler
 * thread and passed to MRTCEngineNative. Screen video and shared audio run inside
 * MediaCaptureService; the sharedAudio and sharedVideo flags decide whether to start and bind it,
 * reuse the bound instance, or stop it once both are off.
 */
package cn.zendarel.tsg;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.EglBase14Impl;
import org.webrtc.HardwareVideoEncoderFactory;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoFrame;
import org.webrtc.voiceengine.WebRtcAudioUtils;

/** Peer connection client. */
class PeerConnectionClient {
  private static final String TAG = "PeerConnectionClient";

  /**
   * Capture settings read by createVideoSource: a cameraIndex of 0 selects a front-facing camera
   * and any other value a back-facing one; mirror goes to setForceMirror; videoFps stays 0 unless
   * the caller sets it.
   */
  public static class PeerConnectionParameters {
    public int videoWidth = 1920;
    public int videoHeight = 1080;
    public int videoFps;
    public int cameraIndex = 0;
    public boolean mirror = false;
  }

  private static final ExecutorService S_EXECUTOR = Executors.newSingleThreadExecutor();
  /**
   * Process-wide instance managed by CreatePeerConnectionClient and DestroyPeerConnectionClient.
   */
  private static PeerConnectionClient sPeerConnectionClient = null;
  /**
   * Every constructor call overwrites this, and closeInternal releases it, so all users share one
   * lifetime.
   */
  private static EglBase sRootEglBase;
  /**
   * Stored media projection permission result, forwarded as an extra each time the capture service
   * is started.
   */
  private static Intent sMediaProjectionPermissionResultData;
  public final PeerConnectionParameters mConnectParameters;
  public final Context mAppContext;
  private VideoCapturer mVideoCapturer;
  private VideoCapturer mScreencastVideoCapture;
  /**
   * Stops stopVideoSource from calling stopCapture twice in a row; createVideoSource and
   * closeInternal reset or set it.
   */
  private boolean mVideoCaptureStopped;
  private boolean mScreenVideoCaptureStopped;
  private SurfaceTextureHelper mSurfaceTextureHelper;
  CameraEnumerator mEnumerator;
  private EglBase eglBase;
  /**
   * EGL context of the last custom frame, compared with each new frame to detect that the caller
   * switched contexts.
   */
  private EGLContext mEglBaseContext;
  private MRTCYuvConverter mI420Converter;
  private Handler mI420Handler;
  private MRTCAdapter.MRTCVideoFrameListener mrtcVideoFrameListener;
  private MRTCAdapter.MRTCVideoFrameSeiListener mrtcVideoFrameSeiListener;
  /**
   * Chooses the camera pixel format in createVideoSource and is reported in the capture info, so
   * it must be set before the camera is created to take effect.
   */
  private MRTCAdapter.MRTCVideoFrameType mrtcFrameType  = MRTCAdapter.MRTCVideoFrameType.TYPE_TEXTURE_2D;

  private int mStreamLevel;

  /**
   * Both sharing flags are needed because audio and screen video share one service; each stop call
   * stops the service only when the other flag is false.
   */
  private boolean sharedAudio = false;
  private boolean sharedVideo = false;

  /**
   * A value of -1 means no native source has been given yet.
   */
  private long nativeAndroidVideoTrackSource = -1;
  private long nativeAndroidScreenTrackSource = -1;

  /**
   * The engine handle is -1 when built by CreatePeerConnectionClient, so camera errors from that
   * instance are not sent to native code.
   */
  private long mRtcEngine = -1;

  // screen recording service
  Service mService;
  /**
   * Serial worker for custom audio and video. It is started only once, because mI420Handler is
   * non-null after the first start.
   */
  final HandlerThread thread = new HandlerThread("I420");

  /**
   * Builds the singleton only once, with default parameters, a new EglBase and no engine; later
   * calls keep the existing instance even if the context differs.
   */
  public static void CreatePeerConnectionClient(Context context) {
    if (null == sPeerConnectionClient) {
      sPeerConnectionClient =
              new PeerConnectionClient(context, EglBase.create(), new PeerConnectionParameters() , -1);
    }
  }

  /**
   * Clearing the reference after close lets a later CreatePeerConnectionClient build a fresh
   * instance with a new root EGL.
   */
  public static void DestroyPeerConnectionClient() {
    if (null != sPeerConnectionClient) {
      sPeerConnectionClient.close();
      PeerConnectionClient.sPeerConnectionClient = null;
    }
  }

  /**
   * Needs the root EGL context set by the constructor; the two true flags enable the Intel VP8
   * encoder and H.264 High Profile in DefaultVideoEncoderFactory.
   */
  public static VideoEncoderFactory createVideoEncoderFactory() {
    if(sRootEglBase == null){
      LogUtils.logE(TAG, "createVideoEncoderFactory will failed due to rootEglBase is null _java");
    }
    LogUtils.logE(TAG, "_createVideoEncoderFactory_ java");
    return new DefaultVideoEncoderFactory(
            sRootEglBase.getEglBaseContext(), true, true);
  }

  /**
   * Decoders share the root EGL context so decoded frames can stay as textures.
   */
  public static VideoDecoderFactory createVideoDecoderFactory() {
    if(sRootEglBase == null){
      LogUtils.logE(TAG, "createVideoDecoderFactory will failed due to rootEglBase is null _java");
    }
    LogUtils.logE(TAG, "_createVideoDecoderFactory_ java");
    return new DefaultVideoDecoderFactory(sRootEglBase.getEglBaseContext());
  }

  public static void setsMediaProjectionPermissionResultData(Intent intent){
    sMediaProjectionPermissionResultData = intent;
  }

  /**
   * Sets static encoder settings for every encoder made afterwards; only the livestream scene
   * changes the GOP duration to 3, and other scenes leave its earlier value.
   */
  public static void updateSDKScene(int rtcScene) {

    HardwareVideoEncoderFactory.RTC_SCENE = rtcScene;
    if (rtcScene == MRTCAdapter.MRTCSceneType.SCENE_LIVESTREAM.getType()) {
      HardwareVideoEncoderFactory.RTC_GOP_DURATION = 3;
    }
  }

  /**
   * Static setting, so it affects every capturer the Camera1 enumerator creates.
   */
  public void setDeviceOrientation(int deviceOrientation){
    Camera1Enumerator.setsDeviceOrientation(deviceOrientation);
  }

  /**
   * The listener is queried on each camera frame and each custom frame for the SEI string sent
   * with it.
   */
  public void setVideoSeiInfoCallback(MRTCAdapter.MRTCVideoFrameSeiListener listener){
    this.mrtcVideoFrameSeiListener = listener;
  }

  // 设置流的优先级
  public void setmStreamLevel(int level) {
    this.mStreamLevel = level;
  }

  /**
   * Hands the new root EGL to MediaCaptureService before anything else uses it, then initializes
   * the WebRTC factory globals for the app.
   */
  public PeerConnectionClient(final Context appContext, EglBase rootEglBase,
                               final PeerConnectionParameters peerConnectionParameters, long engine) {
    sRootEglBase = rootEglBase;
    MediaCaptureService.setEglBase(sRootEglBase);

    // NS & AEC
    boolean supportLowLatencyOutput = appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
    // Input support is not checked on its own; it copies the output result, so the noise
    // suppressor and echo canceller depend on the low-latency output feature alone.
    boolean supportLowLatencyInput = supportLowLatencyOutput;
    if (supportLowLatencyOutput && supportLowLatencyInput) {
      WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
      WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
    }

    this.mAppContext = appContext;
    this.mConnectParameters = peerConnectionParameters;
    PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext).createInitializationOptions());
    this.mRtcEngine = engine;
    LogUtils.logD(TAG, "_PeerConnectionClient_init_java");
  }

  /**
   * Starts the service with ACTION_START when it is not running, not yet bound, or not already
   * sharing video; otherwise the bound instance starts audio directly. For example, with screen
   * sharing active and the service bound, only startShareAudio runs.
   */
  public void startShareAudioService(long nativeAndroidScreenTrackAudioSource)  {
    LogUtils.logD(TAG, "_startShareAudioService call_ java");
    Intent intent;
    if (!APPTools.isServiceRunning(mAppContext, MediaCaptureService.class.getName()) || mService == null  || !sharedVideo) {
      intent = new Intent(mAppContext, MediaCaptureService.class);
      intent.setAction("ACTION_START");
      intent.putExtra(MediaCaptureService.EXTRA_RESULT_DATA, sMediaProjectionPermissionResultData);
      intent.putExtra("nativeAndroidScreenTrackAudioSource", nativeAndroidScreenTrackAudioSource);
      startMediaProjectionService(intent);
    } else {
      if (mService != null) {
        ((MediaCaptureService) mService).startShareAudio(nativeAndroidScreenTrackAudioSource);
      }
    }
    // Set on both paths so a later stopScreencastVideoSource leaves the service running.
    sharedAudio = true;
  }

  /**
   * Always closes the audio record, but stops the service only when no screen video is being
   * shared.
   */
  public void stopShareAudioService() {
    if (mService instanceof MediaCaptureService) {
      ((MediaCaptureService) mService).closeRecord("audio");
    }

    sharedAudio = false;
    if (sharedVideo) return;

    if(mAppContext == null){
      LogUtils.logE("RtcEngine","stopShareAudioService context is null ,pls check it. ");
      return ;
    }

    LogUtils.logD(TAG, "_stopShareAudioService call_ java");
    stopMediaProjectionService();
  }

  // 自定义数据 ----- 纹理
  public void sendCustomVideoData(MRTCVideoFrame mrtcVideoFrame,long mRtcEngine) {
    // The single-channel form always publishes on channel one.
    this.sendCustomVideoData(mrtcVideoFrame,MRTCAdapter.MRTPublishChannel.MRTCPublishChannelOne,mRtcEngine);
  }

  // 自定义数据
  public void sendCustomAudioData(byte[] buffer, int sampleRate, int channelCount,int frameCount,long mRtcEngine) {
    // With no engine handle (-1) the data is dropped without an error.
    if(mRtcEngine == -1){
      return ;
    }
    if (mI420Handler == null) {
      thread.start();
      mI420Handler = new Handler(thread.getLooper());
    }
    // Posting to the same thread as custom video keeps custom audio and video calls in submission
    // order.
    mI420Handler.post(() -> MRTCEngineNative.sendCustomAudioData(mRtcEngine,buffer,sampleRate,channelCount,frameCount));
  }

  // 自定义数据 多路调用
  public void sendCustomVideoData(MRTCVideoFrame mrtcVideoFrame, MRTCAdapter.MRTPublishChannel publishChannel,long mRtcEngine) {
    if(mRtcEngine == -1){
      return ;
    }
    if (mI420Handler == null) {
      thread.start();
      mI420Handler = new Handler(thread.getLooper());
    }
    // Created here so the posted task normally finds a converter ready.
    if (mI420Converter == null) {
      mI420Converter = new MRTCYuvConverter();
    }
    mI420Handler.post(() -> {
      try {
        // A frame from a different EGL context invalidates the shared pbuffer context, so the
        // converter and the EglBase are released and a new one is built below.
        if (eglBase != null && mEglBaseContext != null && !mEglBaseContext.equals(mrtcVideoFrame.getEglContext())) {
          mI420Converter.release();
          mI420Converter = null;
          eglBase.release();
          eglBase = null;
        }

        if (mI420Converter == null) {
          mI420Converter = new MRTCYuvConverter();
        }

        if (eglBase == null) {
          mEglBaseContext = mrtcVideoFrame.getEglContext();
          // The pbuffer EGL shares the caller's context so its textures can be read here; the
          // dummy pbuffer surface lets makeCurrent work without a window.
          eglBase = EglBase.create(new EglBase14Impl.Context(mEglBaseContext), EglBase.CONFIG_PIXEL_BUFFER);
          eglBase.createDummyPbufferSurface();
        }
        // Made current on the handler thread before any GL work, including texture-to-I420
        // conversion.
        eglBase.makeCurrent();

        VideoFrame.Buffer mrtcBuffer = mrtcVideoFrame.getBuffer();
        if (mrtcBuffer instanceof TextureBufferImpl) {
          TextureBufferImpl textureBufferImpl = (TextureBufferImpl) mrtcVideoFrame.getBuffer();
          // Texture buffers receive this thread's handler and converter so a later I420 conversion
          // runs here with the matching EGL current.
          textureBufferImpl.setI420Handler(mI420Handler);
          textureBufferImpl.setYuvConverter(mI420Converter);
        }

        // An empty SEI string is sent when no SEI listener is registered.
        String sei = "";
        if (mrtcVideoFrameSeiListener != null) {
          sei = mrtcVideoFrameSeiListener.onChangeVideoSeiInfo(MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.type);
        }
        MRTCEngineNative.sendCustomChannelVideoData(mRtcEngine, sei, mrtcVideoFrame.getRotation(), mrtcVideoFrame.getTimestampNs(), mrtcVideoFrame.getBuffer(), publishChannel.getType());
      } catch (RuntimeException e) {
        // Releases the EGL and quits the handler thread's looper before rethrowing, so tasks
        // posted later no longer run.
        if (eglBase != null) {
          eglBase.release();
        }
        mI420Handler.getLooper().quit();
        throw e;
      }
    });
  }

  /**
   * Same start-or-reuse choice as startShareAudioService, keyed on sharedAudio; the native screen
   * source is kept only when a new service start carries it.
   */
  public void createScreencastSource(long nativeAndroidScreenTrackSource) {
    Intent intent;
    if (!APPTools.isServiceRunning(mAppContext, MediaCaptureService.class.getName()) || mService == null  || !sharedAudio) {
      this.nativeAndroidScreenTrackSource = nativeAndroidScreenTrackSource;
      intent = new Intent(mAppContext, MediaCaptureService.class);
      intent.setAction("ACTION_START");
      intent.putExtra(MediaCaptureService.EXTRA_RESULT_DATA, sMediaProjectionPermissionResultData);
      intent.putExtra("nativeAndroidScreenTrackVideoSource", this.nativeAndroidScreenTrackSource);
      startMediaProjectionService(intent);
    } else {
      if (mService != null) {
        ((MediaCaptureService) mService).startShareVideo(nativeAndroidScreenTrackSource);
      }
    }
    sharedVideo = true;
  }

  /**
   * Closes the video record, then stops the service only when audio sharing is not still active.
   */
  public void stopScreencastVideoSource() {
    LogUtils.logD(TAG, "_stopScreencastVideoSource start_ java");
    if (mService instanceof MediaCaptureService) {
      ((MediaCaptureService) mService).closeRecord("video");
    }
    sharedVideo = false;
    if (sharedAudio) return;

    if(mAppContext == null){
      LogUtils.logE(TAG,"stopShareAudioService context is null ,pls check it.  java");
      return ;
    }
    stopMediaProjectionService();
  }

  /**
   * From API 26 a background start must use startForegroundService. Binding sets mService later
   * through the connection callback, so until then mService stays null and another share call
   * starts the service again.
   */
  private void startMediaProjectionService(Intent intent) {
    if (Build.VERSION.SDK_INT >= 26) {
      mAppContext.startForegroundService(intent);
    } else {
      mAppContext.startService(intent);
    }
    mAppContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  /**
   * Unbinds before stopping, and clears mService so the next share call starts and binds a new
   * service.
   */
  private void stopMediaProjectionService() {
    LogUtils.logD(TAG, "_stopMediaProjectionService call_ java");
    try {
      mAppContext.unbindService(connection);
    } catch (IllegalArgumentException e) {
      LogUtils.logE(TAG, "_stopMediaProjectionService service not bound_ java");
    }
    mService = null;
    mAppContext.stopService(new Intent(mAppContext, MediaCaptureService.class));
  }

  // 本地视频帧处理回调
  public void setLocalVideoProcessListener(MRTCAdapter.MRTCVideoFrameType frameType, MRTCAdapter.MRTCVideoFrameListener listener) {
    this.mrtcFrameType = frameType;
    this.mrtcVideoFrameListener = listener;
  }


  /**
   * Opens only the first enumerated camera whose facing matches cameraIndex; if none matches, no
   * capturer is created and no error is reported.
   */
  public void createVideoSource(long nativeAndroidVideoTrackSource) {
    this.nativeAndroidVideoTrackSource = nativeAndroidVideoTrackSource;
    LogUtils.logD(TAG, "_createVideoSource start_ java");
    final String[] deviceNames;
    // NV21 is the fallback for any frame type the switch does not map.
    CameraEnumerator.RTCFrameType pixelFormat = CameraEnumerator.RTCFrameType.TYPE_NV21;
    switch (mrtcFrameType){
      case TYPE_TEXTURE_2D:{
        pixelFormat = CameraEnumerator.RTCFrameType.TYPE_TEXTURE_2D;
      }
      break;
      case TYPE_NV21:{
        pixelFormat = CameraEnumerator.RTCFrameType.TYPE_NV21;
      }
      break;
      case TYPE_BOTH_NV21_AND_TEXTURE:{
          pixelFormat = CameraEnumerator.RTCFrameType.TYPE_BOTH_NV21_AND_TEXTURE;
      }
      break;

      default:
        break;
    }

    mEnumerator = new Camera1Enumerator(pixelFormat);
    deviceNames = mEnumerator.getDeviceNames();


    // Example: cameraIndex 1 gives isFrontCamera false, so front cameras are skipped and the first
    // back camera is opened.
    final boolean isFrontCamera = (0 == mConnectParameters.cameraIndex);
    LogUtils.logD(TAG, "Looking for front facing cameras. isFrontCamera =  " + isFrontCamera + " java");
    mEnumerator.setForceMirror(mConnectParameters.mirror);//设置镜像
    for (String deviceName : deviceNames) {
      if (mEnumerator.isFrontFacing(deviceName) != isFrontCamera) {
        continue;
      }
      mVideoCapturer = mEnumerator.createCapturer(deviceName, new CameraVideoCapturer.CameraEventsHandler() {
        @Override
        public void onCameraError(String errorDescription) {
          LogUtils.logE(TAG, "onCameraError  reason = "+ errorDescription+" java");
          // Camera errors reach native code as error type 1, but only when an engine handle
          // exists.
          if(mRtcEngine != -1) {
            getWebrtcVideoAndAudioDeviceError(1, errorDescription, mRtcEngine);
          }
        }

        @Override
        public void onCameraDisconnected() {
          LogUtils.logE(TAG, "onCameraDisconnected  java");
        }

        @Override
        public void onCameraFreezed(String errorDescription) {
          LogUtils.logE(TAG, "onCameraFreezed  java");
        }

        @Override
        public void onCameraOpening(String cameraName) {
          LogUtils.logE(TAG, "onCameraOpening  java");
        }

        @Override
        public void onFirstFrameAvailable() {

        }

        @Override
        public void onCameraClosed() {
          LogUtils.logE(TAG, "onCameraClosed  java");
        }
      });

      if (mSurfaceTextureHelper == null) {
        // Created once, on its own "CaptureThread", sharing the root EGL context, and reused by
        // later calls until closeInternal.
        mSurfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", sRootEglBase.getEglBaseContext());
      }
      mVideoCapturer.initialize(mSurfaceTextureHelper, mAppContext, new CapturerObserver() {
        @Override
        public void onCapturerStarted( CaptureInfo captureInfo) {
          LogUtils.logD(TAG, "onCapturerStarted mrtcVideoFrameListener = "+ mrtcVideoFrameListener +" java");
          // Copies the capture details into the engine-wide capture info before notifying the
          // listener.
          MRTCCaptureInfo mrtcCaptureInfo = MRTCEngine.getDefault().getCaptureInfo();
          mrtcCaptureInfo.setCaptureSize(captureInfo.previewWidth ,captureInfo.previewHeight);
          mrtcCaptureInfo.cameraOrientation = captureInfo.cameraOrientation ;
          mrtcCaptureInfo.isFrontCamera = captureInfo.isFrontCamera ;
          mrtcCaptureInfo.captureType = captureInfo.captureType ;
          mrtcCaptureInfo.captureVideoFrameType = mrtcFrameType ;
          if (null != mrtcVideoFrameListener) {
            mrtcVideoFrameListener.onVideoFrameCaptureStarted();
          }
        }

        @Override
        public void onCapturerStopped() {
          LogUtils.logD(TAG, "onCapturerStopped mrtcVideoFrameListener = "+ mrtcVideoFrameListener +" java");
          if (null != mrtcVideoFrameListener) {
            mrtcVideoFrameListener.onVideoFrameCaptureStopped();
          }
        }

        @Override
        public void onFrameCaptured(VideoFrame videoFrame) {
          // The frame is wrapped first, and the delivery check below runs only after the listener
          // has seen it.
          MRTCVideoFrame mrtcVideoFrame = new MRTCVideoFrame(videoFrame.getBuffer(), videoFrame.getRotation(), videoFrame.getTimestampNs());
          if (null != mrtcVideoFrameListener) {
            mrtcVideoFrameListener.onVideoFrameCaptured(mrtcVideoFrame);
          }
          String sei = "";
          // The SEI listener is called once to test for null and again for the value, so it runs
          // twice for each frame that gets an SEI.
          if (mrtcVideoFrameSeiListener != null && mrtcVideoFrameSeiListener.onChangeVideoSeiInfo(MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.type) != null) {
            sei = mrtcVideoFrameSeiListener.onChangeVideoSeiInfo(MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.type);
          }

          if(mrtcVideoFrame.isNeedDeliver()){
            nativeOnFrame(nativeAndroidVideoTrackSource, sei, mrtcVideoFrame.getRotation(), mrtcVideoFrame.getTimestampNs(), mrtcVideoFrame);
          }
        }
      });
      // Starts at the configured resolution and frame rate; videoFps is 0 unless the caller set
      // it.
      mVideoCapturer.startCapture(mConnectParameters.videoWidth, mConnectParameters.videoHeight, mConnectParameters.videoFps); // 启动摄像头
      mVideoCaptureStopped = false;
      // Stops after the first matching camera, so only one capturer is created.
      break;
    }
    LogUtils.logD(TAG, "createVideoSource end java");
  }

  public void stopVideoSource() {
    LogUtils.logD(TAG, "stopVideoSource  java");
    // Stops only a running capturer and does not dispose it; an interruption is ignored and the
    // capturer is still marked stopped.
    if (mVideoCapturer != null && !mVideoCaptureStopped) {
      try {
        mVideoCapturer.stopCapture();
        LogUtils.logD(TAG, "stopVideoSource end  java");
      } catch (InterruptedException e) {

      }
      mVideoCaptureStopped = true;
    }
  }


  public static PeerConnectionClient getsPeerConnectionClient() {
    return sPeerConnectionClient;
  }

  // Video frames delivered to native
  public static native void nativeOnFrame(long nativeSource, String sei, int rotation, long timestampNs, MRTCVideoFrame buffer);
  /**
   * Native sinks: one takes camera frames by native source handle, and the error call reports
   * device failures by engine handle.
   */
  public static native void nativeOnScreenFrame(long nativeSource, String sei, int rotation, long timestampNs, VideoFrame buffer);
  public static native void getWebrtcVideoAndAudioDeviceError(int errorType, String reason,long mRtcEngine);

  /**
   * Asks the camera capturer to move to its next camera, with no completion handler.
   */
  private void switchCameraInternal() {
    if (!(mVideoCapturer instanceof CameraVideoCapturer)) {
      LogUtils.logE(TAG, "Will not switch camera, video caputurer is not a camera java");
      return;
    }
    if (mVideoCapturer == null) {
      LogUtils.logE(TAG, "Failed to switch camera. Video: java");
      return;
    }
    ((CameraVideoCapturer) mVideoCapturer).switchCamera(null);
  }

  /**
   * The deviceIndex is an index into the enumerator's device names; an index outside the list
   * leaves the camera as it is.
   */
  private void switchCameraInternal(int deviceIndex) {
    if (mVideoCapturer instanceof CameraVideoCapturer) {
      LogUtils.logD(TAG, "Switch camera");
      CameraVideoCapturer videoCapturer = (CameraVideoCapturer) mVideoCapturer;
      String[] cameras = mEnumerator.getDeviceNames();
      for (int i = 0; i < cameras.length; i++) {
        if (i == deviceIndex) {
          videoCapturer.switchCamera(null, cameras[i]);
          break;
        }
      }
    } else {
      LogUtils.logE(TAG, "Will not switch camera, video caputurer is not a camera java");
    }
    if (!sharedAudio && !sharedVideo) {
      Log.e("RtcEngine" , "stopShareAudioService call " );
      mAppContext.stopService(new Intent(mAppContext, MediaCaptureService.class));
    }
  }

  public void switchCamera() {
    switchCameraInternal();
  }

  public void switchCamera(int deviceIndex) {
    switchCameraInternal(deviceIndex);
  }

  public void close() {
    closeInternal();
  }

  /**
   * Runs in dependency order: capturers are stopped and disposed first, then the texture helper,
   * and the root EGL last because the helper shares its context. An interrupted stop becomes a
   * RuntimeException, and any later steps are skipped.
   */
  private void closeInternal() {
    if (mVideoCapturer != null) {
      try {
        mVideoCapturer.stopCapture();
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      mVideoCaptureStopped = true;
      mVideoCapturer.dispose();
      mVideoCapturer = null;
    }
    LogUtils.logD(TAG, "Closing video source. java");

    if (mScreencastVideoCapture != null) {
      try {
        mScreencastVideoCapture.stopCapture();
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      mScreenVideoCaptureStopped = true;
      mScreencastVideoCapture.dispose();
      mScreencastVideoCapture = null;
    }

    if (mSurfaceTextureHelper != null) {
      mSurfaceTextureHelper.dispose();
      mSurfaceTextureHelper = null;
    }

    if (mI420Handler != null) {
      mI420Handler.post(() -> {
        if (mI420Converter != null) {
          mI420Converter.release();
          mI420Converter = null;
        }
        if (eglBase != null) {
          eglBase.release();
          eglBase = null;
        }
      });
      thread.quitSafely();
    }

    LogUtils.logD(TAG, "Closing peer connection factory. java");

    // The static field still refers to the released EGL, so a new client must be constructed
    // before the codec factories are used again.
    sRootEglBase.release();
    LogUtils.logD(TAG, "Closing peer connection done. java");
  }

  /**
   * Stores the bound MediaCaptureService once binding completes; a disconnect leaves mService
   * unchanged.
   */
  ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
      mService = ((MediaCaptureService.LocalBinder) binder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
  };

  
}
