/*
 * Wraps a native real-time audio and video engine behind one process-wide object. That object
 * holds three things: a native handle (rtcEngine, -1 when there is none), a PeerConnectionClient
 * for capture and custom media, and lists of views that show remote streams. Almost every public
 * call is posted to one HandlerThread, so native calls run one at a time in the order they were
 * posted. The *Sync variants block the caller on that same thread and return the native result
 * code. init or initSync must run first and destroy last, and setUserInfo installs the room
 * listener that playback and the room callbacks depend on. Network broadcasts and phone-call state
 * feed back into the engine as network-status updates and as audio mute or unmute modes.
 */
package cn.zendarel.tsg;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.zendarel.tsg.MRTCAdapter.ContentHint;
import cn.zendarel.tsg.MRTCAdapter.IMLoginConfigParams;
import cn.zendarel.tsg.MRTCAdapter.LoginConfigParams;
import cn.zendarel.tsg.MRTCAdapter.MRTCAudioFrameListener;
import cn.zendarel.tsg.MRTCAdapter.MRTCAudioFrameType;
import cn.zendarel.tsg.MRTCAdapter.MRTCAudioOption;
import cn.zendarel.tsg.MRTCAdapter.MRTCAudioProcessListener;
import cn.zendarel.tsg.MRTCAdapter.MRTCAudioSourceType;
import cn.zendarel.tsg.MRTCAdapter.MRTCCameraOption;
import cn.zendarel.tsg.MRTCAdapter.MRTCCustomVideoOption;
import cn.zendarel.tsg.MRTCAdapter.MRTCListenerType;
import cn.zendarel.tsg.MRTCAdapter.MRTCModeType;
import cn.zendarel.tsg.MRTCAdapter.MRTCPluginType;
import cn.zendarel.tsg.MRTCAdapter.MRTCPublishOption;
import cn.zendarel.tsg.MRTCAdapter.MRTCRoomUserInfo;
import cn.zendarel.tsg.MRTCAdapter.MRTCScreenOption;
import cn.zendarel.tsg.MRTCAdapter.MRTCSuperResolutionOption;
import cn.zendarel.tsg.MRTCAdapter.MRTCUploadLogListener;
import cn.zendarel.tsg.MRTCAdapter.MRTCVideoDataType;
import cn.zendarel.tsg.MRTCAdapter.MRTCVideoFrameListener;
import cn.zendarel.tsg.MRTCAdapter.MRTCVideoFrameSeiListener;
import cn.zendarel.tsg.MRTCAdapter.MRTCVideoFrameType;
import cn.zendarel.tsg.MRTCAdapter.MRTCVideoListenerType;
import cn.zendarel.tsg.MRTCAdapter.MRTCVideoSourceType;
import cn.zendarel.tsg.MRTCAdapter.OnLoadSoListener;
import cn.zendarel.tsg.loadSo.MRTCSoCheckLoader;
import cn.zendarel.tsg.renderer.MRTCRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;
import org.webrtc.voiceengine.WebRtcAudioManager;
import org.webrtc.voiceengine.WebRtcAudioRecord;

public class MRTCEngine {

    private static final String TAG = MRTCEngine.class.getName();

    /**
     * 该类为单例模式
     */
    private static volatile MRTCEngine instance = null;
    /**
     * Held by destroy and by a failed initSync while the native engine is torn down, and by the
     * two volume getters and sendCustomData, which call native code on the caller's thread. The
     * getters recheck the handle inside the lock, so
     * they either finish before teardown starts or see -1 afterwards.
     */
    private final Object mEngineLock = new Object();
    /**
     * Guards mPeerDataList and mRenderList, which the caller's thread, the worker and the frame
     * callbacks all use.
     */
    private final Object mPlayListLock = new Object();
    /**
     * Native engine handle, where -1 means no engine exists. It is set from getMRTCEngineFac
     * during init and reset to -1 only at the end of destroy or of a failed initSync. It is
     * passed to almost every native call, and checkRtcEngineObj tests this sentinel.
     */
    private long rtcEngine = -1;
    /**
     * Created once by init's worker task and set to null by destroy. Methods that use it check for
     * null first, so they do nothing before init has run and after destroy.
     */
    private PeerConnectionClient mPeerConnectionClient;
    /**
     * True from a ringing call until the line returns to idle. The reconnect branch of
     * onRoomListener reads it to decide whether remote audio stays muted.
     */
    private boolean isOnPhone;
    /**
     * Kept in step by onRoomListener. Phone-state changes switch the mode only while this is true;
     * a call that rings while disconnected is applied at the next reconnect instead.
     */
    private boolean isNetConencted;
    /**
     * Application context, never the caller's own context. It is used for the network receiver,
     * the phone listener, native init and device info.
     */
    private Context finalAppContext;
    private NetStatusReceiver netReceiver;
    /**
     * Last entry built by the deprecated startPlayingStream; every call overwrites it.
     */
    private MRTCAttendanceListBean mUserInfo;
    private MRTCCaptureInfo mRtcCameraInfo;
    /**
     * Created by setUserInfo and cleared by leaveRoom. While it is null, the playback methods
     * return without doing anything.
     */
    private RoomListener roomListener;
    /**
     * Read only when a view is attached to a renderer, so changing it does not affect views that
     * are already playing.
     */
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

    public AppRTCAudioManager mAudioManager;

    /**
     * Mutes all consumed remote audio when a call rings and unmutes it when the line goes idle.
     * Off-hook changes nothing, so audio muted on ringing stays muted through the call until the
     * line is idle again.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                //挂断
                case TelephonyManager.CALL_STATE_IDLE:

                    isOnPhone = false;
                    // The mode is switched only while connected; otherwise the reconnect branch of
                    // onRoomListener applies it later from isOnPhone.
                    if (isNetConencted) {
                        setMode(MRTCModeType.TYPE_MODE_UNMUTE_ALL_CONSUMER_AUDIO);
                    }

                    break;
                //响铃
                case TelephonyManager.CALL_STATE_RINGING:

                    isOnPhone = true;
                    if (isNetConencted) {
                        setMode(MRTCModeType.TYPE_MODE_MUTE_ALL_CONSUME_AUDIO);
                    }
                    break;
                //接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts the worker thread for the single instance. Every posted task and every *Sync call
     * runs on its looper, which keeps native calls in posting order.
     */
    private MRTCEngine() {
        HandlerThread mHandlerThread = new HandlerThread("MRTCEngine");
        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Receives room event codes through RoomListener and keeps isNetConencted in step. Only the
     * codes below are acted on, and the message code is ignored.
     */
    private MRTCOnRoomListener onRoomListener = new MRTCOnRoomListener() {
        @Override
        public void onRoom(int eRoomCode, int eMsgCode) {
            switch (eRoomCode) {
                //网络连接成功
                case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_JOIN:
                    isNetConencted = true;
                    break;
                // Code 2 falls through to 7, so both mark the network as disconnected.
                case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_BEGIN:
                    //网络重连失败
                case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_BEGIN:
                    isNetConencted = false;
                    break;
                // Code 3 falls through to 8, and on either one the mute mode is sent again from
                // isOnPhone. Example: a call that rang while disconnected left isOnPhone true, so
                // remote audio is muted here once the connection returns.
                case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_END:
                    //网络重连成功
                case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_END:
                    if (isOnPhone) {
                        setMode(MRTCModeType.TYPE_MODE_MUTE_ALL_CONSUME_AUDIO);
                    } else {
                        setMode(MRTCModeType.TYPE_MODE_UNMUTE_ALL_CONSUMER_AUDIO);
                    }
                    isNetConencted = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRTMRoom(int eRoomCode, int eMsgCode) {

        }
    };

    /**
     * Deprecated frame path. Each frame goes to every mPeerDataList entry that has a surface view
     * and matches the peer id and source type. The frame takes that view's rotation first.
     * startPlayingStream installs this listener when the list gets its first entry.
     */
    @Deprecated
    private final MRTCOnPeerListener peerListener = new MRTCOnPeerListener() {
        /**
         * 显示远端流的回调
         * @param pszRoomId 房间号
         * @param pszPeerId 远端人员id
         * @param videoType 主流还是小流
         * @param eDataType 视频流还是音频流
         * @param frame 视频帧
         */
        @Override
        public void onRender(String pszRoomId, String pszPeerId, int videoType, int eDataType,
                             MRTCVideoFrame frame) {

            // With no registered views, the frame is dropped.
            if (null == mPeerDataList || mPeerDataList.isEmpty()) {
                return;
            }

            synchronized (mPlayListLock) {
                for (int i = 0; i < mPeerDataList.size(); i++) {

                    if (null != mPeerDataList.get(i).getSurfaceView() &&
                            mPeerDataList.get(i).getUserId().equals(pszPeerId) && videoType ==
                            mPeerDataList.get(i).getMrtcVideoSourceType()) {
                        MRTCSurfaceView surfaceView = mPeerDataList.get(i).getSurfaceView();

                        // The rotation is written into the shared frame object before each onFrame. If
                        // two entries match, the second view's rotation replaces the first one's.
                        frame.setNewRotation(mPeerDataList.get(i).getSurfaceView().getNewRotation());
                        surfaceView.onFrame(frame);
                    }
                }
            }
        }
    };



    /**
     * Current frame path: finds the renderer for this room, peer and source type, copies its
     * rotation onto the frame and renders it. Frames with no matching renderer are dropped.
     * startPlayingStreamForView installs this listener when the first renderer is added.
     */
    private final MRTCOnPeerListener rendererListener = (pszRoomId, pszPeerId, videoType, eDataType, videoFrame) -> {

        synchronized (mPlayListLock) {
            MRTCRenderer render = findRender(pszRoomId, pszPeerId, videoType);
            if (render != null){
                videoFrame.setNewRotation(render.getNewRotation());
                render.onFrame(videoFrame);
            }
        }
    };


    /**
     * Instance bridge to the native engine; the static methods of the same class are also called
     * directly, some without a handle.
     */
    private MRTCEngineNative mRtcEngineNative = new MRTCEngineNative();

    /**
     * Creates the single engine on first use, which also starts its worker thread. Every later
     * call returns the same object.
     */
    public static synchronized MRTCEngine getDefault() {
        if (instance == null) {
            synchronized (MRTCEngine.class) {
                if (null == instance) {
                    instance = new MRTCEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 获取git版本号
     */
    public static String getGitVersion() {
        return MRTCEngineNative.getGitVersion();
    }

    /**
     * 获取编译时间
     */
    public static String getBuildTime() {
        return MRTCEngineNative.getBuildTime();
    }

    /**
     * 获取SDK版本
     */
    public static String getSDKVersion() {
        return MRTCEngineNative.getSDKVersion();
    }

    /**
     * 设置SDK日志输出的文件路径（注意：init接口之前调用）
     *
     * @param sdkLogSaveDirectoryPath 日志输出路径
     */
    public static void setSDKLogDirectory(String sdkLogSaveDirectoryPath) {
        // Runs on the caller's thread, so it takes effect before any init task queued afterwards.
        // Below API 23, init itself sets the log directory to DEFAULT_PATH.
        MRTCEngineNative.setSDKLogDirectory(sdkLogSaveDirectoryPath);
    }

    /**
     * 分析性能log数据
     */
    public static void analyzePerformance(String appId, String userid, String userName, String logSaveDirectory, MRTCUploadLogListener listener) {
        // Each call starts a new thread, so the caller is not blocked by the native analysis. No
        // engine handle is involved, and the listener is passed to native as it is.
        new Thread() {
            @Override
            public void run() {
                MRTCEngineNative.analyzePerformance(appId, userid, userName, logSaveDirectory, listener);
            }
        }.start();
    }



    /**
     * Creates the capture-info object on first call and returns the same one afterwards.
     */
    public MRTCCaptureInfo getCaptureInfo() {
        if (mRtcCameraInfo == null) {
            mRtcCameraInfo = new MRTCCaptureInfo();
        }
        return mRtcCameraInfo;
    }

    /**
     * 检测so库是否加载成功
     */
    public static void checkSoLoad(Context context, final OnLoadSoListener onLoadSoListener) {
        // Runs through MRTCSoCheckLoader with no engine handle, so it can be used before init.
        MRTCSoCheckLoader.checkSoLoad(context, onLoadSoListener);
    }

    /**
     * 暂停下载
     *
     * @param pause true表示暂停下载，false表示开始下载
     */
    public static int soDownloadSuspend(boolean pause) {
        return MRTCSoCheckLoader.stopSoDownLoad(pause);
    }

    /**
     * Entries for the deprecated SurfaceView playback path, matched by peerListener and emptied by
     * leaveRoom.
     */
    private List<MRTCAttendanceListBean> mPeerDataList = new ArrayList<>();
    /**
     * Renderers for startPlayingStreamForView, at most one per room, peer and source type as
     * judged by equals. rendererListener reads this list through findRender, and leaveRoom
     * releases and clears it.
     */
    private List<MRTCRenderer> mRenderList = new ArrayList<>();
    /**
     * Handler on the MRTCEngine thread created in the constructor; all queued engine work goes
     * through it.
     */
    private Handler mWorkHandler;



    /**
     * 初始化函数
     */
    public void init(final Context pContext) {

        // A null context returns without queuing anything or registering any listener.
        if (pContext == null) {
            return;
        }
        // Stored on the caller's thread before posting, so both the queued task and the
        // phone-state code below see it.
        finalAppContext = pContext.getApplicationContext();

        // Native setup runs on the worker thread and init returns before it finishes. Later calls
        // therefore see the handle only because they are queued behind this task.
        mWorkHandler.post(() -> {
            // A live handle means the previous engine was never destroyed. The whole setup is
            // skipped and the existing engine stays in use.
            if (rtcEngine != -1) {
                Log.e("RtcEngine", "!!!!!!!!!!!!!!!! init -- pls check " +
                        "the rtcEngine release process.");
                return;
            }

            // App-specific external files directory, reused below as the log directory on older
            // devices.
            APPTools.DEFAULT_PATH = finalAppContext.getExternalFilesDir(null).getPath();

            // Log configuration is set up before the native engine is created.
            mRtcEngineNative.initLogConfig();

            // The log directory is set here only below API 23, to DEFAULT_PATH.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                MRTCEngineNative.setSDKLogDirectory(APPTools.DEFAULT_PATH);
            }
            //缓存的最大的限制
            int maxVideoSizeLimit = 1 * 100 * 1000;
            // The handle is known to be -1 at this point, so a new native engine is always
            // obtained. The cache limit passed to native init is 1 * 100 * 1000 = 100000.
            if (rtcEngine == -1) {
                rtcEngine = mRtcEngineNative.getMRTCEngineFac();
            }

            //传递到JNI
            mRtcEngineNative.init(finalAppContext, maxVideoSizeLimit, rtcEngine);

            LogUtils.logD(TAG, "_init_ java");

            // Built only once, with a fresh EglBase and default parameters, and bound to the new
            // handle. After destroy nulls it, the next init builds a new one.
            if (null == mPeerConnectionClient) {
                mPeerConnectionClient = new PeerConnectionClient(finalAppContext,
                        EglBase.create(), new PeerConnectionClient.PeerConnectionParameters(),
                        rtcEngine);
            }

            // Each successful init creates and registers a new network receiver; destroy
            // unregisters it.
            registerNetStatus(finalAppContext);
        });

        // This runs on the caller's thread right after posting, not on the worker. Above API 30
        // the call-state listener is registered only if READ_PHONE_STATE is granted; on older
        // levels it is always registered. Without it, an incoming call does not mute remote audio.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R &&
                !PermissionUtils.hasPermission(finalAppContext,
                        "android.permission.READ_PHONE_STATE")) {
            LogUtils.logD(TAG, "未申请PHONE_STATE权限 不进行手机状态监听 java");
        } else {
            registerPhoneStatus(finalAppContext);
        }

        //初始化设备信息
        MRTCAndroidDeviceInfo.setContext(finalAppContext);
    }

    /**
     * 初始化函数(同步)
     */
    public int initSync(final Context pContext) {

        // A null context returns 2 without touching the worker.
        if (pContext == null) {
            return 2;
        }
        finalAppContext = pContext.getApplicationContext();

        // Blocks the caller until the task has run. ThreadUtils puts it at the front of the worker
        // queue, so it can run before async calls that were posted earlier and are still waiting.
        int retCode = ThreadUtils.invokeAtFrontUninterruptibly(mWorkHandler, ()->{
            try {
                // An existing engine returns 8, the same code as an exception below.
                if (rtcEngine != -1) {
                    Log.e("RtcEngine", "!!!!!!!!!!!!!!!! init -- pls check " +
                            "the rtcEngine release process.");
                    return 8;
                }

                APPTools.DEFAULT_PATH = finalAppContext.getExternalFilesDir(null).getPath();
                mRtcEngineNative.initLogConfig();

                //缓存的最大的限制
                int maxVideoSizeLimit = 1 * 100 * 1000;
                if (rtcEngine == -1) {
                    rtcEngine = mRtcEngineNative.getMRTCEngineFac();
                }

                //传递到JNI
                int initRet = mRtcEngineNative.init(finalAppContext, maxVideoSizeLimit, rtcEngine);

                LogUtils.logD(TAG, "_init_ java");

                if (null == mPeerConnectionClient) {
                    mPeerConnectionClient = new PeerConnectionClient(finalAppContext,
                            EglBase.create(), new PeerConnectionClient.PeerConnectionParameters(),
                            rtcEngine);
                }

                registerNetStatus(finalAppContext);

                // Otherwise the native init code is returned unchanged.
                return initRet;
            } catch (Exception e) {
                // Any exception during setup gives 8. Whatever was built before the throw is
                // released again, so no handle or client is left behind.
                Log.e(TAG, "initSync failed", e);
                synchronized (mEngineLock) {
                    if (mPeerConnectionClient != null) {
                        mPeerConnectionClient.close();
                        mPeerConnectionClient = null;
                    }
                    if (rtcEngine != -1) {
                        mRtcEngineNative.destroy(rtcEngine);
                        rtcEngine = -1;
                    }
                }
                return 8;
            }
        });

        // The phone listener and device info are set up whatever code the worker returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R &&
                !PermissionUtils.hasPermission(finalAppContext,
                        "android.permission.READ_PHONE_STATE")) {
            LogUtils.logD(TAG, "未申请PHONE_STATE权限 不进行手机状态监听 java");
        } else {
            registerPhoneStatus(finalAppContext);
        }

        //初始化设备信息
        MRTCAndroidDeviceInfo.setContext(finalAppContext);

        // retCode is 2, 8 or the native init result, as traced above.
        return retCode;
    }


    /**
     * 释放rtcEngine对象
     */
    public void destroy() {
        // Teardown is queued, so it runs after every task posted before it, and those tasks still
        // see a live handle.
        mWorkHandler.post(() -> {
                // With no engine, only an error is logged, so a second destroy changes nothing.
                if (checkRtcEngineObj("unInit")) {
                // Holding the lock keeps the volume getters, which run off the worker, from
                // calling native code while the engine is released.
                synchronized (mEngineLock) {
                    // Unregisters the receiver and phone listener that init registered, then
                    // closes the client before the native engine goes.
                    finalAppContext.unregisterReceiver(netReceiver);
                    ((TelephonyManager) finalAppContext.getSystemService(Context.TELEPHONY_SERVICE))
                            .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                    mPeerConnectionClient.close();
                    mPeerConnectionClient = null;
                    mRtcEngineNative.destroy(rtcEngine);
                    // Reset last, after native destroy, so a later init can build a new engine and
                    // checkRtcEngineObj rejects queued calls from here on.
                    rtcEngine = -1;
                    LogUtils.logD(TAG, "_destroy_ java");
                }
            }
        });
    }

    /**
     * 返回RtcEngine对象是否被销毁
     */
    public boolean hasDestroyed() {
        // Reads the handle on the worker and blocks for the answer. Because the read goes to the
        // front of the queue, a destroy that is posted but has not yet run still gives false.
        return ThreadUtils.invokeAtFrontUninterruptibly(mWorkHandler, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    return rtcEngine == -1;
                } catch (RuntimeException e) {
                    Logging.e(TAG, "hasDestroyed failed = " + e);
                    return false;
                }
            }
        }).booleanValue();
    }

    /**
     * Runs on the caller's thread and does nothing until init's queued task has created the
     * client.
     */
    public void setDeviceOrientation(int orientation) {
        if (null != mPeerConnectionClient) {
            mPeerConnectionClient.setDeviceOrientation(orientation);
        }
    }

    /**
     * Guard used by most queued tasks: while the handle is -1 it logs an error with the given
     * label and returns false, otherwise it returns true.
     */
    private boolean checkRtcEngineObj(String method) {
        if (rtcEngine == -1) {
            LogUtils.logE(TAG, "!!!!!!!!!!!!!!!!" + method + "  pls check hte rtcEngine pointer " +
                    "object ,cur it is null");
            return false;
        }
        return true;
    }

    /**
     * 设置人员信息
     *
     * @param pszPeerId      人员ID
     * @param pszDisplayName 显示名字
     * @param pszRoomId      房间ID
     */
    public void setUserInfo(final String pszPeerId, final String pszDisplayName, final String pszRoomId) {
        // Must run after init and before playback. It creates the RoomListener once and wires
        // onRoomListener, which lets room events update network state and lets startPlayingStream
        // and startPlayingStreamForView proceed.
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("setUserInfo")){
                LogUtils.logD(TAG, "_setUserInfo_ java");
                // Repeated calls keep the same listener. leaveRoom nulls it, so the first call
                // after leaving creates a new one.
                if (roomListener == null)
                    roomListener = new RoomListener();
                roomListener.setOnRoomListener(onRoomListener);
                mRtcEngineNative.setUserInfo(pszPeerId, pszDisplayName, pszRoomId, rtcEngine);
            }
        });
    }

    /**
     * 注册监听者
     *
     * @param eType 监听的消息类型，参考MRTCListenerType
     */
    public void registerListener(final MRTCListenerType eType) {

        // The listener type reaches native as its integer code.
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("RegisterListener")){
                LogUtils.logD(TAG, "_registerListener_ type = " + eType + " java");
                mRtcEngineNative.registerListener(eType.getType(), rtcEngine);
            }
        });
    }

    /**
     * 注册监听者(需要对发送或接受的视频帧的视频数据进行处理的时候使用)
     *
     * @param eListenerType 监听的消息类型，参考MRTCVideoListenerType
     * @param eDataType     数据类型，参考MRTCVideoDataType
     * @param pszPeerId     人员ID
     */
    public void registerVideoListener(final MRTCVideoListenerType eListenerType, final MRTCVideoDataType eDataType,
                                      final String pszPeerId) {
        // An empty peer id throws AssertionError on the caller's thread before anything is queued.
        if (TextUtils.isEmpty(pszPeerId))
            throw new AssertionError();
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("RegisterVideoListener")){
                LogUtils.logD(TAG, "_registerVideoListener_ type = " + eDataType + " peerid = " + pszPeerId + " java");
                mRtcEngineNative.registerVideoListener(eListenerType.getType(), eDataType.getType(), pszPeerId, rtcEngine);
            }
        });
    }


    /**
     * 注册监听者(用于回调声音音量值)
     *
     * @param audioSourceType 音频流类型
     * @param userId 服务端分配唯一ID
     */
    public void registerSoundLevelListener(final MRTCAudioSourceType audioSourceType, final String userId) {
        // Same rule as registerVideoListener: an empty user id throws AssertionError at once.
        if (TextUtils.isEmpty(userId)) {
            throw new AssertionError();
        }
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("registerSoundLevelListener")){
                LogUtils.logD(TAG, "_registerSoundLevelListener_ audioSourceType = " + audioSourceType + " userId = " + userId + " java");
                mRtcEngineNative.registerSoundLevelListener(audioSourceType.getType(), userId, rtcEngine);
            }
        });
    }


    /**
     * 进入房间
     *
     * @param loginConfigParams 配置参数，具体参考LoginConfigParams
     */
    public void joinRoom(final LoginConfigParams loginConfigParams) {

        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("JoinRoom")){
                //更新rtc场景
                PeerConnectionClient.updateSDKScene(loginConfigParams.mRtcScene);
                // Without a client, the join is skipped even though a handle exists.
                if (null != mPeerConnectionClient) {
                    mPeerConnectionClient.setmStreamLevel(loginConfigParams.mStreamLevel);
                    LogUtils.logD(TAG, "_joinRoom_  java");
                    // One flag sets both stereo playout and stereo capture in WebRTC's audio
                    // manager, before the native join.
                    WebRtcAudioManager.setStereoOutput(loginConfigParams.mAudioChannelsStereo);
                    WebRtcAudioManager.setStereoInput(loginConfigParams.mAudioChannelsStereo);
                    mRtcEngineNative.joinRoom(loginConfigParams, rtcEngine);
                    // After every join, the report-monitor listener is registered in addition to
                    // any listeners the caller registered.
                    mRtcEngineNative.registerListener(MRTCAdapter.MRTCListenerType.TYPE_LISTENER_REPORT_MONITOR.getType(), rtcEngine);
                }
            }
        });
        RoomListener roomListener = new RoomListener();
        roomListener.setOnRoomListener(onRoomListener);
    }

    /**
     * 进入房间
     *
     * @param loginConfigParams 配置参数，具体参考LoginConfigParams
     */
    public int joinRoomSync(final LoginConfigParams loginConfigParams) {
        // Blocking variant. It returns 2 when no engine exists, 0 when the client is missing and
        // nothing was joined, and otherwise the native join code.
        return ThreadUtils.invokeAtFrontUninterruptibly(mWorkHandler, () -> {
            int retCode = 0;
            if(checkRtcEngineObj("JoinRoom")){
                //更新rtc场景
                PeerConnectionClient.updateSDKScene(loginConfigParams.mRtcScene);
                if (null != mPeerConnectionClient) {
                    mPeerConnectionClient.setmStreamLevel(loginConfigParams.mStreamLevel);
                    LogUtils.logD(TAG, "_joinRoom_  java");
                    WebRtcAudioManager.setStereoOutput(loginConfigParams.mAudioChannelsStereo);
                    WebRtcAudioManager.setStereoInput(loginConfigParams.mAudioChannelsStereo);
                    retCode = mRtcEngineNative.joinRoom(loginConfigParams, rtcEngine);
                    mRtcEngineNative.registerListener(MRTCAdapter.MRTCListenerType.TYPE_LISTENER_REPORT_MONITOR.getType(), rtcEngine);
                }
            }else{
                retCode = 2;
            }

            RoomListener roomListener = new RoomListener();
            roomListener.setOnRoomListener(onRoomListener);
            return retCode;
        });
    }


    /**
     * 离开房间
     */
    public void leaveRoom() {
        // Both playback lists are emptied on the caller's thread at once, each renderer released
        // first, before the native leave runs on the worker.
        synchronized (mPlayListLock) {
            mPeerDataList.clear();  //清除SurfaceView
            for(MRTCRenderer bean : mRenderList) {
                bean.release();
            }
            mRenderList.clear();
        }

        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("leaveRoom")){
                LogUtils.logD(TAG, "_leaveRoom_  java");
                // With roomListener cleared, playback calls are ignored until setUserInfo runs
                // again.
                roomListener = null;
                mRtcEngineNative.leaveRoom(rtcEngine);
            }
        });
    }

    /**
     * 离开房间
     */
    public int leaveRoomSync() {
        synchronized (mPlayListLock) {
            mPeerDataList.clear();  //清除SurfaceView
            for(MRTCRenderer bean : mRenderList) {
                bean.release();
            }
            mRenderList.clear();
        }

        // Returns 2 with no engine, otherwise the native leave code. The renderers have already
        // been released on the caller's thread by then.
        return ThreadUtils.invokeAtFrontUninterruptibly(mWorkHandler, () -> {
            if(checkRtcEngineObj("leaveRoom")){
                LogUtils.logD(TAG, "_leaveRoom_  java");
                roomListener = null;
                return mRtcEngineNative.leaveRoom(rtcEngine);
            }
            return 2;
        });
    }

    /**
     * 进入IM房间
     * @param loginConfigParams 配置参数，具体参考LoginConfigParams
     */
    public void joinIMRoom(final IMLoginConfigParams loginConfigParams, String sRoomUUID) {
        // No handle check is made; whatever rtcEngine holds when the task runs goes to native.
        mWorkHandler.post(() -> {
                mRtcEngineNative.joinIMRoom(loginConfigParams,sRoomUUID, rtcEngine);
                });
    }

        /**
         * 进入IM房间
         *
         * @param loginConfigParams 配置参数，具体参考LoginConfigParams
         */
        public int joinIMRoomSync(final IMLoginConfigParams loginConfigParams, String sRoomUUID) {
            // Blocks and returns the native join code unchanged.
            return ThreadUtils.invokeAtFrontUninterruptibly(mWorkHandler, () -> {
                    return mRtcEngineNative.joinIMRoom(loginConfigParams,sRoomUUID, rtcEngine);
                });
        }

        /**
         * 离开IM的房间
         */
        public void leaveIMRoom(final String pszRoomId) {
            // The native call takes the handle before the room id, the reverse of the joinIMRoom
            // argument order.
            mWorkHandler.post(() -> mRtcEngineNative.leaveIMRoom(rtcEngine, pszRoomId));
        }

        /**
         * 离开IM的房间
         */
        public int leaveIMRoomSync(final String pszRoomId) {
            return ThreadUtils.invokeAtFrontUninterruptibly(mWorkHandler, () -> mRtcEngineNative.leaveIMRoom(rtcEngine, pszRoomId));
        }

    /**
     * 开始屏幕共享
     *
     * @param videoOption 屏幕的视频流参数
     * @param eVideoType  屏幕共享的视频分辨率
     */
    public void startScreenSharing(final MRTCScreenOption videoOption, final int eVideoType, String mStreamLevel) {
        mWorkHandler.post(() -> {
            if(!checkRtcEngineObj("StartScreen")){
                return;
            }

            // Builds a new option object from the caller's fields, so the size and bitrate limits
            // below never change the caller's MRTCScreenOption. startLocalPreview, by contrast,
            // edits its argument in place.
            MRTCScreenOption screenOption = new MRTCScreenOption();
            screenOption.m_nEncodeQuality = videoOption.m_nEncodeQuality;
            screenOption.m_nWidth = videoOption.m_nWidth;
            screenOption.m_nHeight = videoOption.m_nHeight;
            screenOption.limitMinAdaptResolutionHeight = videoOption.limitMinAdaptResolutionHeight;
            screenOption.limitMinAdaptResolutionWidth = videoOption.limitMinAdaptResolutionWidth;
            screenOption.m_nNumSpatialLayers = videoOption.m_nNumSpatialLayers;
            screenOption.m_nMaxVideoBW = videoOption.m_nMaxVideoBW;
            screenOption.bReconnectRecoverSharedScreen = videoOption.bReconnectRecoverSharedScreen;

            screenOption.m_bMirror = videoOption.m_bMirror;
            screenOption.m_nFPS = videoOption.m_nFPS;
            screenOption.m_nStartVideoBW = videoOption.m_nStartVideoBW;
            screenOption.m_nNoLayersBW = videoOption.m_nNoLayersBW;
            screenOption.m_MinVideoBW = videoOption.m_MinVideoBW;
            screenOption.streamId = videoOption.streamId;

            //按流等级限制最大分辨率
            switch (Integer.parseInt(mStreamLevel)) {
                // The level is parsed with Integer.parseInt, so a non-numeric string throws
                // NumberFormatException on the worker. Level 0 throws AssertionError, and levels
                // outside 0 to 3 keep the caller's size.
                case 0:
                    throw new AssertionError();
                // Portrait caps for screen content: if either side is over the cap, both sides are
                // replaced. Example: level 2 with 1080x1920 has 1080 > 720, so it becomes
                // 720x1280; 600x1000 stays as it is.
                case 1:
                    if (screenOption.m_nWidth > 360 || screenOption.m_nHeight > 640) {
                        screenOption.m_nWidth = 360;
                        screenOption.m_nHeight = 640;
                    }
                    break;
                case 2:
                    if (screenOption.m_nWidth > 720 || screenOption.m_nHeight > 1280) {
                        screenOption.m_nWidth = 720;
                        screenOption.m_nHeight = 1280;
                    }
                    break;
                case 3:
                    if (screenOption.m_nWidth > 1080 || screenOption.m_nHeight > 1920) {
                        screenOption.m_nWidth = 1080;
                        screenOption.m_nHeight = 1920;
                    }
                    break;
            }

            //码率为800时按流等级取默认码率，其它情况以传递的码率为准(乘以1000)
            if (800 == screenOption.m_nMaxVideoBW) {
                // The value 800 selects the level default instead of being scaled: level 1 gives
                // 800000, level 2 gives 1800000, level 3 gives 2500000. Any other value is
                // multiplied by 1000, so 1500 becomes 1500000 and 0 stays 0.
                switch (Integer.parseInt(mStreamLevel)) {
                    case 0:
                        throw new AssertionError();
                    case 1:
                        screenOption.m_nMaxVideoBW = 800000;
                        break;
                    case 2:
                        screenOption.m_nMaxVideoBW = 1800000;
                        break;
                    case 3:
                        screenOption.m_nMaxVideoBW = 2500000;
                        break;
                }
            } else {
                screenOption.m_nMaxVideoBW *= 1000;
            }
            // The current client is attached as the capture proxy before the options reach native.
            screenOption.cameraProxyObj = mPeerConnectionClient;
            LogUtils.logD(TAG, "_startScreenSharing_  java");
            mRtcEngineNative.startScreenSharing(screenOption, eVideoType, rtcEngine);
        });
    }


    /**
     * 关闭屏幕共享
     */
    public void stopScreenSharing() {
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("stopScreen")){
                LogUtils.logD(TAG, "_stopScreenSharing_  java");
                mRtcEngineNative.stopScreenSharing(rtcEngine);
            }
        });

    }

    /**
     * 切换屏幕共享的内容模式
     */
    public void changeSharingVideoStreamMode(final ContentHint contentHintMode) {
        // The content hint reaches native as its integer code through a static call.
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("changeSharingVideoStreamMode")){
                LogUtils.logD(TAG, "_changeSharingVideoStreamMode_  java");
                MRTCEngineNative.changeSharingVideoStreamMode(contentHintMode.getType(), rtcEngine);
            }
        });
    }

    /**
     * 开始人员状态（预览）
     *
     * @param videoOption 视频流参数
     */
    public void startLocalPreview(final MRTCCameraOption videoOption, final int eVideoType, final String mStreamLevel) {
        mWorkHandler.post(() -> {
            Log.i("PCRTCClient", "jni startCamera peerConnectionClient = " + mPeerConnectionClient);
            if(!checkRtcEngineObj("startCamera")){
                return;
            }

            //按流等级限制最大分辨率
            switch (Integer.parseInt(mStreamLevel)) {
                // Same parsing as screen sharing: a non-numeric level throws, 0 throws
                // AssertionError, and unknown levels keep the size.
                case 0:
                    throw new AssertionError();
                // Landscape caps for camera capture, written into the caller's own
                // MRTCCameraOption, so the caller sees the clamped size afterwards. Example: level
                // 1 turns 1280x720 into 640x360. 600x400 also becomes 640x360, because the height
                // 400 is over 360, which makes the width grow.
                case 1:
                    if (videoOption.m_nWidth > 640 || videoOption.m_nHeight > 360) {
                        videoOption.m_nWidth = 640;
                        videoOption.m_nHeight = 360;
                    }
                    break;
                case 2:
                    if (videoOption.m_nWidth > 1280 || videoOption.m_nHeight > 720) {
                        videoOption.m_nWidth = 1280;
                        videoOption.m_nHeight = 720;
                    }
                    break;
                case 3:
                    if (videoOption.m_nWidth > 1920 || videoOption.m_nHeight > 1080) {
                        videoOption.m_nWidth = 1920;
                        videoOption.m_nHeight = 1080;
                    }
                    break;
            }
            // The client is stored on the caller's option object as the capture proxy.
            videoOption.cameraProxyObj = mPeerConnectionClient;
            LogUtils.logD(TAG, "_startLocalPreview_  java");
            mRtcEngineNative.startLocalPreview(videoOption, eVideoType, rtcEngine);
        });

    }


    /**
     * 开始推流
     *
     * @param videoOption 视频流参数
     */
    public void startPublishing(final MRTCPublishOption videoOption, final String mStreamLevel) {
        mWorkHandler.post(() -> {
            Log.i("PCRTCClient", "jni startPublishing peerConnectionClient = " + mPeerConnectionClient);
            if(!checkRtcEngineObj("startPublishing")){
                return;
            }

            //初始化推流参数
            MRTCPublishOption publishOption = new MRTCPublishOption();
            // Only bitrate, layer count, adaptation floor, frame rate, start bitrate and stream id
            // are copied; every other field keeps the new object's defaults.
            publishOption.m_nMaxVideoBW = videoOption.m_nMaxVideoBW;
            publishOption.m_nNumSpatialLayers = videoOption.m_nNumSpatialLayers;
            publishOption.limitMinAdaptResolutionHeight = videoOption.limitMinAdaptResolutionHeight;
            publishOption.limitMinAdaptResolutionWidth = videoOption.limitMinAdaptResolutionWidth;
            publishOption.m_nFPS = videoOption.m_nFPS;
            publishOption.m_nStartVideoBW = videoOption.m_nStartVideoBW;
            publishOption.streamId = videoOption.streamId;


            //码率为800时按流等级取默认码率，其它情况以传递的码率为准(乘以1000)
            if (800 == publishOption.m_nMaxVideoBW) {
                // Same bitrate rule as screen sharing: 800 takes the level default (level 2 gives
                // 1800000) and anything else is multiplied by 1000. No resolution clamp happens
                // here.
                switch (Integer.parseInt(mStreamLevel)) {
                    case 0:
                        throw new AssertionError();
                    case 1:
                        publishOption.m_nMaxVideoBW = 800000;
                        break;
                    case 2:
                        publishOption.m_nMaxVideoBW = 1800000;
                        break;
                    case 3:
                        publishOption.m_nMaxVideoBW = 2500000;
                        break;
                }
            } else {
                publishOption.m_nMaxVideoBW *= 1000;
            }
            // No-layer and minimum bitrates are always sent as 0, whatever the caller set.
            publishOption.m_nNoLayersBW = 0;
            publishOption.m_MinVideoBW = 0;
            LogUtils.logD(TAG, "_startPublishing_  java");
            mRtcEngineNative.startPublishing(publishOption, rtcEngine);
        });
    }


    /**
     * 关闭人员状态(与调用startPreview配对使用)
     */
    public void stopLocalPreview() {
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("stopLocalPreview")){
                LogUtils.logD(TAG, "_stopLocalPreview_  java");
                mRtcEngineNative.stopLocalPreview(rtcEngine);
            }
        });
    }


    /**
     * 停止推流
     */
    public void stopPublishing() {
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("stopPublishing")){

                LogUtils.logD(TAG, "_stopPublishing_  java");
                mRtcEngineNative.stopPublishing(rtcEngine);
            }
        });
    }

    /**
     * 设置模式
     *
     * @param mode SDK的模式 参考 MRTCModeType
     */
    public void setMode(final MRTCModeType mode) {
        // The phone-state and room callbacks also call this, so their mode changes wait behind any
        // work already queued.
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("setMode")){
                LogUtils.logD(TAG, "_setMode_  mode = " + mode + " java");
                mRtcEngineNative.setMode(mode.getType(), rtcEngine);
            }
        });
    }

    /**
     * 开始语音
     */
    public void startMicStreaming(final MRTCAudioOption option) {

        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("startMic")){
                LogUtils.logD(TAG, "_startMicStreaming_ java");
                mRtcEngineNative.startMicStreaming(option, rtcEngine);

                // After the native start, an error callback is installed on WebRTC's audio
                // recorder, which applies to the whole process. All three error kinds forward only
                // the message with code 0, and only while a client exists.
                WebRtcAudioRecord.setErrorCallback(new WebRtcAudioRecord.WebRtcAudioRecordErrorCallback() {
                    @Override
                    public void onWebRtcAudioRecordInitError(String errorMessage) {
                        if (null != mPeerConnectionClient) {
                            // The anonymous class reads the rtcEngine field when the error fires,
                            // not when the callback was installed.
                            PeerConnectionClient.getWebrtcVideoAndAudioDeviceError(0, errorMessage, rtcEngine);
                        }
                    }

                    @Override
                    public void onWebRtcAudioRecordStartError(WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String errorMessage) {
                        if (null != mPeerConnectionClient) {
                            PeerConnectionClient.getWebrtcVideoAndAudioDeviceError(0,errorMessage, rtcEngine);
                        }
                    }

                    @Override
                    public void onWebRtcAudioRecordError(String errorMessage) {
                        if (null != mPeerConnectionClient) {
                            PeerConnectionClient.getWebrtcVideoAndAudioDeviceError(0,errorMessage, rtcEngine);
                        }
                    }
                });
            }
        });
    }

    /**
     * 关闭语音
     */
    public void stopMicStreaming() {
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("stopMic")){
                LogUtils.logD(TAG, "_stopMicStreaming_ java");
                mRtcEngineNative.stopMicStreaming(rtcEngine);
            }
        });
    }

    /**
     * 是否关闭音频
     *
     * @param pszPeerId          人员ID
     * @param rtcAudioSourceType 音频流类型
     * @param bEnable            true表示关闭(暂停)，false表示打开(继续)
     */
    public void muteAudio(final String pszPeerId, final int rtcAudioSourceType, final boolean bEnable) {

        // Per the parameter doc, true pauses and false resumes; the flag reaches native unchanged.
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("startAudio")){
                LogUtils.logD(TAG, "_muteAudio_  peerid = " + pszPeerId + "sourceType= " + rtcAudioSourceType + " bEnable= " + bEnable + " java");
                mRtcEngineNative.muteAudio(pszPeerId, rtcAudioSourceType, bEnable, rtcEngine);
            }
        });
    }

    /**
     * 是否关闭订阅视频
     * @param pszPeerId 人员ID
     * @param rtcVideoSource 视频流类型
     * @param bEnable 是否禁用视频流
     */
    public void muteVideo(final String pszPeerId, final int rtcVideoSource, final boolean bEnable) {
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("muteVideo")){
                LogUtils.logD(TAG, "_muteVideo_  peerid = " + pszPeerId + "sourceType= " + rtcVideoSource + " bEnable= " + bEnable + " java");
                mRtcEngineNative.muteVideo(pszPeerId, rtcVideoSource, bEnable, rtcEngine);
            }
        });
    }

    /**
     * 设置重连的最大次数与最大时长
     * @param maxTimes   最大重连次数
     * @param maxSeconds 最大重连时长
     */
    public void setReConnectLimit(int maxTimes,int maxSeconds) {
        // Both limits go to the static native setter unchanged; no range is enforced here.
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("setReConnectLimit")){
                LogUtils.logD(TAG, "_setReConnectLimit_ maxTimes= " + maxTimes + "maxSeconds= " + maxSeconds + " java");
                MRTCEngineNative.setReConnectLimit(maxTimes,maxSeconds,rtcEngine);
            }
        });

    }

    /**
     * 设置拉取的视频流类型
     * @param peerid 人员ID
     * @param sourceType 视频源类型
     * @param videoType 要拉取的视频流类型
     */
    public void setPlayStreamVideoType(String peerid,int sourceType,int videoType) {
        // Source type and requested video type reach native as raw integers.
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("setReConnectLimit")){
                LogUtils.logD(TAG, "_setPlayStreamVideoType_ java");
                mRtcEngineNative.setPlayStreamVideoType(peerid,sourceType,videoType,rtcEngine);
            }
        });
    }


    /**
     * 推送手机里的音频
     */
    public void startShareAudioStream(final MRTCAudioOption option, final Context context, final Intent resultData) {
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("startShareAudioStream")){
                LogUtils.logD(TAG, "_startShareAudioStream_ java");
                // Only the option and the handle reach native.
                mRtcEngineNative.startShareAudioStream(option, rtcEngine);
            }
        });
    }

    /**
     * 停止推送手机里的音频
     */
    public void stopShareAudioStream(Context context) {
        mWorkHandler.post(() -> {
            if(checkRtcEngineObj("stopShareAudioStream")) {
                LogUtils.logD(TAG, "_stopShareAudioStream_ java");
                mRtcEngineNative.stopShareAudioStream(rtcEngine);
            }
        });
    }

    /**
     * 停止推送手机里的音频
     */
    private void stopShareAudioService() {
        // Does nothing while no client exists.
        if (null != mPeerConnectionClient) {
            mPeerConnectionClient.stopShareAudioService();
        }
    }

    /**
     * 启动推送手机里的音频
     */
    private void startShareAudioService(final long rtcEnginePtr) {
        // Passes the handle it is given, not the field, and does nothing without a client.
        if (null != mPeerConnectionClient) {
            mPeerConnectionClient.startShareAudioService(rtcEnginePtr);
        }
    }

    /**
     * 设置录屏授权的结果数据
     */
    public void setMediaProjectionPermissionResultData(final Intent data) {
        // Stored statically on PeerConnectionClient on the caller's thread instead of being
        // queued, so it is in place before any screen-sharing task posted afterwards runs.
        PeerConnectionClient.setsMediaProjectionPermissionResultData(data);
    }

    /**
     * 设置本地视频帧回调
     *
     * @param frameType        视频帧类型
     * @param frameListener    回调函数，返回视频图像数据
     */
    public void setLocalVideoProcessListener(final MRTCVideoFrameType frameType, final MRTCVideoFrameListener frameListener) {
        // If the client does not exist when the task runs, the listener is dropped, so this only
        // works once init's task has run.
        mWorkHandler.post(() -> {
            if (null != mPeerConnectionClient) {
                mPeerConnectionClient.setLocalVideoProcessListener(frameType, frameListener);
            }
        });
    }


    /**
     * 推送自定义视频数据,主流
     *
     * @param pVideoFrame  * 你需要保证写入的 MRTCVideoFrame 数据一定是可复用的,修改其中的 buffer 和width height数据内容
     */
    public void sendCustomVideoData(MRTCVideoFrame pVideoFrame) {
        // Sends on channel One; startCustomVideo and stopCustomVideo without a channel use the
        // same channel.
        sendCustomVideoData(pVideoFrame, MRTCAdapter.MRTPublishChannel.MRTCPublishChannelOne);
    }

    /**
     * 开启自定义视频推流  主流
     * @param option 参数配置
     */
    public void startCustomVideo(MRTCCustomVideoOption option) {
        startCustomVideo(option, MRTCAdapter.MRTPublishChannel.MRTCPublishChannelOne);
    }

    public void stopCustomVideo() {
        stopCustomVideo(MRTCAdapter.MRTPublishChannel.MRTCPublishChannelOne);
    }

    /**
     * 推送自定义视频数据
     *
     * @param pVideoFrame       * 你需要保证写入的 MRTCVideoFrame 数据一定是可复用的,修改其中的 buffer 和width height数据内容
     * @param publishChannel 通道
     */
    public void sendCustomVideoData(MRTCVideoFrame pVideoFrame, MRTCAdapter.MRTPublishChannel publishChannel) {
        // The frame object is read only when the task runs, so changes the caller makes before
        // then are what gets sent. Without a client, the frame is dropped.
        mWorkHandler.post(() -> {
            if (null != mPeerConnectionClient) {
                mPeerConnectionClient.sendCustomVideoData(pVideoFrame, publishChannel, rtcEngine);
            }
        });
    }

    /**
     * 开启自定义视频推流
     * @param option 参数配置
     * @param publishChannel 通道
     */
    public void startCustomVideo(MRTCCustomVideoOption option, MRTCAdapter.MRTPublishChannel publishChannel) {
        // Static native call with the channel's integer code and the current handle; no handle
        // check.
        mWorkHandler.post(() -> MRTCEngineNative.startCustomChannelVideo(option, publishChannel.getType(), rtcEngine));
    }

    public void stopCustomVideo(MRTCAdapter.MRTPublishChannel publishChannel) {
        mWorkHandler.post(() -> MRTCEngineNative.stopCustomChannelVideo(publishChannel.getType(), rtcEngine));
    }

    /**
     * 开启自定义音频推流
     *
     * @param option 参数配置
     */
    public void startCustomAudio(MRTCAudioOption option) {
        mWorkHandler.post(() -> MRTCEngineNative.startCustomAudio(option, rtcEngine));
    }

    /**
     * 关闭推送自定义音频
     */
    public void stopCustomAudio() {
        mWorkHandler.post(() -> MRTCEngineNative.stopCustomAudio(rtcEngine));
    }

    /**
     * 推送自定义音频数据
     *
     * @param data         音频帧数据
     * @param sampleRate   输入音频数据的采样率
     * @param channelCount 输入音频数据的声道数
     * @param frameCount   输入音频数据的帧数
     */
    public void sendCustomAudioData(byte[] data, int sampleRate, int channelCount, int frameCount) {
        // The byte array is captured by reference, not copied, until the task runs. Sample rate,
        // channel count and frame count describe it and pass through unchanged.
        mWorkHandler.post(() -> {
            if (null != mPeerConnectionClient) {
                mPeerConnectionClient.sendCustomAudioData(data, sampleRate, channelCount, frameCount, rtcEngine);
            }
        });
    }


    /**
     * 设置本地音频回调
     *
     * @param audioFrameType     音频帧的类型
     * @param audioFrameListener 回调函数，返回音频帧
     */
    public void setAudioFrameListener(MRTCAudioFrameType audioFrameType, MRTCAudioFrameListener audioFrameListener) {
        // A null listener removes the plugin in slot 0; otherwise the listener is added in slot 0
        // as the raw, before-effect recording plugin. Both branches address the same slot.
        mWorkHandler.post(() -> {
            checkRtcEngineObj("setAudioFrameListener");
            if (audioFrameListener == null) {
                MRTCEngineNative.removeEffectPlugin(0, rtcEngine);
            } else {
                MRTCEngineNative.addEffectPlugin(0, MRTCPluginType.TYPE_PLUGIN_AUDIO_RECORD_EFFECT_RAW_BEFORE.getType(), audioFrameListener, rtcEngine);
            }
        });
    }

    /**
     * SDKapi 注册监听接受到的麦克风数据
     *
     * @param mCallbackAudioFrame 麦克风声音回调
     */

    public void registerReceivedMicAudioFrameListener(MRTCAudioProcessListener mCallbackAudioFrame) {
        // Registered with whatever handle exists when the task runs; there is no check and no way
        // to remove it here.
        mWorkHandler.post(() -> MRTCEngineNative.addReceiveAudioPlugin(mCallbackAudioFrame, rtcEngine));
    }

    /**
     * 视频sei回调
     */
    public void setVideoSeiInfoListener(MRTCVideoFrameSeiListener frameSeiLisrener) {
        // Dropped if no client exists when the task runs.
        mWorkHandler.post(() -> {
            if (null != mPeerConnectionClient) {
                mPeerConnectionClient.setVideoSeiInfoCallback(frameSeiLisrener);
            }
        });
    }


    /**
     * 设置耳机监听
     *
     * @param enable true表示开启，false表示关闭
     */
    public void setInEarMonitoring(boolean enable) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("setInearMonitoring")) {
                LogUtils.logD(TAG, "_setInearMonitoring_ java");
                mRtcEngineNative.setInearMonitoring(enable, rtcEngine);
            }
        });
    }


    /**
     * 测试开关,RTC库接口调用方可以调用些函数来触发RTC库做一些免入侵的调试行为
     *
     */
    public void setSDKInterTestField(String testField) {
        // Forwarded only while an engine exists, though the native call itself takes no handle.
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("setSDKInterTestField")) {
                MRTCEngineNative.setSDKInterTestField(testField);
            }
        });
    }


    /**
     * 设置耳机监听音量
     *
     * @param volume 音量大小
     */
    public void setInEarMonitoringVolume(int volume) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("setInEarMonitoringVolume")) {
                LogUtils.logD(TAG, "_setInEarMonitoringVolume_ volume= " + volume + " java");
                mRtcEngineNative.setInEarMonitoringVolume(volume, rtcEngine);
            }
        });
    }

    /**
     * 开始播放本地音乐文件
     *
     * @param path 文件路径
     */
    public void startPlayMusic(String path) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("startPlayMusic")) {
                LogUtils.logD(TAG, "_startPlayMusic_ java");
                // The path reaches native unchanged; pause, resume and stop below act on the same
                // playback through the handle.
                mRtcEngineNative.startPlayMusic(path, rtcEngine);
            }
        });
    }

    /**
     * 暂停播放本地音乐文件
     */
    public void pausePlayMusic() {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("pausePlayMusic")) {
                LogUtils.logD(TAG, "_pausePlayMusic_  java");
                mRtcEngineNative.pausePlayMusic(rtcEngine);
            }
        });
    }

    /**
     * 恢复播放本地音乐文件
     */
    public void resumePlayMusic() {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("resumePlayMusic")) {
                LogUtils.logD(TAG, "_resumePlayMusic_  java");
                mRtcEngineNative.resumePlayMusic(rtcEngine);
            }
        });
    }

    /**
     * 停止播放本地音乐文件
     */
    public void stopPlayMusic() {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("stopPlayMusic")) {
                LogUtils.logD(TAG, "_stopPlayMusic_  java");
                mRtcEngineNative.stopPlayMusic(rtcEngine);
            }
        });
    }

    /**
     * 设置播放的音量
     *
     * @param volume 音量大小
     */
    public void setMusicPlayOutVolume(int volume) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("setMusicPlayoutVolume"))
                mRtcEngineNative.setMusicPlayoutVolume(volume, rtcEngine);
        });

    }

    /**
     * 设置发送的音量
     *
     * @param volume 音量大小
     */

    public void setMusicPublishVolume(int volume) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("setMusicPublishVolume")) {
                mRtcEngineNative.setMusicPublishVolume(volume, rtcEngine);
            }
        });
    }

    /**
     * 获取采集时的音量增益
     *
     * @return 返回采集时的音量增益
     */
    public int getAudioCaptureVolume() {
        // Runs on the caller's thread and returns at once. The check outside the lock skips
        // locking when no engine exists; the check inside catches a destroy that finished in the
        // meantime. Returns 0 when there is no engine.
        if(checkRtcEngineObj("getAudioCaptureVolume")) {
            synchronized (mEngineLock) {
                if (checkRtcEngineObj("getAudioCaptureVolume")) {
                    return mRtcEngineNative.getAudioCaptureVolume(rtcEngine);
                }
            }
        }
        return 0;
    }

    /**
     * 设置采集时的音量增益
     *
     * @param volume 音量大小
     */
    public void setAudioCaptureVolume(int volume) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("setAudioCaptureVolume")) {
                mRtcEngineNative.setAudioCaptureVolume(volume, rtcEngine);
            }
        });
    }

    /**
     * 获取播放的音量增益
     *
     * @return 返回播放的音量增益
     */
    public int getAudioPlayoutVolume() {
        if(checkRtcEngineObj("getAudioPlayoutVolume")) {
            synchronized (mEngineLock) {
                // Same locking pattern as getAudioCaptureVolume, with 0 when no engine exists.
                if (checkRtcEngineObj("getAudioPlayoutVolume")) {
                    return mRtcEngineNative.getAudioPlayoutVolume(rtcEngine);
                }
            }
        }
        return 0;
    }

    /**
     * 设置播放的音量增益
     *
     * @param volume 音量大小
     */
    public void setAudioPlayoutVolume(int volume) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("setAudioPlayoutVolume")) {
                mRtcEngineNative.setAudioPlayoutVolume(volume, rtcEngine);
            }
        });
    }

    /**
     * 开始混流
     *
     * @param encodingOption     CDN混屏的编码配置参数
     * @param userLists          混流列表参数
     * @param liveStreamingParam CDN流的地址
     * @param listener           回调函数：返回调用的状态码（错误消息）
     */
    public void startLiveStreaming(MRTCAdapter.MRTCLiveStreamingEncoding encodingOption, ArrayList<MRTCAdapter.MRTCLiveStreamingUserList> userLists, MRTCAdapter.MRTCLiveStreamingInfo liveStreamingParam, MRTCAdapter.OnLiveStreamListener listener) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("startLiveStreaming")) {
                // Options, user list and listener are handed to native as objects; results come
                // back through the listener, not a return value.
                MRTCEngineNative.startLiveStreaming(encodingOption, userLists, liveStreamingParam, listener, rtcEngine);
            }
        });
    }

    /**
     * 更新混流（混流过程中使用的接口）
     *
     * @param userLists           混流列表参数
     * @param eLiveStreamModeType 更新流的模式
     * @param updateLiveStream    回调接口：返回更新过程中的返回码和更新流的模式
     */
    public void updateLiveStreaming(ArrayList<MRTCAdapter.MRTCLiveStreamingUserList> userLists, MRTCAdapter.MRTCLiveStreamMode eLiveStreamModeType, MRTCAdapter.UpdateLiveStreamListener updateLiveStream) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("updateLiveStreaming")) {
                // The stream mode reaches native as its integer code.
                MRTCEngineNative.updateLiveStreaming(userLists, eLiveStreamModeType.getType(), updateLiveStream, rtcEngine);
            }
        });
    }

    /**
     * 结束混流
     *
     * @param stopLive 回调函数：返回调用的状态码（错误消息）
     */
    public void stopLiveStreaming(MRTCAdapter.StopLiveStreamListener stopLive) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("stopLiveStreaming")) {
                MRTCEngineNative.stopLiveStreaming(stopLive, rtcEngine);
            }
        });
    }

    /**
     * 播放器要拉取的流
     *
     * @param pszPeerId          人员ID
     * @param mrtcSurfaceView    播放器的view
     * @param mrtcVideoSourceType 视频流类型
     */
    @Deprecated
    public void startPlayingStream(String pszPeerId, MRTCSurfaceView mrtcSurfaceView, MRTCVideoSourceType mrtcVideoSourceType) {
        mWorkHandler.post(() -> {
            // Nothing happens until setUserInfo has created roomListener. The check runs on the
            // worker, after tasks queued before it.
            if (roomListener == null) {
                return;
            }
            mUserInfo = new MRTCAttendanceListBean();
            mUserInfo.setUserId(pszPeerId);
            mUserInfo.setSurfaceView(mrtcSurfaceView);
            mUserInfo.setMrtcVideoSourceType(mrtcVideoSourceType);

            // The first entry also installs peerListener on the room listener. After that, an
            // entry equal to the new one under MRTCAttendanceListBean.equals is replaced,
            // otherwise the new one is appended.
            synchronized (mPlayListLock) {
                if (mPeerDataList.size() < 1) {
                    roomListener.setOnPeerListener(peerListener);
                    mPeerDataList.add(mUserInfo);
                } else {
                    boolean isExisted = false;
                    for (int i = 0; i < mPeerDataList.size(); i++) {
                        if (mPeerDataList.get(i).equals(mUserInfo)) {
                            mPeerDataList.set(i, mUserInfo);
                            isExisted = true;
                        }
                    }
                    if (!isExisted) {
                        mPeerDataList.add(mUserInfo);
                    }
                }
            }
        });
    }

    /**
     ** 设置视频的显示方式
     */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        // Not queued. Renderers read it only when a view is attached, so it affects views added
        // later through startPlayingStreamForView.
        this.scalingType = scalingType;
    }

    /**
     * 播放器要拉取的流 , 此播放器基于MRTCEngine
     *
     * @param roomId              房间ID
     * @param peerId              人员ID
     * @param renderView          渲染视图
     * @param VideoType           视频流类型，参考MRTCVideoSourceType
     * @param playListener        回调接口，返回调用的状态码（错误消息）
     */
    public void startPlayingStreamForView(String roomId, String peerId, View renderView, MRTCAdapter.MRTCVideoSourceType VideoType,  MRTCRenderer.PlayListener playListener) {
        // Passes the enum's integer code to the int overload.
        startPlayingStreamForView(roomId, peerId, renderView, VideoType.getType(), playListener);
    }

    public void startPlayingStreamForView(String roomId, String peerId, View renderView, int VideoType,  MRTCRenderer.PlayListener playListener) {
        // This check runs on the caller's thread, unlike startPlayingStream. With no room
        // listener, the view is never attached and playListener is never set.
        if (roomListener == null) {
            return;
        }
        //在工作线程中查找或创建渲染器，添加渲染视图切回视图所在线程执行
        mWorkHandler.post(() -> {
            // A null view ends the task before any renderer is looked up or created.
            if(renderView == null){
                return;
            }

            // Reuses the renderer for this room, peer and type, so a second call for the same
            // stream goes to the same renderer. A null playListener leaves any earlier listener in
            // place.
            MRTCRenderer render = findRender(roomId, peerId, VideoType);
            if (render == null) {
                render = new MRTCRenderer(roomId, peerId, VideoType);
            }
            if(playListener != null){
                render.setPlayListener(playListener);
            }

            MRTCRenderer finalRender = render;
            // Attaching happens on the view's own thread, and the current scalingType is applied
            // only if addRenderView returns true.
            renderView.post(()->{
                if (finalRender.addRenderView(renderView) == true){
                    finalRender.setScalingType(scalingType);
                }else {
                    LogUtils.logE("startPlayingStreamForView", "Add render view failed.");
                }
            });

            // The first renderer also installs rendererListener. A renderer already in the list
            // matches itself under equals and is put back in its slot; a new one is appended. The
            // list changes right away, before the view-thread task has attached the view.
            synchronized (mPlayListLock) {
                if (mRenderList.size() < 1) {
                    roomListener.setOnRenderListner(rendererListener);
                    mRenderList.add(render);
                } else {
                    boolean isExisted = false;
                    for (int i = 0; i < mRenderList.size(); i++) {
                        MRTCRenderer mRender = mRenderList.get(i);
                        if (mRender.equals(render)) {
                            mRenderList.set(i, render);
                            isExisted = true;
                        }
                    }
                    if (isExisted == false) {
                        mRenderList.add(render);
                    }
                }
            }
        });
    }

    public MRTCRenderer findRender(String roomId, String peerId, MRTCAdapter.MRTCVideoSourceType VideoType) {
        return findRender(roomId, peerId, VideoType.getType());
    }

    /**
     * Linear scan that returns the first renderer with the same room id, user id and source type,
     * or null. Called from rendererListener for each frame and from the worker.
     */
    public MRTCRenderer findRender(String roomId, String peerId, int VideoType){
        synchronized (mPlayListLock) {
            for(MRTCRenderer renderer : mRenderList){
                if (renderer.getRoomId().equals(roomId) && renderer.getUserId().equals(peerId)
                        && renderer.getVideoSourceType() == VideoType) {
                    return renderer;
                }
            }
        }
        return null;
    }

    /**
     * 停止拉流
     *
     * @param pszPeerId          人员ID
     * @param mrtcVideoSourceType 视频流类型，参考MRTCVideoSourceType
     */
    @Deprecated
    public void stopPlayingStream(String pszPeerId, MRTCVideoSourceType mrtcVideoSourceType) {
        // Removes every deprecated entry with this user and source type; the room is not
        // considered.
        mWorkHandler.post(() -> {
            if (null == mPeerDataList || mPeerDataList.isEmpty()) {
                return;
            }
            synchronized (mPlayListLock) {
                Iterator<MRTCAttendanceListBean> iterator = mPeerDataList.iterator();
                while (iterator.hasNext()) {
                    MRTCAttendanceListBean bean = iterator.next();
                    if (bean.getUserId().equals(pszPeerId) && bean.getMrtcVideoSourceType() == mrtcVideoSourceType.getType()) {
                        iterator.remove();
                    }
                }
            }
        });
    }

    /**
     * 停止拉取 渲染到View上面的流（有startPlayingStreamForView方法就要有这个）
     *
     * @param roomId     房间ID
     * @param peerId              人员ID
     * @param VideoType           视频流类型，参考MRTCVideoSourceType
     */
    public void stopPlayingStreamForView(String roomId, String peerId, MRTCAdapter.MRTCVideoSourceType VideoType) {
        stopPlayingStreamForView(roomId, peerId, VideoType.getType());
    }

    /**
     * Each matching renderer has its view removed and is released before it leaves the list, as
     * in leaveRoom.
     */
    public void stopPlayingStreamForView(String roomId, String peerId, int VideoType) {
        mWorkHandler.post(() -> {
            if (null == mRenderList || mRenderList.isEmpty()) {
                return;
            }
            synchronized (mPlayListLock) {
                Iterator<MRTCRenderer> iterator = mRenderList.iterator();
                while (iterator.hasNext()) {
                    MRTCRenderer render = iterator.next();
                    if (render.getRoomId().equals(roomId) &&
                            render.getUserId().equals(peerId) &&
                            render.getVideoSourceType() == VideoType ) {
                        render.removeRenderView();
                        render.release();
                        iterator.remove();
                    }
                }
            }
        });
    }

    /**
     * Queued native update, dropped when no engine exists when the task runs.
     */
    private void synNetworkStaus(boolean isLink, String netWorkWay) {
        mWorkHandler.post(() -> {
            if (checkRtcEngineObj("synNetworkStaus")) {
                MRTCEngineNative.synNetworkStaus(isLink, netWorkWay, rtcEngine);
            }
        });
    }

    /**
     * 注册网络的广播，检测网络状态变化
     */
    private void registerNetStatus(Context appContext) {
        // The state listener is attached before the receiver is registered, so every broadcast the
        // receiver gets is already handled.
        netReceiver = new NetStatusReceiver();
        setNetListener();
        setRegisterReceiver(netReceiver, appContext);
    }

    /**
     * 注册手机状态广播，监听电话状态
     */
    private void registerPhoneStatus(Context appContext) {
        isOnPhone = false;
        // Registered for call-state changes only, from whichever thread called init.
        TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 注册网络广播接收器
     */
    private void setRegisterReceiver(NetStatusReceiver netReceiver, Context appContext) {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens only for connectivity-change broadcasts.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        appContext.registerReceiver(netReceiver, intentFilter);
    }

    /**
     * 开启网络变化的监听
     */
    private void setNetListener() {
        // Maps state codes to native labels: 0 as disconnected with NOT, 1 as WIFI, 2 as WWAN, 3
        // as LAN; other codes are ignored. Each update goes through the singleton onto the worker
        // queue.
        netReceiver.setNetStateListener(netWorkState -> {
            if (netWorkState == 0) {
                MRTCEngine.getDefault().synNetworkStaus(false, "NOT");
            } else if (netWorkState == 2) {
                MRTCEngine.getDefault().synNetworkStaus(true, "WWAN");
            } else if (netWorkState == 1) {
                MRTCEngine.getDefault().synNetworkStaus(true, "WIFI");
            } else if (netWorkState == 3) {
                MRTCEngine.getDefault().synNetworkStaus(true, "LAN");
            }
        });
    }

    /**
     * 设置是否获取Native的log
     *
     * @param bVerbose true表示获取，false表示不获取
     */
    public void setVerbose(boolean bVerbose) {
        // Global native setting with no handle, so it can be set before init.
        mWorkHandler.post(() -> MRTCEngineNative.setVerbose(bVerbose));
    }

    /**
     * 发送自定义信息
     */
    public void sendCustomMessage(String pszRoomId, String pszPeerId, ArrayList<String> selPeerIds, String message) {
        // No handle check; the selected peer list passes through unchanged.
        mWorkHandler.post(() -> MRTCEngineNative.sendCustomMessage(rtcEngine, pszRoomId, pszPeerId, selPeerIds, message));
    }

    /**
     * 发送自定义信息(同步)
     */
    public int sendCustomMessageAsync(String pszRoomId, String pszPeerId, ArrayList<String> selPeerIds, String message) {
        // Blocks the caller until the worker has handed the message to native, then returns the
        // native code.
        return ThreadUtils.invokeAtFrontUninterruptibly(mWorkHandler, () -> MRTCEngineNative.sendCustomMessage(rtcEngine, pszRoomId, pszPeerId, selPeerIds, message));
    }

    /**
     * 请求启用硬件编码器
     */
    public void requireHardwareEncoder(boolean bRequire) {
        mWorkHandler.post(() -> MRTCEngineNative.requireHardwareEncoder(rtcEngine, bRequire));
    }

    /**
     * 是否支持硬件编码
     *
     * @return true表示支持，false表示不支持
     */
    public boolean enableHardwareEncoder() {
        // Static query on the caller's thread; it needs no engine.
        return MRTCEngineNative.enableHardwareEncoder();
    }

    /**
     * 请求启用硬件解码器
     */
    public void requireHardwareDecoder(boolean bRequire) {
        mWorkHandler.post(() -> MRTCEngineNative.requireHardwareDecoder(rtcEngine, bRequire));
    }


    /**
     * 是否支持硬件解码
     *
     * @return true表示支持，false表示不支持
     */
    public boolean enableHardwareDecoder() {
        return MRTCEngineNative.enableHardwareDecoder();
    }

    /**
     * Like most calls below, this posts the current handle straight to native without
     * checkRtcEngineObj.
     */
    public void setEnableIgnoreFrame(boolean bEnable) {
        mWorkHandler.post(() -> MRTCEngineNative.setEnableIgnoreFrame(rtcEngine, bEnable));
    }

    public void sendResumeConsumerStream(String consumerID, String dataTYpe, int eAudioSourceType, int eVideoSourceType) {
        mWorkHandler.post(() -> MRTCEngineNative.sendResumeConsumerStream(rtcEngine, consumerID, dataTYpe, eAudioSourceType, eVideoSourceType));
    }

    public void setConfig(final MRTCAdapter.Config sConfig) {
        // Static native configuration; no handle involved.
        mWorkHandler.post(() -> MRTCEngineNative.setConfig(sConfig));
    }

    /**
     * 设置远端播放的拉流音量大小
     * @param peerId 人员ID
     * @param dataType 数据类型
     * @param sourceType 音频流类型
     * @param vol 音量
     */

    public void setPlayVolume(String peerId, String dataType, int sourceType, int vol) {
        mWorkHandler.post(() -> MRTCEngineNative.setPlayVolume(rtcEngine, peerId, dataType, sourceType, vol));
    }

    //崩溃测试
    public void CrashTest(int type) {
        // Queues the native crash trigger for the given type on the worker thread.
        mWorkHandler.post(() -> MRTCEngineNative.TestCrash(type));
    }

    public void onGottenScreenRecordPermission() {
        mWorkHandler.post(() -> MRTCEngineNative.onGottenScreenRecorder());
    }

    /**
     * Opens the custom data path with this label; sendCustomData and stopCustomData act on it.
     */
    public void startCustomData(String label) {
        mWorkHandler.post(() -> MRTCEngineNative.startCustomData(rtcEngine, label));
    }

    public void stopCustomData() {
        mWorkHandler.post(() -> MRTCEngineNative.stopCustomData(rtcEngine));
    }

    public void sendCustomData(byte[] data) {
        // Unlike start and stop, this runs on the caller's thread. Data sent right after
        // startCustomData can reach native before the queued start has run.
        synchronized (mEngineLock) {
            MRTCEngineNative.sendCustomData(data, rtcEngine);
        }
    }
    public void enableSuperResolution(MRTCSuperResolutionOption option) {
        mWorkHandler.post(() -> MRTCEngineNative.enableSuperResolution(rtcEngine, option));
    }

    public void setUseMedia(boolean isPlayoutUseMedia, boolean isRecorderUseMedia) {
        mWorkHandler.post(() -> MRTCEngineNative.setUseMedia(rtcEngine, isPlayoutUseMedia, isRecorderUseMedia));
    }

    public void joinMultiRoom(String roomId) {
        // Extra rooms are joined and left by id through native only; the renderer lists are not
        // touched.
        mWorkHandler.post(() -> MRTCEngineNative.joinMultiRoom(rtcEngine, roomId));
    }

    public void leaveMultiRoom(String roomId) {
        mWorkHandler.post(() -> MRTCEngineNative.leaveMultiRoom(rtcEngine, roomId));
    }

    /**
     * 同步接口，请求指定人员与视频流类型的渲染截图
     * @param pszPeerId 人员ID
     * @param eMediaType 媒体类型，为"audio"时不处理
     * @param eVideoType 视频流类型
     * @return 找到对应渲染器时返回true
     */
    public boolean requestScreenShot(String pszPeerId, String eMediaType, int eVideoType) {
        // Runs on the caller's thread. Missing ids, a missing media type, or the "audio" type
        // return false at once.
        if (TextUtils.isEmpty(pszPeerId) || TextUtils.isEmpty(eMediaType) || eMediaType.equals("audio")) {
            return false;
        }

        // Uses the first renderer for this user and type in any room, so only one screenshot is
        // requested even when several rooms match.
        synchronized (mPlayListLock) {
            for(MRTCRenderer bean : mRenderList) {
                if (bean.getUserId().equals(pszPeerId) && bean.getVideoSourceType() == eVideoType) {
                    bean.RequestScreenShort();

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 切换房间角色
     * @param nRole 房间角色
     */
    public void switchClientRole(int nRole) {
        mWorkHandler.post(() -> MRTCEngineNative.switchClientRole(rtcEngine, nRole));
    }

    public int getUserCount() {
        // Blocking query put at the front of the worker queue; the native result is returned
        // directly.
        return ThreadUtils.invokeAtFrontUninterruptibly(mWorkHandler, () -> MRTCEngineNative.getUserCount(rtcEngine));
    }

    public List<MRTCRoomUserInfo> getRoomUsers(int nCount, int page, int limit) {
        // nCount, page and limit pass to native unchanged, and the list comes back as native
        // returns it.
        return ThreadUtils.invokeAtFrontUninterruptibly(mWorkHandler, () -> MRTCEngineNative.getRoomUsers(rtcEngine, nCount, page, limit));
    }

}
