/*
 * Implements ILive as a lazily created singleton over MRTCEngine. init stores the credentials in
 * LiveUtils, initialises the engine and attaches one listener that turns engine room events and
 * rendered frames into calls on the LoginRoomGetFrameCallBack given to loginRoom. loginRoom reads
 * the credentials back from LiveUtils, so it depends on init having run first. Every public method
 * returns at once when the Dory check made at construction failed. The callback field is shared
 * between loginRoom and the engine callbacks; each login replaces it and nothing here clears it.
 */
package com.obvovo.cpsdk.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.zendarel.tsg.MRTCAdapter;
import cn.zendarel.tsg.MRTCEngine;
import cn.zendarel.tsg.MRTCVideoFrame;
import cn.zendarel.tsg.OnMRTCSDKListener;
import cn.zendarel.tsg.RoomListener;

import com.obvovo.cpsdk.report.imp.SimpleBIInfo;
import com.obvovo.cpsdk.sdkcheck.CpSdkCheckUtils;
import com.obvovo.cpsdk.utils.MiguUtils;

import java.io.File;

public class LiveHelp implements ILive {
    private static final String TAG = "LiveHelp";

    /**
     * Single instance, created on the first getInstance call.
     */
    private static volatile LiveHelp mInstance;
    /**
     * Guards init against running twice; release resets it so init can run again.
     */
    private boolean isLiveInit = false;
    /**
     * Listener from the most recent loginRoom, read by the engine callbacks; while it is null,
     * login results, room events and frames are dropped.
     */
    private LoginRoomGetFrameCallBack mLoginRoomGetFrameCallBack;
    /**
     * Result of CpSdkCheckUtils.checkDory, taken once in the constructor and never rechecked, so a
     * false value leaves the whole instance inert for the process.
     */
    private boolean isExistDory = true;

    private LiveHelp() {
        isExistDory = CpSdkCheckUtils.checkDory();
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static LiveHelp getInstance() {
        if (null == mInstance) {
            synchronized (LiveHelp.class) {
                if (null == mInstance) {
                    mInstance = new LiveHelp();
                }
            }
        }
        return mInstance;
    }

    //---------------------- 首先检查是否存在Dory ---------------------
    private boolean isExistDory() {
        // Logs on every call while unsupported, so each public method that returns early leaves a
        // log line.
        if (!isExistDory) {
            Log.e(TAG, "No Support Dory");
        }
        return isExistDory;
    }

    /**
     * Runs only from init, after the engine is initialised. It registers the room and consumer
     * listener types, then attaches a new RoomListener whose callbacks are the only path from
     * engine events to mLoginRoomGetFrameCallBack; the shown code keeps no reference to the
     * RoomListener itself.
     */
    private void registerCallback() {
        if (!isExistDory()) return;
        // 1. 注册回调，获取相关状态
        MRTCEngine.getDefault().registerListener(MRTCAdapter.MRTCListenerType.TYPE_LISTENER_ROOM);
        MRTCEngine.getDefault().registerListener(MRTCAdapter.MRTCListenerType.TYPE_LISTENER_CONSUMER);
        RoomListener mOnRoomListener = new RoomListener();
        Log.d(TAG, "set RoomListener");
        mOnRoomListener.setOnDorySDKListener(new OnMRTCSDKListener() {
            @Override
            public void callBackMessage(int i, String s) {
                Log.e(TAG, "receive text msg from callBackMessage:" + i + ",:" + s);
            }

            @Override
            public void onRender(String s, String pszPeerId, final int videoType, final int eDataType,
                                 MRTCVideoFrame frame) {
                // Logs each frame with its rotated size, then hands the peer id, both type codes
                // and the frame object unchanged to the current login callback.
                Log.d(TAG, "onRender,pszPeerId:" + pszPeerId
                        + ",videoType:" + videoType
                        + ",eDataType:" + eDataType
                        + "," + frame.getRotatedWidth() + "x" + frame.getRotatedHeight());

                if (mLoginRoomGetFrameCallBack != null) {
                    mLoginRoomGetFrameCallBack.onVideoStream(pszPeerId, videoType, eDataType, frame);
                }

            }

            @Override
            public void onCustomData(MRTCAdapter.MRTCCustomData mrtcCustomData) {

            }

            @Override
            public void onMessager(String from, String to, String content, String extra) {
                Log.d(TAG, "onMessager:" + from + ",:" + to + "," + content + "," + extra);
            }

            @Override
            public void onRemoteVideoStats(MRTCAdapter.MRTCRemoteVideoStats mrtcRemoteVideoStats) {
                Log.d(TAG, "onRemoteVideoStats");
            }

            @Override
            public void onLocalVideoStats(MRTCAdapter.MRTCLocalVideoStats mrtcLocalVideoStats) {
                Log.d(TAG, "onLocalVideoStats");
            }

            @Override
            public void onRemoteAudioStats(MRTCAdapter.MRTCRemoteAudioStats mrtcRemoteAudioStats) {
                Log.d(TAG, "onRemoteAudioStats");
            }

            @Override
            public void onLocalAudioStats(MRTCAdapter.MRTCLocalAudioStats mrtcLocalAudioStats) {
                Log.d(TAG, "onLocalAudioStats");
            }

            @Override
            public void onRoom(int type, int msg) {
                // Maps room event codes to the login callback: 0 calls loginSuccess, 6 calls
                // loginFail with msg as the error code, 10 handles room close, 4 calls
                // reconnectRoomFail and 9 calls reJoinFail. Codes 1, 2, 3, 7 and 8 are only logged
                // and any other code is ignored.
                Log.d(TAG, "onRoom,type:" + type + ",msg:" + msg);
                String errorMsg;
                switch (type) {
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_JOIN:
                        Log.d(TAG, "加入房间成功");
                        if (mLoginRoomGetFrameCallBack != null) {
                            mLoginRoomGetFrameCallBack.loginSuccess();
                        }
                        break;
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_EVENT_ROOM_JOIN_FAILED:
                        Log.d(TAG, "加入房间失败");
                        if (mLoginRoomGetFrameCallBack != null) {
                            mLoginRoomGetFrameCallBack.loginFail(msg);
                        }
                        break;
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_LEAVE:
                        Log.d(TAG, "离开房间");
                        break;
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_CLOSE_CONFIRM:
                        // 房间关闭
                        Log.d(TAG, "onRoom: 房间关闭");
                        // Acts on a close only if a room id was recorded. Only loginRoom sets it
                        // and nothing in these files clears it, so after any login this check
                        // passes for every later close event. The engine room is left before the
                        // callback hears onRoomClosed.
                        if (!TextUtils.isEmpty(LiveUtils.getCurrentRoomId())) {
                            exitRoom();
                            if (mLoginRoomGetFrameCallBack != null) {
                                mLoginRoomGetFrameCallBack.onRoomClosed();
                            }
                        }
                        break;
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_BEGIN:
                        errorMsg = "onRoom: 重连开始";
                        Log.d(TAG, errorMsg);
                        break;
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_FAILED:
                        // 重连失败
                        Log.d(TAG, "onRoom: 重连失败");
                        // Only the failure end of a reconnect reaches the callback; the start (2)
                        // and end (3) codes are log-only.
                        if (mLoginRoomGetFrameCallBack != null) {
                            mLoginRoomGetFrameCallBack.reconnectRoomFail();
                        }
                        break;
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_END:
                        errorMsg = "onRoom: 重连结束";
                        Log.d(TAG, errorMsg);
                        break;
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_BEGIN:
                        errorMsg = "onRoom: REJOIN开始";
                        Log.d(TAG, errorMsg);
                        break;
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_FAILED:
                        // 重连失败
                        Log.d(TAG, "onRoom: REJOIN失败");
                        // Likewise only the rejoin failure is forwarded; rejoin start (7) and end
                        // (8) are log-only.
                        if (mLoginRoomGetFrameCallBack != null) {
                            mLoginRoomGetFrameCallBack.reJoinFail();
                        }
                        break;
                    case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_END:
                        errorMsg = "onRoom: REJOIN结束";
                        Log.d(TAG, errorMsg);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onProducer(int type, int msg) {
                Log.d(TAG, "onProducer,type:" + type + ",msg:" + msg);
            }

            @Override
            public void onConsumer(final int type, String s, String pszPeerId, Object o) {
                // The type code decides what o holds, so each cast below must stay in the case
                // whose code matches that payload. Code 0 sets up video reception, 9 reads the
                // joined user's name, and the rest are logged.
                switch (type) {
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_START:
                        Log.d(TAG, "onConsumer  TYPE_STATUS_CONSUMER_START," + pszPeerId);
                        // For code 0 the payload is read as MRTCConsumerStartInfo; kind decides
                        // whether anything is subscribed.
                        MRTCAdapter.MRTCConsumerStartInfo consumerInfo = (MRTCAdapter.MRTCConsumerStartInfo) o;
                        Log.d(TAG, "TYPE_STATUS_CONSUMER_START videoSourceType,kind:" + consumerInfo.videoSourceType + "," + consumerInfo.kind);
                        // Only a kind of exactly "video" is handled, so audio consumers and other
                        // kinds get no listener.
                        if (consumerInfo.kind.equals("video")) {
                            // Each source type is paired with its own listener type and I420
                            // frames for that peer, followed by muteVideo with false for the same
                            // source. A screen-share peer, for example, gets TYPE_SCREEN_CONSUMER
                            // and a muteVideo call on the screen source; a source type not listed
                            // here gets neither call.
                            if (consumerInfo.videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType()) {
                                MRTCEngine.getDefault().registerVideoListener(MRTCAdapter.MRTCVideoListenerType.TYPE_CAMERA_CONSUMER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, pszPeerId);
                                MRTCEngine.getDefault().muteVideo(pszPeerId, MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType(), false);
                            } else if (consumerInfo.videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_SCREEN.getType()) {
                                MRTCEngine.getDefault().registerVideoListener(MRTCAdapter.MRTCVideoListenerType.TYPE_SCREEN_CONSUMER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, pszPeerId);
                                MRTCEngine.getDefault().muteVideo(pszPeerId, MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_SCREEN.getType(), false);
                            } else if (consumerInfo.videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_VIDEO.getType()) {
                                MRTCEngine.getDefault().registerVideoListener(MRTCAdapter.MRTCVideoListenerType.TYPE_FILE_VIDEO_CONSUMER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, pszPeerId);
                                MRTCEngine.getDefault().muteVideo(pszPeerId, MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_VIDEO.getType(), false);
                            } else if (consumerInfo.videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType()) {
                                Log.d(TAG, "TYPE_CUSTOM_VIDEO_CONSUMER TYPE_CUSTOM_VIDEO_CONSUMER");
                                MRTCEngine.getDefault().registerVideoListener(MRTCAdapter.MRTCVideoListenerType.TYPE_CUSTOM_VIDEO_CONSUMER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, pszPeerId);
                                MRTCEngine.getDefault().muteVideo(pszPeerId, MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType(), false);
                            } else if (consumerInfo.videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType()) {
                                MRTCEngine.getDefault().registerVideoListener(MRTCAdapter.MRTCVideoListenerType.TYPE_CUSTOM_SECOND_VIDEO_CONSUMER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, pszPeerId);
                                MRTCEngine.getDefault().muteVideo(pszPeerId, MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType(), false);
                            }
                        }
                        break;
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_STOP:
                        Log.d(TAG, "onConsumer  TYPE_STATUS_CONSUMER_STOP," + pszPeerId);
                        break;
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_DATA_CONSUMER_START:
                        Log.d(TAG, "onConsumer  TYPE_STATUS_DATA_CONSUMER_START," + pszPeerId);
                        break;
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_DATA_CONSUEMR_STOP:
                        Log.d(TAG, "onConsumer  TYPE_STATUS_DATA_CONSUEMR_STOP," + pszPeerId);
                        break;
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_PAUSE:
                        Log.d(TAG, "onConsumer  TYPE_STATUS_CONSUMER_PAUSE," + pszPeerId);
                        break;
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_LAYERS_CHANGE:
                        Log.d(TAG, "onConsumer  TYPE_STATUS_CONSUMER_LAYERS_CHANGE," + pszPeerId);
                        break;
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_SCORE:
                        Log.d(TAG, "onConsumer  TYPE_STATUS_CONSUMER_SCORE," + pszPeerId);
                        break;
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_RESUME:
                        // Code 3 is accepted without even a log line.
                        break;
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_PEER_JOIN:
                        // For code 9 the payload is read as MRTCUserJoin to log the joining user's
                        // display name.
                        MRTCAdapter.MRTCUserJoin userinfo = (MRTCAdapter.MRTCUserJoin) o;
                        Log.d(TAG, "用户加入,id:" + pszPeerId + ",name:" + userinfo.displayName);
                        break;
                    case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_PEER_LEAVE:
                        Log.d(TAG, "用户退出,id:" + pszPeerId);
                        break;
                    default:
                        // Unlisted codes fall through to here and are only logged with the code
                        // and peer id.
                        Log.d(TAG, "onConsumer, default type:" + type + ",peerId:" + pszPeerId);
                }
            }

            @Override
            public void onDataProducer(int type, int errno) {
                Log.d(TAG, "onDataProducer:" + type + ",:" + errno);
            }

            @Override
            public void onDataConsumer(int type, int errno) {
                Log.d(TAG, "onDataConsumer:" + type + ",:" + errno);
            }

            @Override
            public void onScreenShot(final Bitmap bitmap) {

            }

            @Override
            public void onCaptureVideoFirstFrame(String s, int i) {

            }

            @Override
            public void onSoundLevelUpdate(int volume, String roomId, int level) {
                Log.d(TAG, "onSoundLevelUpdate");
            }
        });
    }

    @Override
    public void exitRoom() {
        // Leaves the engine room only; the callback and the recorded room id stay set, so events
        // after leaving still reach the last listener.
        if (!isExistDory()) return;
        MRTCEngine.getDefault().leaveRoom();
    }

    @Override
    public void init(Context context, String appId, String secretKey) {
        // Skipped when context is null or init already ran, so a second call with other
        // credentials changes nothing until release.
        if (!isExistDory()) return;
        if (context == null || isLiveInit) {
            // 无上下文或已经初始化，不再进行初始化
            return;
        }
        // 设置log目录
        MRTCEngine.getDefault().setSDKLogDirectory(context.getExternalFilesDir(null) + File.separator + "dory/log");
        // The credentials are stored here for loginRoom to read back into its join parameters.
        LiveUtils.setConfig(appId, secretKey);
        MRTCEngine.getDefault().setVerbose(true);
        // 初始化
        MRTCEngine.getDefault().init(context.getApplicationContext());
        // The flag is set before the listener is attached, and registerCallback runs only on this
        // first successful init.
        isLiveInit = true;
        registerCallback();
    }

    @Override
    public void loginRoom(String userID, String userName, String roomID, LoginRoomGetFrameCallBack mActivityLoginRoomGetFrameBack) {
        // isLiveInit is not checked, so if init never ran, the app id and secret read back below
        // are null. The steps are: submit a BI event tagged with the room id, store the user and
        // room in LiveUtils, swap in the new callback, pass the user info to the engine, then
        // join. The outcome arrives later through onRoom code 0 or 6.
        if (!isExistDory()) return;
        //提BI
        new SimpleBIInfo.Creator("sdkmonitor_0", "数据传输")
                .rese8("获取视频帧数据")
                .rese11(MiguUtils.contentCode)
                .rese18(roomID)
                .submit();

        // 配置用户信息
        LiveUtils.setUserInfo(userID, userName);
        LiveUtils.setCurrentRoomId(roomID);
        // The callback is replaced before joinRoom, so the join result for this room reaches the
        // new listener.
        mLoginRoomGetFrameCallBack = mActivityLoginRoomGetFrameBack;
        // 解析参数，将房间号和其他参数通过SDK自身的方法传入SDK
        MRTCEngine.getDefault().setUserInfo(LiveUtils.getmUserId(), LiveUtils.getUserName(), roomID);
        MRTCAdapter.LoginConfigParams loginConfigParams = new MRTCAdapter.LoginConfigParams();
        loginConfigParams.mAppId = LiveUtils.getAppID();
        loginConfigParams.mAppSecrectKey = LiveUtils.getAppSecret();
        // The endpoint and stream level are fixed here rather than taken from init.
        loginConfigParams.mPort = 34443;
        loginConfigParams.mAddress = "rtc.example";

        loginConfigParams.mStreamLevel = 3;

        // 3. 登录房间,连接信令开始Join流程
        MRTCEngine.getDefault().joinRoom(loginConfigParams);
        Log.e(TAG, "start Join Room 22" + roomID);
    }

    @Override
    public void release() {
        // Destroys the engine and clears the init flag so init may run again; the callback and the
        // values in LiveUtils are kept.
        if (!isExistDory()) return;
        MRTCEngine.getDefault().destroy();
        isLiveInit = false;
    }
}
