/*
 * Wraps the shared MRTCEngine in a process-wide singleton that turns scenario-level calls into
 * engine calls and keeps the local state around them: configure, join rooms, publish camera, mic
 * or screen, play remote streams and send messages. All setConfig overloads end in setConfig(Map),
 * which stores an EngineConfig in EngineConstants; loginRtcRoom and loginRTMRoom read it back from
 * there. Callers must run initSDK, setUser and setConfig before loginRoom, because login,
 * publishing and messaging dereference self and read EngineConstants. The instance holds the
 * current room id, known stream ids and peers, per-channel video options, preview views and
 * several last-state flags that mutePublish and umutePublish use to restore publishing. Stream ids
 * are parsed by StreamInfo into user, kind and source type, and addFlag/removeFlag mirror every
 * play or publish change into MRTCUserState bit flags.
 */
package cn.zendarel.tsg.scenario;

import static cn.zendarel.tsg.MRTCAdapter.MRTPublishChannel.MRTCPublishChannelOne;
import static cn.zendarel.tsg.MRTCAdapter.MRTPublishChannel.MRTCPublishChannelTwo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zendarel.tsg.AudioUtils;
import cn.zendarel.tsg.LogUtils;
import cn.zendarel.tsg.MRTCAdapter;
import cn.zendarel.tsg.MRTCAdapter.MRTPublishChannel;
import cn.zendarel.tsg.MRTCEngine;
import cn.zendarel.tsg.MRTCSurfaceView;
import cn.zendarel.tsg.MRTCVideoFrame;
import cn.zendarel.tsg.RoomListener;
import cn.zendarel.tsg.renderer.MRTCRenderer;
import cn.zendarel.tsg.scenario.api.IIMCallback;
import cn.zendarel.tsg.scenario.api.ILiveEventCallback;
import cn.zendarel.tsg.scenario.api.ILivePlayerCallback;
import cn.zendarel.tsg.scenario.api.ILivePublisherCallback;
import cn.zendarel.tsg.scenario.api.IRoomCallback;
import cn.zendarel.tsg.scenario.api.ISoundLeverCallback;
import cn.zendarel.tsg.scenario.data.MRTCUserState;
import cn.zendarel.tsg.scenario.data.RoomMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CapturerObserver;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;

public class MRTCEngineForScenario {

    private static final String TAG = MRTCEngineForScenario.class.getName();
    /**
     * Application context stored by initSDK; openCustomDevice and the Camera2Enumerator path use
     * it, so it stays null until initSDK has run.
     */
    private Context context;

    private static MRTCEngineForScenario instance;
    /**
     * Set by loginRtcRoom as soon as its checks pass, before the join call returns, and reset to
     * "" only by a successful RTC logout; an empty value makes messaging and logoutRTMRoom()
     * refuse to act.
     */
    private String currentRoomID;

    /**
     * Throws NullPointerException until setUser has been called, because self starts as null.
     */
    public String getSelfID() {
        return self.getUserId();
    }

    public String getSelfName() {
        return self.getUserName();
    }

    public String getCurrentRoomID() {
        return currentRoomID;
    }

    /**
     * Default stream level 3; it is copied into the RTC login params and into screen sharing, and
     * only setConfig and setAVConfig for channel one overwrite it.
     */
    private int streamLevel = 3;

    int getStreamLevel (){
        return streamLevel;
    }

    /**
     * The whole method holds the class lock, so at most one instance is created; the first call
     * also runs the constructor, which creates an EglBase.
     */
    public static synchronized MRTCEngineForScenario getInstance() {
        if (instance == null) {
            synchronized (MRTCEngineForScenario.class) {
                instance = new MRTCEngineForScenario();
            }
        }
        return instance;
    }

    /**
     * Only forwards the reconnect limits to the engine; EngineConstants is not touched.
     */
    public void setConfig(int times, int seconds) {
        MRTCEngine.getDefault().setReConnectLimit(times, seconds);
    }

    /**
     * Uses stream level 3 and an empty signal node, so the built-in default host and port are
     * kept.
     */
    public void setConfig(String appId, String token) {
        this.setConfig(appId, token, 3);
    }

    public void setConfig(String appId, String token, int streamLevel) {
        this.setConfig(appId, token, streamLevel, "");
    }

    /**
     * @deprecated 设置APPID、TOKEN、SIGNAL NODE、IM NODE
     */
    @Deprecated
    public void setConfig(String appId, String token, int streamLevel, String signalNode) {
        // The same node string is used for both signalling and IM.
        this.setConfig(appId, token, streamLevel, signalNode, signalNode);
    }

    /**
     * @deprecated 设置APPID、TOKEN、SIGNAL NODE、IM NODE
     */
    @Deprecated
    public void setConfig(String appId, String token, int streamLevel, String signalNode, String imNode) {

        // Defaults used whenever a node string is empty or has no colon; for example "host:5000"
        // gives domain "host" and port 5000, while "host" alone keeps both defaults.
        String domain = "rtc.service.example";
        String imDomain = "rtc.service.example";
        int port = 34443;
        int imPort = 34443;

        if (!TextUtils.isEmpty(signalNode)) {

            // Only the first two parts are read, so "a:1:2" gives domain "a" and port 1; a
            // non-numeric port such as "host:abc" makes Integer.parseInt throw
            // NumberFormatException, which is not caught here.
            String[] parts = signalNode.split(":");
            if (parts.length > 1) {
                domain = parts[0];
                port = Integer.parseInt(parts[1]);
            }
        }

        if (!TextUtils.isEmpty(imNode)) {

            String[] parts = imNode.split(":");
            if (parts.length > 1) {
                imDomain = parts[0];
                imPort = Integer.parseInt(parts[1]);
            }
        }


        // Passes the parsed values on; from here they are packed into a map rather than applied
        // directly.
        this.setConfig(appId, token, streamLevel, domain, port, imDomain, imPort);
    }

    /**
     * @deprecated 设置APPID、TOKEN、SIGNAL、IM等配置
     */
    @Deprecated
    void setConfig(String appId, String token, int streamLevel, String domain, int port, String imDomain, int imPort) {

        // Every value is stored as a String because getStringFromMap ignores other types; a boxed
        // Integer port would read back as "" and then as -1, and would be skipped.
        Map<String, Object> configMap = new HashMap<>();

        configMap.put("app_id", appId);
        configMap.put("app_secret", token);

        configMap.put("domain", domain);
        configMap.put("port", String.valueOf(port));

        configMap.put("stream_level", String.valueOf(streamLevel));

        configMap.put("im_domain", imDomain);
        configMap.put("im_port", String.valueOf(imPort));

        this.setConfig(configMap);
    }

    /**
     * The whole map is ignored unless app_id and app_secret are both non-empty strings, in which
     * case EngineConstants keeps its previous config; each optional group is applied only when
     * valid, so EngineConfig keeps its own values for missing ones.
     */
    public void setConfig(Map<String, Object> configMap) {

        String appId = getStringFromMap(configMap, "app_id");
        String token = getStringFromMap(configMap, "app_secret");

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(token)) {

            EngineConstants.EngineConfig engineConfig = new EngineConstants.EngineConfig(appId, token);

            // signal
            String domain = getStringFromMap(configMap, "domain");
            // Port and domain are applied together only when the domain is non-empty and the port
            // is positive; a missing port reads as -1, so neither is set.
            int port = getIntFromMap(configMap, "port");
            if (!TextUtils.isEmpty(domain) && port > 0) {
                engineConfig.setDomain(domain);
                engineConfig.setPort(port);
            }
            // im
            String im_domain = getStringFromMap(configMap, "im_domain");
            int im_port = getIntFromMap(configMap, "im_port");
            if (!TextUtils.isEmpty(im_domain) && im_port > 0) {
                engineConfig.setIMDomain(im_domain);
                engineConfig.setIMPort(im_port);
            }
            // stream level
            int streamLevel = getIntFromMap(configMap, "stream_level");
            // A missing or "0" stream_level leaves the EngineConfig value and this instance's level
            // unchanged.
            if (streamLevel > 0) {
                engineConfig.setStreamLevel(streamLevel);
                this.streamLevel = streamLevel;
            }

            // Stores the config globally; both login methods read it back through EngineConstants,
            // so this must happen before login.
            EngineConstants.setConfig(engineConfig);
        }
    }

    /**
     * Returns "" for a missing key, a null value or a value that is not a String, for example
     * Integer 443.
     */
    private String getStringFromMap(Map<String, Object> configMap, String key) {

        String value = "";
        if (configMap.containsKey(key)) {

            Object raw = configMap.get(key);
            if (raw instanceof String) {

                value = raw.toString();
            }
        }
        return value;
    }

    /**
     * -1 marks an absent or empty value; a non-numeric string throws NumberFormatException to the
     * caller.
     */
    private int getIntFromMap(Map<String, Object> configMap, String key) {

        String text = getStringFromMap(configMap, key);
        if (TextUtils.isEmpty(text)) {

            return -1;
        }
        return Integer.parseInt(text);
    }

    /**
     * Keeps the application context for camera capture but passes the caller's context to
     * initSync, and returns the engine's init code unchanged.
     */
    public int initSDK(Context context) {

        this.context = context.getApplicationContext();
        return MRTCEngine.getDefault().initSync(context);
    }

    /**
     * Stream ids known to this instance, kept free of duplicates by addStream, cleared on a
     * successful RTC logout and iterated by enableSpeaker.
     */
    private ArrayList<String> streamInfos;

    /**
     * Creates the list if it is still null and ignores ids already present, so each id is stored
     * at most once.
     */
    public void addStream(String streamID) {

        if (streamInfos == null) {

            streamInfos = new ArrayList<>();
        }
        if (hasStream(streamID)) {
            return;
        }
        streamInfos.add(streamID);
    }

    public boolean hasStream(String streamID) {

        return streamInfos.contains(streamID);
    }

    /**
     * Unknown ids are a no-op; since addStream keeps ids unique, remove drops the only copy.
     */
    public void delStream(String streamID) {

        if (hasStream(streamID)) {

            streamInfos.remove(streamID);
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this instance's
     * state.
     */
    public ArrayList<String> getStreamInfos() {
        return streamInfos;
    }

    /**
     * Remote users of the room; duplicates are rejected by MRTCUserState.equals in addPeer, and
     * the list is cleared on a successful RTC logout.
     */
    private ArrayList<MRTCUserState> peerInfos;

    public void addPeer(MRTCUserState peer) {

        if (peerInfos == null) {
            peerInfos = new ArrayList<>();
        }
        if (hasPeer(peer)) {
            return;
        }
        peerInfos.add(peer);
    }

    public boolean hasPeer(MRTCUserState peer) {

        return peerInfos.contains(peer);
    }

    public void delPeer(MRTCUserState peer) {

        if (hasPeer(peer)) {

            peerInfos.remove(peer);
        }
    }

    /**
     * Linear scan comparing user ids with equals; returns the first match, or null when no peer
     * has that id.
     */
    public MRTCUserState findPeer(String userID) {

        for (MRTCUserState user : peerInfos) {
            if (user.getUserId().equals(userID)) {
                return user;
            }
        }
        return null;
    }

    @Deprecated
    public void createRoom() {
    }

    /**
     * Local user; several paths return early when it is null, but getSelfID, loginRoom,
     * openCamera, startScreenRecord and the message senders dereference it directly.
     */
    private MRTCUserState self;

    /**
     * Replaces self with a new MRTCUserState, so publish flags set on the previous object are
     * dropped.
     */
    public void setUser(String userID, String userName) {

        self = new MRTCUserState(userID, userName);
    }

    @Deprecated
    void setRoomConfig() {
    }

    /**
     * Stereo audio is on by default.
     */
    public int loginRoom(String roomID) {
        return loginRoom(roomID, true);
    }

    /**
     * Sets the user info first, then joins the IM room, then the RTC room; an IM failure returns
     * its code without trying RTC, while an RTC failure returns its code with the IM room still
     * joined.
     */
    public int loginRoom(String roomID, boolean useStereo) {

        MRTCEngine.getDefault().setUserInfo(self.getUserId(), self.getUserName(), roomID);
        // login im room first
        int ret = loginRTMRoom(roomID);

        if (ret != 0) {

            LogUtils.logD(TAG, "Login RTM Room Error " + ret);
            return ret;
        }

        // login rtc room second
        ret = loginRtcRoom(roomID, useStereo);

        if (ret != 0) {

            LogUtils.logD(TAG, "Login RTC Room Error " + ret);
        } else {

            currentRoomID = roomID;
        }

        return ret;
    }

    /**
     * Volatile flags shared between login and logout threads: isLogining is true only while
     * joinRoomSync runs, and isPreLeave records a logout requested during that time.
     */
    private volatile boolean isLogining = false;
    private volatile boolean isPreLeave = false;

    /**
     * Returns -1 while a join or pre-leave is pending, 2 for an empty room id, 21 when already in
     * the same room, 16 when in a different room, and otherwise the code from joinRoomSync.
     */
    public int loginRtcRoom(String roomID, boolean useStereo) {

        if (isLogining || isPreLeave) {

            LogUtils.logD(TAG, "RTC Processing login and pre leave, DO NOT Login Again !!");
            return -1;
        }

        if (TextUtils.isEmpty(roomID)) {
            return 2;
        }
        // The room id is claimed before the join is attempted.
        if (TextUtils.isEmpty(currentRoomID)) {

            currentRoomID = roomID;
        } else {

            if (currentRoomID.equals(roomID)) {

                if (isLogining && isPreLeave) {

                    LogUtils.logD(TAG, "RTC Process login and pre leave");
                    return -1;
                } else if (isPreLeave) {

                    LogUtils.logD(TAG, "RTC re login after pre leave");
                    // Leaves the RTC room and then runs the full loginRoom again, which joins the
                    // IM room as well.
                    logoutRTCRoom();
                    int code = loginRoom(roomID, useStereo);
                    LogUtils.logD(TAG, "RTC finish re login after pre leave of " + code);
                    return code;
                } else {

                    LogUtils.logD(TAG, "Same RTC Room");
                    return 21;
                }
            } else {
                LogUtils.logD(TAG, "Login RTC Room status : wanna join " + roomID + " but joined another room " + currentRoomID);
                // For example, being in room "A" and asking for "B" returns 16 and changes no
                // state.
                return 16;
            }
        }


        // Set before the engine calls so that a concurrent logoutRTCRoom returns -1 and marks a
        // pre-leave instead of leaving during the join.
        isLogining = true;
        // Room, consumer, producer and statistics listeners are registered before joinRoomSync is
        // called.
        MRTCEngine.getDefault().registerListener(MRTCAdapter.MRTCListenerType.TYPE_LISTENER_ROOM);
        MRTCEngine.getDefault().registerListener(MRTCAdapter.MRTCListenerType.TYPE_LISTENER_CONSUMER);
        MRTCEngine.getDefault().registerListener(MRTCAdapter.MRTCListenerType.TYPE_LISTENER_PRODUCER);
        MRTCEngine.getDefault().registerListener(MRTCAdapter.MRTCListenerType.TYPE_LISTENER_REPORT_STATISTICS);

        MRTCAdapter.LoginConfigParams loginParams = new MRTCAdapter.LoginConfigParams();

        // Credentials and the signalling endpoint come from EngineConstants, but the stream level
        // comes from this instance's field.
        loginParams.mAppId = EngineConstants.APP_ID();
        loginParams.mAppSecrectKey = EngineConstants.APP_SECRET();
        loginParams.mPort = EngineConstants.APP_PORT();
        loginParams.mAddress = EngineConstants.APP_DOMAIN();
        loginParams.mStreamLevel = streamLevel;
        loginParams.mAudioChannelsStereo = useStereo;
        loginParams.mProtoType = MRTCAdapter.MRTCProtocolType.TYPE_PROTOCOL_SOCKETIO.getType();

        int code = MRTCEngine.getDefault().joinRoomSync(loginParams);
        LogUtils.logD(TAG, "Login RTC Room status : " + code);
        // Cleared once the synchronous join returns, whatever its result; isPreLeave is only reset
        // by logoutRoom.
        isLogining = false;
        return code;
    }

    /**
     * Uses the IM endpoint from EngineConstants; returns 2 for an empty room id, otherwise the
     * code from joinIMRoomSync.
     */
    public int loginRTMRoom(String roomID) {

        if (TextUtils.isEmpty(roomID)) {

            LogUtils.logD(TAG, "Login RTM Room status : failed for no roomId");
            return 2;
        }


        MRTCAdapter.IMLoginConfigParams loginParams = new MRTCAdapter.IMLoginConfigParams();

        loginParams.mAppId = EngineConstants.APP_ID();
        loginParams.mAppSecrectKey = EngineConstants.APP_SECRET();
        loginParams.mPort = EngineConstants.APP_IM_PORT();
        loginParams.mAddress = EngineConstants.APP_IM_DOMAIN();

        int code = MRTCEngine.getDefault().joinIMRoomSync(loginParams, roomID);

        LogUtils.logD(TAG, "Login RTM Room status : " + code);

        return code;
    }

    /**
     * Leaves IM first, because logoutRTMRoom() needs currentRoomID and a successful RTC logout
     * resets it; RTC is left only if IM returns 0, and self and both flags are reset only when
     * both return 0.
     */
    public int logoutRoom() {

        int code = logoutRTMRoom();
        if (code == 0) {

            code = logoutRTCRoom();
            if (code == 0) {

                if (self != null) {

                    self.clear();
                }
                isPreLeave = false;
                isLogining = false;
            }
        }

        LogUtils.logD(TAG, "Logout Room status : " + code);
        return code;
    }

    /**
     * While a join is running it only marks a pre-leave and returns -1; loginRtcRoom then refuses
     * new logins until logoutRoom resets the flag.
     */
    public int logoutRTCRoom() {

        if (isLogining) {

            isPreLeave = true;
            return -1;
        }
        int code = MRTCEngine.getDefault().leaveRoomSync();
        // Local bookkeeping (played ids, peers, streams, room id) is cleared only when the engine
        // reports a successful leave.
        if (code == 0) {

            if (useBuildInRendererStreamIds != null) {

                useBuildInRendererStreamIds.clear();
            }

            if (peerInfos != null) {

                peerInfos.clear();
            }

            if (streamInfos != null) {

                streamInfos.clear();
            }

            currentRoomID = "";
        }

        LogUtils.logD(TAG, "Logout RTC Room status : " + code);

        return code;
    }

    /**
     * Returns 2 when no room id is recorded; otherwise leaves the IM room of the current room id.
     */
    public int logoutRTMRoom() {

        if (TextUtils.isEmpty(currentRoomID)) {

            LogUtils.logD(TAG, "Logout RTM Room failed : not joined yet");
            return 2;
        }
        return logoutRTMRoom(currentRoomID);
    }

    /**
     * Records an IM room id; a repeated id is only logged and still added, so the list may hold
     * the same id twice.
     */
    private void onRoomLoginCompleted(String roomId) {

        if (rtmRoomIds.contains(roomId)) {

            LogUtils.logD(TAG, "Same RTM Room");
        }

        rtmRoomIds.add(roomId);
    }

    /**
     * Removes every copy of the id; removal goes through the iterator so the list can change
     * during the loop without ConcurrentModificationException.
     */
    private void onRoomLogoutCompleted(String roomId) {

        if (rtmRoomIds != null) {
            Iterator<String> iterator = rtmRoomIds.iterator();
            while (iterator.hasNext()) {

                String id = iterator.next();
                if (id.equals(roomId)) {

                    iterator.remove();
                }
            }
        }
    }

    private List<String> rtmRoomIds = new ArrayList<>();

    /**
     * Passes the id straight to leaveIMRoomSync and returns its code; the log line is written for
     * every outcome.
     */
    public int logoutRTMRoom(String roomID) {

        int code = MRTCEngine.getDefault().leaveIMRoomSync(roomID);

        LogUtils.logD(TAG, "Logout RTM Room failed : " + code);

        return code;
    }

    public boolean isMirror() {
        return mirror;
    }

    /**
     * Destroys the engine only; this instance's room id, user, lists and flags keep their values.
     */
    public void uninitSDK() {

        MRTCEngine.getDefault().destroy();
    }

    /**
     * Enabling needs self and its camera publish flag, then opens the camera preview and publishes
     * with the channel-one options from setPublishConfig, or defaults when none are set; when the
     * check fails the method returns before lastCameraState is
     * updated.
     */
    public void enableCamera(boolean enable, String id, MRTCAdapter.MRTCVideoFrameListener frameListener) {


        if (enable) {
            if (self == null || !self.getPublishFlag().enableVideoCamera()) {
                return;
            }

            openCamera(id, frameListener);
            MRTCAdapter.MRTCPublishOption publishOption = publishConfigForMain != null ? publishConfigForMain : new MRTCAdapter.MRTCPublishOption();
            startPublishing(publishOption);

        } else {
            closeCamera();
        }
        lastCameraState = enable;
    }

    /**
     * Sets scaling on one given view, unlike setScalingType which goes to the engine.
     */
    public void setPreviewViewMode(MRTCSurfaceView sv, RendererCommon.ScalingType scalingType) {
        sv.setScalingType(scalingType);
    }

    public void setPreviewViewMode(RendererCommon.VideoLayoutMeasure vlm, RendererCommon.ScalingType scalingType) {
        vlm.setScalingType(scalingType);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        MRTCEngine.getDefault().setScalingType(scalingType);
    }

    /**
     * Only read by openCamera, so the new value applies from the next camera start.
     */
    public void setVideoMirrorMode(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Capture settings: 15 fps at 1080x1920 by default, bps starting at 0; openCamera and
     * openCustomDevice read them, and setAVConfig changes them only for channel one.
     */
    int fps = 15;
    int bps;
    int width = 1080;
    int height = 1920;
    boolean mirror = false;

    public int getFps() {
        return fps;
    }

    public int getBps() {
        return bps;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The shorter overloads fill bps from the current field, the stream level from EngineConstants
     * and the channel with channel one.
     */
    public void setAVConfig(int fps, int width, int height) {
        this.setAVConfig(fps, bps, width, height);
    }

    public void setAVConfig(int fps, int bps, int width, int height) {
        this.setAVConfig(fps, bps, width, height, EngineConstants.MRTC_STREAM_LEVEL());
    }

    public void setAVConfig(int fps, int bps, int width, int height, int streamLevel) {
        this.setAVConfig(fps, bps, width, height, streamLevel, MRTCPublishChannelOne);
    }

    public void setAVConfig(int fps, int width, int height, MRTPublishChannel index) {
        this.setAVConfig(fps, bps, width, height, index);
    }

    public void setAVConfig(int fps, int bps, int width, int height, MRTPublishChannel index) {
        this.setAVConfig(fps, bps, width, height, EngineConstants.MRTC_STREAM_LEVEL(), index);
    }

    /**
     * Custom-video options per channel, created on first use and passed to startCustomVideo.
     */
    private MRTCAdapter.MRTCCustomVideoOption AVConfigForMain;

    private MRTCAdapter.MRTCCustomVideoOption AvConfigForAux;

    /**
     * For channel one the fields are overwritten as given, including zero, while each option
     * object takes only positive values; for example fps 0 sets this.fps to 0 (openCamera then
     * leaves the camera default) but keeps the previous option fps. bps and stream level never
     * reach the option objects.
     */
    public void setAVConfig(int fps, int bps, int width, int height, int streamLevel, MRTPublishChannel index) {

        if (index == MRTCPublishChannelOne) {
            this.fps = fps;
            this.bps = bps;
            this.width = width;
            this.height = height;
            this.streamLevel = streamLevel;
        }
        switch (index) {
            case MRTCPublishChannelOne:
                if (AVConfigForMain == null) {
                    AVConfigForMain = new MRTCAdapter.MRTCCustomVideoOption();
                }
                if (fps > 0) {
                    AVConfigForMain.fps = fps;
                }
                if (height > 0) {
                    AVConfigForMain.height = height;
                }
                if (width > 0) {
                    AVConfigForMain.width = width;
                }
                break;
            case MRTCPublishChannelTwo:
                if (AvConfigForAux == null) {
                    AvConfigForAux = new MRTCAdapter.MRTCCustomVideoOption();
                }
                if (fps > 0) {
                    AvConfigForAux.fps = fps;
                }
                if (height > 0) {
                    AvConfigForAux.height = height;
                }
                if (width > 0) {
                    AvConfigForAux.width = width;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Publish options per channel, filled only by setPublishConfig.
     */
    private MRTCAdapter.MRTCPublishOption publishConfigForMain;
    private MRTCAdapter.MRTCPublishOption publishConfigForAux;

    public void setPublishConfig(int fps, int width, int height) {
        this.setPublishConfig(fps, bps, width, height);
    }

    public void setPublishConfig(int fps, int bps, int width, int height) {
        // This chain uses stream level 3, whereas the setAVConfig chain uses
        // EngineConstants.MRTC_STREAM_LEVEL().
        this.setPublishConfig(fps, bps, width, height, 3);
    }

    public void setPublishConfig(int fps, int bps, int width, int height, int streamLevel) {
        this.setPublishConfig(fps, bps, width, height, streamLevel, MRTPublishChannel.MRTCPublishChannelOne);
    }

    public void setPublishConfig(int fps, int width, int height, MRTPublishChannel index) {
        this.setPublishConfig(fps, bps, width, height, index);
    }

    public void setPublishConfig(int fps, int bps, int width, int height, MRTPublishChannel index) {
        this.setPublishConfig(fps, bps, width, height, 3, index);
    }

    /**
     * Only positive values are copied; width and height become the minimum adaptive resolution
     * limits, and bps and stream level are not stored.
     */
    public void setPublishConfig(int fps, int bps, int width, int height, int streamLevel, MRTPublishChannel index) {

        switch (index) {
            case MRTCPublishChannelOne:

                if (publishConfigForMain == null) {
                    publishConfigForMain = new MRTCAdapter.MRTCPublishOption();
                }
                if (fps > 0) {
                    publishConfigForMain.m_nFPS = fps;
                }
                if (height > 0) {
                    publishConfigForMain.limitMinAdaptResolutionHeight = height;
                }
                if (width > 0) {
                    publishConfigForMain.limitMinAdaptResolutionWidth = width;
                }
                break;
            case MRTCPublishChannelTwo:
                if (publishConfigForAux == null) {
                    publishConfigForAux = new MRTCAdapter.MRTCPublishOption();
                }
                if (fps > 0) {
                    publishConfigForAux.m_nFPS = fps;
                }
                if (height > 0) {
                    publishConfigForAux.limitMinAdaptResolutionHeight = height;
                }
                if (width > 0) {
                    publishConfigForAux.limitMinAdaptResolutionWidth = width;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without self or its camera publish flag; otherwise stops preview and publishing
     * and removes the frame listener through openFilter(null).
     */
    private void closeCamera() {

        if (self == null || !self.getPublishFlag().enableVideoCamera()) {
            return;
        }
        MRTCEngine.getDefault().stopLocalPreview();
        MRTCEngine.getDefault().stopPublishing();
        openFilter(null);
    }

    /**
     * eglBase is created in the constructor; its context is shared with helper, which
     * openCustomDevice creates on first use and reuses afterwards.
     */
    EglBase eglBase ;
    SurfaceTextureHelper helper;

    /**
     * Uses the stream level as the camera id string and installs no frame listener.
     */
    public void startLocalPreview() {
        openCamera(String.valueOf(EngineConstants.MRTC_STREAM_LEVEL()), null);
    }

    public void stopLocalPreview() {
        MRTCEngine.getDefault().stopLocalPreview();
    }

    /**
     * Installs or clears the frame listener, registers an I420 camera producer listener for self,
     * then starts the preview; non-positive fps, width or height leave the option's own defaults.
     */
    private void openCamera(String id, MRTCAdapter.MRTCVideoFrameListener frameListener) {
        openFilter(frameListener);
        MRTCEngine.getDefault().registerVideoListener(MRTCAdapter.MRTCVideoListenerType.TYPE_CAMERA_PRODUCER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, self.getUserId());

        MRTCAdapter.MRTCCameraOption cameraOption = new MRTCAdapter.MRTCCameraOption();

        if (fps > 0) {
            cameraOption.m_nFPS = fps;
        }
        if (height > 0) {
            cameraOption.m_nHeight = height;
        }
        if (width > 0) {
            cameraOption.m_nWidth = width;
        }

        cameraOption.m_bMirror = mirror;
        MRTCEngine.getDefault().startLocalPreview(cameraOption, 1, id);
    }

    public void startPublishing() {
        MRTCAdapter.MRTCPublishOption publishOption = new MRTCAdapter.MRTCPublishOption();
        startPublishing(publishOption);
    }

    public void stopPublishing() {
        MRTCEngine.getDefault().stopPublishing();
    }

    /**
     * The stream level from EngineConstants is passed as a string alongside the options.
     */
    public void startPublishing(MRTCAdapter.MRTCPublishOption publishOption) {
        MRTCEngine.getDefault().startPublishing(publishOption, String.valueOf(EngineConstants.MRTC_STREAM_LEVEL()));
    }

    /**
     * Requests the facing opposite to frontCamera, then flips the flag and returns it; starting
     * from true, it asks for the back camera and returns false.
     */
    public boolean switchCamera() {

        MRTCEngine.getDefault().setMode(frontCamera ? MRTCAdapter.MRTCModeType.TYPE_MODE_CAMERA_BACK : MRTCAdapter.MRTCModeType.TYPE_MODE_CAMERA_FRONT);

        return frontCamera = !frontCamera;
    }

    public boolean isUseCustomCameraCapture() {
        return useCustomCameraCapture;
    }

    /**
     * True only when a view is registered for this channel.
     */
    boolean hasPreviewView(MRTPublishChannel channel) {

        return previewViews.size() > 0 && previewViews.containsKey(channel);
    }

    /**
     * Both branches give the same result: the registered view, or null when there is none;
     * getOrDefault needs API 24.
     */
    View findSurfaceByChannel(MRTPublishChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return previewViews.getOrDefault(channel, null);
        } else {
            if (previewViews.containsKey(channel)) {
                return previewViews.get(channel);
            }
        }
        return null;
    }

    public boolean isPreviewing(MRTPublishChannel channel) {

        return findSurfaceByChannel(channel) != null;
    }

    public void setPreviewView(View previewView) {
        setPreviewView(previewView, MRTCPublishChannelOne);
    }

    /**
     * A null view removes the channel's entry instead of storing null.
     */
    public void setPreviewView(View previewView, MRTPublishChannel channel) {

        if (previewView == null) {

            previewViews.remove(channel);
        } else {

            previewViews.put(channel, previewView);
        }
    }

    public void startPreview() {
        startPreview(MRTCPublishChannelOne);
    }

    public void startPreview(MRTPublishChannel channel) {
        startPreview(channel, null);
    }

    /**
     * Plays self's own stream into the registered view; the source type is custom (second custom
     * for channel two) when a custom device or custom capture is on, otherwise camera; with no
     * view nothing happens.
     */
    public void startPreview(MRTPublishChannel channel, MRTCRenderer.PlayListener playListener) {

        if (hasPreviewView(channel)) {

            MRTCEngine.getDefault().startPlayingStreamForView(currentRoomID, getSelfID(), findSurfaceByChannel(channel),
                    enableCustomDevice ? channel == MRTCPublishChannelTwo ? MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType() : MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType()
                            : useCustomCameraCapture ? channel == MRTCPublishChannelTwo ? MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType() : MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType() : MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType(), playListener);
        } else {
            return;
        }

    }

    public void stopPreview() {
        stopPreview(MRTCPublishChannelOne);
    }

    /**
     * Picks the source type the same way as startPreview, then stops the view playback;
     * without a registered view it returns.
     */
    public void stopPreview(MRTPublishChannel channel) {

        if (!hasPreviewView(channel)) {
            return;
        }
        MRTCEngine.getDefault().stopPlayingStreamForView(currentRoomID, getSelfID(), (enableCustomDevice || useCustomCameraCapture) ? channel == MRTCPublishChannelTwo ? MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType() : MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType() : MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType());
    }

    /**
     * frontCamera follows the engine camera used by switchCamera, while isFrontCamera selects the
     * device in the custom capture path.
     */
    private boolean frontCamera = true;
    private boolean useCustomCameraCapture = false;
    private VideoCapturer mCapturer = null;
    private final HashMap<MRTPublishChannel, View> previewViews = new HashMap<>();

    /**
     * A null listener turns frame processing off; otherwise both NV21 and texture frames go to the
     * listener.
     */
    private void openFilter(MRTCAdapter.MRTCVideoFrameListener frameListener) {
        if (frameListener == null) {
            MRTCEngine.getDefault().setLocalVideoProcessListener(MRTCAdapter.MRTCVideoFrameType.TYPE_INVALID, null);
        } else {
            MRTCEngine.getDefault().setLocalVideoProcessListener(MRTCAdapter.MRTCVideoFrameType.TYPE_BOTH_NV21_AND_TEXTURE, frameListener);
        }
    }


    /**
     * Keeps the previous choice between custom capture and engine camera.
     */
    public void enableCamera(boolean enable) {
        enableCamera(enable, useCustomCameraCapture);
    }

    /**
     * Stores the choice, then enables channel one through custom capture, or the engine camera
     * using the stream level as the camera id.
     */
    private void enableCamera(boolean enable, boolean useCustom) {
        useCustomCameraCapture = useCustom;
        if (useCustom) {
            enableCamera(enable, MRTCPublishChannelOne);
        } else {
            // 自己推流的分辨率
            enableCamera(enable, String.valueOf(EngineConstants.MRTC_STREAM_LEVEL()), null);
        }

    }

    public void enableCamera(boolean enable, MRTPublishChannel channelIndex) {
        enableCamera(enable, useCustomCameraCapture, channelIndex);
    }

    /**
     * In the engine camera path channel two is ignored, since that path only drives the single
     * engine camera.
     */
    private void enableCamera(boolean enable, boolean useCustom, MRTPublishChannel channelIndex) {
        useCustomCameraCapture = useCustom;
        if (useCustom) {
            // CAMERA_TYPE_CAMREA_1 selects Camera1Enumerator in the custom capture path.
            enableCamera(enable, channelIndex, CAMERA_TYPE_CAMREA_1);
        } else {
            if (channelIndex == MRTCPublishChannelTwo) {
                return;
            }
            enableCamera(enable, String.valueOf(EngineConstants.MRTC_STREAM_LEVEL()), null);
        }
    }

    public final static int CAMERA_TYPE_CAMREA_1 = 1;
    @Deprecated
    public final static int CAMERA_TYPE_CAMREA_2 = 2;

    public final static int STREAM_KIND_AUDIO = 1;
    public final static int STREAM_KIND_VIDEO = 0;

    /**
     * Last requested states read by umutePublish and setFrontCam; lastMainCustomDeviceState and
     * lastAuxCustomCameraState record whether each custom channel was active when it was last
     * closed.
     */
    private boolean lastCameraState;
    private boolean lastCustomCameraState;
    private boolean lastMicState;

    private boolean lastMainCustomDeviceState;
    private boolean lastAuxCustomCameraState;

    /**
     * Starts the capturer only if neither channel is currently active, then starts custom
     * video on the channel when self's flag allows it and sets the enable flag so the observer
     * forwards frames; disabling closes the given channel.
     */
    private void enableCamera(boolean enable, MRTPublishChannel channel, int cameraType) {

        if (enable) {
            if (!(this.enableMainChannel || this.enableAuxChannel)) {
                // cameraType CAMERA_TYPE_CAMREA_1 uses Camera1, any other value Camera2 with the stored context.
                openCustomDevice(context, cameraType == CAMERA_TYPE_CAMREA_1 ? new Camera1Enumerator() : new Camera2Enumerator(context), observer);
            }
            switch (channel) {
                case MRTCPublishChannelOne:
                    if (self != null && self.getPublishFlag().enableVideoCustomVideo()) {

                        if (AVConfigForMain == null) {
                            AVConfigForMain = new MRTCAdapter.MRTCCustomVideoOption();
                        }
                        MRTCEngine.getDefault().startCustomVideo(AVConfigForMain, MRTCPublishChannelOne);
                        MRTCEngine.getDefault().registerVideoListener(MRTCAdapter.MRTCVideoListenerType.TYPE_CUSTOM_VIDEO_PRODUCER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, self.getUserId());
                        enableMainChannel = true;
                    }
                    break;
                case MRTCPublishChannelTwo:
                    if (self != null && self.getPublishFlag().enableVideoCustomVideoSecond()) {
                        if (AvConfigForAux == null) {
                            AvConfigForAux = new MRTCAdapter.MRTCCustomVideoOption();
                        }
                        MRTCEngine.getDefault().startCustomVideo(AvConfigForAux, MRTCPublishChannelTwo);
                        MRTCEngine.getDefault().registerVideoListener(MRTCAdapter.MRTCVideoListenerType.TYPE_CUSTOM_SECOND_VIDEO_PRODUCER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, self.getUserId());
                        enableAuxChannel = true;
                    }
                    break;
                default:
                    break;
            }
        } else {
            closeCustomCamera(channel);
        }
        lastCameraState = enable;
    }

    public void setFrontCam(boolean front) {
        setFrontCam(front, MRTCPublishChannelOne);
    }

    /**
     * With custom capture a same-facing request is a no-op; otherwise the capturer is reopened
     * with the new facing and channels restored. Without it switchCamera toggles only when front
     * differs from the current engine camera facing.
     */
    public void setFrontCam(boolean front, MRTPublishChannel channel) {

        if (useCustomCameraCapture) {

            if (front == isFrontCamera) {
                return;
            }

            // Channel one and the capturer are stopped before isFrontCamera changes, so
            // openCustomDevice then picks a device of the new facing.
            closeCustomCamera();

            isFrontCamera = front;


            boolean isAux = channel == MRTCPublishChannelTwo;
            openCustomDevice(context.getApplicationContext(), new Camera1Enumerator(), observer);
            // For channel two, channel one is restored first from its last state, then channel two
            // is restored from its own.
            if (isAux) {
                enableCamera(this.lastMainCustomDeviceState);
            }
            enableCamera(isAux ? this.lastAuxCustomCameraState : this.lastMainCustomDeviceState, channel);
        } else if (front != frontCamera) {
            switchCamera();
        }
    }

    private boolean isFrontCamera = true;
    private boolean enableCustomDevice = false;

    /**
     * Device orientation passed with the facing into every captured frame conversion.
     */
    private int deviceOri = 0;

    public void setDeviceOri(int deviceOri) {
        this.deviceOri = deviceOri;
    }

    public int getDeviceOri() {
        return deviceOri;
    }

    /**
     * Receives capturer frames on the capture thread; start and stop events are ignored.
     */
    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(CaptureInfo captureInfo) {

        }

        @Override
        public void onCapturerStopped() {

        }

        @Override
        public void onFrameCaptured(VideoFrame videoFrame) {
            // Each frame is converted once and then sent to every enabled channel.
            MRTCVideoFrame customFrame = ScenarioVideoFrame.transVideoFrame(videoFrame, isFrontCamera, deviceOri);
            if (enableMainChannel) {
                sendCustomVideoData(customFrame);
            }
            if (enableAuxChannel) {
                sendCustomVideoData(customFrame, MRTCPublishChannelTwo);
            }
        }
    };

    /**
     * Starts a capturer for every device whose facing matches isFrontCamera at the width, height
     * and fps fields; each new capturer releases the previous one, so mCapturer keeps the last one.
     */
    private void openCustomDevice(Context context, CameraEnumerator enumerator, CapturerObserver observer) {
        String[] devices = enumerator.getDeviceNames();

        for (String deviceName :
                devices) {
            if (enumerator.isFrontFacing(deviceName) == isFrontCamera) {
                releaseCapturer();
                mCapturer = enumerator.createCapturer(deviceName, null);
                if (helper == null) {
                    helper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
                }
                mCapturer.initialize(helper, context, observer);
                mCapturer.startCapture(this.width, this.height, fps);
            }
        }
    }

    private void releaseCapturer() {
        if (mCapturer != null) {
            try {
                mCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mCapturer.dispose();
            mCapturer = null;
        }
    }

    /**
     * Gate the observer's forwarding to channel one and channel two.
     */
    private boolean enableMainChannel = false;
    private boolean enableAuxChannel = false;

    /**
     * Stops engine custom video only when self exists and the channel's publish flag allows it,
     * otherwise returns with no change; then saves the channel's active state and recomputes
     * enableCustomDevice from both channels.
     */
    public void closeCustomDevice(MRTPublishChannel channel) {

        if (self != null && !(channel == MRTCPublishChannelOne && !self.getPublishFlag().enableVideoCustomVideo()) && !(channel == MRTCPublishChannelTwo && !self.getPublishFlag().enableVideoCustomVideoSecond())) {
            MRTCEngine.getDefault().stopCustomVideo(channel);
        } else {
            return;
        }
        if (channel == MRTCPublishChannelOne) {
            this.lastMainCustomDeviceState = this.enableMainChannel;
            enableMainChannel = false;
        }
        if (channel == MRTCPublishChannelTwo) {
            this.lastAuxCustomCameraState = this.enableAuxChannel;
            enableAuxChannel = false;
        }
        enableCustomDevice = enableAuxChannel || enableMainChannel;
    }

    public void closeCustomDevice() {
        closeCustomDevice(MRTCPublishChannelOne);
    }

    private void closeCustomCamera() {
        closeCustomCamera(MRTCPublishChannelOne);
    }

    /**
     * Stops the engine side first, then the capturer once no channel is enabled; an
     * InterruptedException from stopCapture is printed and not rethrown.
     */
    private void closeCustomCamera(MRTPublishChannel channel) {
        closeCustomDevice(channel);
        if (mCapturer != null && !enableMainChannel && !enableAuxChannel) {
            try {
                mCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void openCustomDevice() {
        openCustomDevice(MRTCPublishChannelOne);
    }

    /**
     * Gated like closeCustomDevice; registers the channel's producer listener, makes sure both
     * option objects exist and starts custom video, but starts no capturer, so frames must come
     * through sendCustomVideoData.
     */
    public void openCustomDevice(MRTPublishChannel channel) {
        if (self == null || channel == MRTCPublishChannelOne && !self.getPublishFlag().enableVideoCustomVideo() || channel == MRTCPublishChannelTwo && !self.getPublishFlag().enableVideoCustomVideoSecond()) {
            return;
        }
        MRTCEngine.getDefault().registerVideoListener(channel == MRTCPublishChannelOne ?
                MRTCAdapter.MRTCVideoListenerType.TYPE_CUSTOM_VIDEO_PRODUCER : MRTCAdapter.MRTCVideoListenerType.TYPE_CUSTOM_SECOND_VIDEO_PRODUCER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, self.getUserId());

        if (AVConfigForMain == null) {
            AVConfigForMain = new MRTCAdapter.MRTCCustomVideoOption();
        }
        if (AvConfigForAux == null) {
            AvConfigForAux = new MRTCAdapter.MRTCCustomVideoOption();
        }
        MRTCEngine.getDefault().startCustomVideo(channel == MRTCPublishChannelOne ? AVConfigForMain : AvConfigForAux, channel);
        enableCustomDevice = true;
    }

    public void stopCustomVideo() {
        stopCustomVideo(MRTCPublishChannelOne);
    }

    public void stopCustomVideo(MRTPublishChannel channel) {
        MRTCEngine.getDefault().stopCustomVideo(channel);
    }

    /**
     * Sends without a channel, leaving the channel choice to the engine.
     */
    public void sendCustomVideoData(MRTCVideoFrame frame) {
        MRTCEngine.getDefault().sendCustomVideoData(frame);
    }

    public void sendCustomVideoData(MRTCVideoFrame frame, MRTPublishChannel channel) {
        MRTCEngine.getDefault().sendCustomVideoData(frame, channel);
    }


    public void enableMic(boolean enable) {
        enableMic(enable, null);
    }

    /**
     * lastMicState is stored even when openMic or closeMic returns early because of self or its
     * mic flag.
     */
    public void enableMic(boolean enable, MRTCAdapter.MRTCAudioFrameListener listener) {
        if (enable) {

            openMic(listener);
        } else {
            closeMic();
        }
        lastMicState = enable;
    }

    /**
     * Stops mic streaming and removes the PCM listener.
     */
    private void closeMic() {
        if (self == null || !self.getPublishFlag().enableAudioMic()) {
            return;
        }
        MRTCEngine.getDefault().stopMicStreaming();
        MRTCEngine.getDefault().setAudioFrameListener(MRTCAdapter.MRTCAudioFrameType.TYPE_PCM, null);
    }

    private void openMic() {
        openMic(null);
    }

    /**
     * Starts the mic at 48000 Hz, 2 channels, with all listed processing on, and passes the
     * listener, even null, for PCM frames.
     */
    private void openMic(MRTCAdapter.MRTCAudioFrameListener listener) {

        if (self == null || !self.getPublishFlag().enableAudioMic()) {
            return;
        }
        // 设置启动麦克风的参数
        MRTCAdapter.MRTCAudioOption mMRTCAudioOption = new MRTCAdapter.MRTCAudioOption();
        mMRTCAudioOption.sampleRate = 48000;
        mMRTCAudioOption.channel = 2;
        mMRTCAudioOption.echoCancellation = true;  //声学回音消除
        mMRTCAudioOption.autoGain = true;   //自动增益
        mMRTCAudioOption.highPass = true;   //高通过滤
        mMRTCAudioOption.noiseSuppression = true;    //噪音
        mMRTCAudioOption.experAgc = true; //是否启用体验模块（智能增益）
        mMRTCAudioOption.experNS = true;//是否启用体验模块（智能降噪）

        MRTCEngine.getDefault().startMicStreaming(mMRTCAudioOption);
        MRTCEngine.getDefault().setAudioFrameListener(MRTCAdapter.MRTCAudioFrameType.TYPE_PCM, listener);
    }

    private boolean isEarBackEnable = false;

    public boolean isEarBackEnable() {
        return isEarBackEnable;
    }

    /**
     * Playout volume, 45 by default, always kept within 0 to 100.
     */
    private int playbackVol = 45;//默认

    /**
     * Toggles in-ear monitoring and reapplies the stored playout volume; the value returned is
     * the new monitoring state.
     */
    public boolean openOrCloseAudioBack() {
        isEarBackEnable = !isEarBackEnable;

        MRTCEngine.getDefault().setInEarMonitoring(isEarBackEnable);

        setAudioPlayoutVolume(playbackVol);

        return isEarBackEnable;
    }

    /**
     * Clamps before storing and applying: 150 becomes 100 and -5 becomes 0.
     */
    public void setAudioPlayoutVolume(int vol) {
        if (vol > 100) {
            playbackVol = 100;
        } else if (vol < 0) {
            playbackVol = 0;
        } else {
            playbackVol = vol;
        }
        MRTCEngine.getDefault().setAudioPlayoutVolume(playbackVol);
    }

    public int getPlaybackVol() {
        return playbackVol;
    }

    private boolean hasSomeoneSharing = false;

    /**
     * Set by the caller; while true, startScreenRecord only shows a toast.
     */
    public void setHasSomeoneSharing(boolean hasSomeoneSharing) {
        this.hasSomeoneSharing = hasSomeoneSharing;
    }

    public boolean isHasSomeoneSharing() {
        return this.hasSomeoneSharing;
    }

    private boolean isScreenRecordOpened = false;

    public boolean isScreenRecordOpened() {
        return isScreenRecordOpened;
    }

    /**
     * Stops screen sharing only when it was started here, then clears the flag.
     */
    public void closeScreenRecord() {
        if (isScreenRecordOpened) {
            MRTCEngine.getDefault().stopScreenSharing();
            isScreenRecordOpened = false;
        }
    }

    private Intent cachedData;

    /**
     * Refuses while someone else shares; otherwise closes the camera, shares audio on Android Q
     * and later (older versions get a toast), registers the screen producer listener and starts
     * sharing with this instance's stream level.
     */
    public void startScreenRecord(Context context, Intent data) {

        if (hasSomeoneSharing) {
            Toast.makeText(context, "有其他人正在共享，待其停止后再共享吧~~", Toast.LENGTH_SHORT).show();
            return;
        }
        cachedData = data;

        closeCamera();

        MRTCEngine.getDefault().setMediaProjectionPermissionResultData(data);

        //音频投屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MRTCAdapter.MRTCAudioOption mMRTCAudioOption = new MRTCAdapter.MRTCAudioOption();
            MRTCEngine.getDefault().startShareAudioStream(mMRTCAudioOption, context, data);
        } else {
            Toast.makeText(context, "当前手机安卓版本不支持开启音频共享功能", Toast.LENGTH_SHORT).show();
        }
        //视频投屏
        MRTCEngine.getDefault().registerVideoListener(MRTCAdapter.MRTCVideoListenerType.TYPE_SCREEN_PRODUCER, MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420, self.getUserId());

        MRTCEngine.getDefault().setMediaProjectionPermissionResultData(data);
        MRTCAdapter.MRTCScreenOption screenOption = new MRTCAdapter.MRTCScreenOption();

        MRTCEngine.getDefault().startScreenSharing(screenOption, 1, String.valueOf(streamLevel));
        isScreenRecordOpened = true;
    }

    /**
     * True means the speaker is the current output.
     */
    private boolean audioSpeaker = true;//扬声器

    /**
     * Switches to the other output and returns the new state; starting from speaker, it changes to
     * the receiver and returns false.
     */
    public boolean switchAudioOutput(Context context) {

        if (audioSpeaker) {
            AudioUtils.changeToReceiver(context);
        } else {
            AudioUtils.changeToSpeaker(context);
        }
        return this.audioSpeaker = !audioSpeaker;
    }

    /**
     * Play-out and publish volumes for background music, 45 by default, clamped to 0 to 100.
     */
    private int mBGMPlayVolume = 45;//默认

    public int getBGMPlayVolume() {
        return mBGMPlayVolume;
    }

    private int mBGMPublishVolume = 45;//默认

    public int getBGMPublishVolume() {
        return mBGMPublishVolume;
    }

    private boolean isBGMusicOpened = false;

    public boolean isBGMusicOpened() {
        return this.isBGMusicOpened;
    }

    private boolean isBGMMusicPaused = false;

    public boolean isBGMMusicPaused() {
        return this.isBGMMusicPaused;
    }

    /**
     * Stops a track already playing, then applies the stored volumes before the new track starts.
     */
    public void startBGM(String path) {

        if (isBGMusicOpened) {
            stopBGM();
        }
        setBGMPlayOutVolume(mBGMPlayVolume);
        setBGMPublishVolume(mBGMPublishVolume);

        MRTCEngine.getDefault().startPlayMusic(path);

        this.isBGMusicOpened = true;
    }

    /**
     * Chooses pause or resume from the paused flag alone.
     */
    public void pauseOrResumeBGM() {

        if (!isBGMMusicPaused) {
            pauseBGM();
        } else {
            resumeBGM();
        }
    }

    protected void resumeBGM() {
        MRTCEngine.getDefault().resumePlayMusic();
        this.isBGMMusicPaused = false;
    }

    protected void pauseBGM() {
        MRTCEngine.getDefault().pausePlayMusic();
        this.isBGMMusicPaused = true;
    }

    /**
     * The engine is told to stop only when a track was started, but the flag is cleared in both
     * cases.
     */
    public void stopBGM() {
        if (isBGMusicOpened) {
            MRTCEngine.getDefault().stopPlayMusic();
        }
        this.isBGMusicOpened = false;
    }

    /**
     * Clamps like setAudioPlayoutVolume, for example 120 becomes 100.
     */
    public void setBGMPlayOutVolume(int vol) {
        if (vol > 100) {
            mBGMPlayVolume = 100;
        } else if (vol < 0) {
            mBGMPlayVolume = 0;
        } else {
            mBGMPlayVolume = vol;
        }
        MRTCEngine.getDefault().setMusicPlayOutVolume(mBGMPlayVolume);
    }

    public void setBGMPublishVolume(int vol) {
        if (vol > 100) {
            mBGMPublishVolume = 100;
        } else if (vol < 0) {
            mBGMPublishVolume = 0;
        } else {
            mBGMPublishVolume = vol;
        }
        MRTCEngine.getDefault().setMusicPublishVolume(mBGMPublishVolume);
    }

    @Deprecated
    public void sendIMMessage(String msg) {

        // Passes null as the user list to sendRoomMessage.
        sendRoomMessage(null, msg);
    }

    /**
     * JSON keys of outgoing messages; the type is 0 for room messages and 1 for custom commands.
     */
    public final static String MRTC_MSG_TYPE_KEY = "mrtc_msg_type";
    final static String MRTC_MSG_TYPE_ROOM_MSG = "mrtc_room_msg";
    public final static String MRTC_MSG_TYPE_CONTENT = "mrtc_msg_content";

    /**
     * Returns the internal peer list itself, not a copy.
     */
    List<MRTCUserState> getMeetingPeers() {
        return peerInfos;
    }

    /**
     * Acts only on audio ids of known peers whose play flags allow audio and the stream's source;
     * for example a mic stream with the mic play flag off is left as it is. When allowed, the
     * stream is muted when activate is false.
     */
    public void activateAudioPlayStream(String streamID, boolean activate) {

        if (TextUtils.isEmpty(streamID)) {
            return;
        }

        StreamInfo streamInfo = StreamInfo.fromStreamIdToStreamInfo(streamID);
        if (streamInfo == null) {

            return;
        }

        MRTCUserState user = findPeer(streamInfo.getUser_id());
        if (user == null) {

            return;
        }

        if (streamInfo.getKind().equals("audio")) {

            if (!user.getPlayFlag().enableAudio()) {

                return;
            }

            if (streamInfo.getSourceType() == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MIC.getType()) {

                if (!user.getPlayFlag().enableAudioMic()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_DESKTOP.getType()) {
                if (!user.getPlayFlag().enableAudioDesktop()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_VIDEO.getType()) {
                if (!user.getPlayFlag().enableAudioVideo()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MUSIC.getType()) {

                if (!user.getPlayFlag().enableAudioMusic()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_EFFECT.getType()) {

                if (!user.getPlayFlag().enableAudioEffect()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_CUSTOM.getType()) {

                if (!user.getPlayFlag().enableAudioCustom()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_CUSTOM_DATA.getType()) {

                if (!user.getPlayFlag().enableAudioCustomData()) {

                    return;
                }
            }
            MRTCEngine.getDefault().muteAudio(streamInfo.getUser_id(), streamInfo.getSourceType(), !activate);

        }
    }

    /**
     * Same as the audio variant for video ids, checking the video play flag and then the flag of
     * the stream's source type.
     */
    public void activateVideoPlayStream(String streamID, boolean activate) {

        if (TextUtils.isEmpty(streamID)) {
            return;
        }

        StreamInfo streamInfo = StreamInfo.fromStreamIdToStreamInfo(streamID);
        if (streamInfo == null) {

            return;
        }

        MRTCUserState user = findPeer(streamInfo.getUser_id());
        if (user == null) {

            return;
        }

        if (streamInfo.getKind().equals("video")) {

            if (!user.getPlayFlag().enableVideo()) {
                return;
            }

            if (streamInfo.getSourceType() == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType()) {

                if (!user.getPlayFlag().enableVideoCamera()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_SCREEN.getType()) {

                if (!user.getPlayFlag().enableVideoShare()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_VIDEO.getType()) {
                if (!user.getPlayFlag().enableVideoVideo()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType()) {

                if (!user.getPlayFlag().enableVideoCustomVideo()) {

                    return;
                }
            } else if (streamInfo.getSourceType() == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType()) {

                if (!user.getPlayFlag().enableVideoCustomVideoSecond()) {

                    return;
                }
            }
            MRTCEngine.getDefault().muteVideo(streamInfo.getUser_id(), streamInfo.getSourceType(), !activate);
        }
    }

    /**
     * Returns null when the id cannot be parsed; otherwise asks the engine for the renderer of
     * this room, user and source type.
     */
    public MRTCRenderer findRenderer(String streamID) {
        StreamInfo streamInfo = StreamInfo.fromStreamIdToStreamInfo(streamID);
        if (streamInfo != null) {
            return MRTCEngine.getDefault().findRender(currentRoomID, streamInfo.getUser_id(), streamInfo.getSourceType());
        }
        return null;
    }

    /**
     * Ids played through startPlayingStream; adding does not skip duplicates, and
     * requestScreenShotForShare only works for ids in this list.
     */
    List<String> useBuildInRendererStreamIds = new ArrayList<>();

    public void startPlayingStream(String streamID, View remote_video_view) {
        startPlayingStream(streamID, remote_video_view, null);
    }

    /**
     * Needs a parsable id of a known peer; video is unmuted and bound to the view, audio is only
     * unmuted, then the peer's play flag is set and the id recorded.
     */
    public void startPlayingStream(String streamID, View remote_video_view, MRTCRenderer.PlayListener playListener) {

        if (TextUtils.isEmpty(streamID)) {
            return;
        }

        StreamInfo streamInfo = StreamInfo.fromStreamIdToStreamInfo(streamID);
        if (streamInfo == null) {

            return;
        }

        MRTCUserState user = findPeer(streamInfo.getUser_id());
        if (user == null) {

            return;
        }

        if (streamInfo.getKind().equals("video")) {

            MRTCEngine.getDefault().muteVideo(streamInfo.getUser_id(), streamInfo.getSourceType(), false);
            MRTCEngine.getDefault().startPlayingStreamForView(currentRoomID, streamInfo.getUser_id(), remote_video_view, streamInfo.getSourceType(), playListener);
        }

        if (streamInfo.getKind().equals("audio")) {

            MRTCEngine.getDefault().muteAudio(streamInfo.getUser_id(), streamInfo.getSourceType(), false);
        }
        addFlag(user, streamInfo.getKind(), streamInfo.getSourceType());

        useBuildInRendererStreamIds.add(streamID);
    }

    /**
     * Reverses startPlayingStream: mutes, stops the view for video, clears the play flag and
     * removes one copy of the id.
     */
    public void stopPlayingStream(String streamID) {

        if (TextUtils.isEmpty(streamID)) {
            return;
        }

        StreamInfo streamInfo = StreamInfo.fromStreamIdToStreamInfo(streamID);
        if (streamInfo == null) {

            return;
        }

        MRTCUserState user = findPeer(streamInfo.getUser_id());
        if (user == null) {

            return;
        }

        if (streamInfo.getKind().equals("video")) {

            MRTCEngine.getDefault().muteVideo(streamInfo.getUser_id(), streamInfo.getSourceType(), true);
            MRTCEngine.getDefault().stopPlayingStreamForView(currentRoomID, streamInfo.getUser_id(), streamInfo.getSourceType());
        }

        if (streamInfo.getKind().equals("audio")) {

            MRTCEngine.getDefault().muteAudio(streamInfo.getUser_id(), streamInfo.getSourceType(), true);
        }
        removeFlag(user, streamInfo.getKind(), streamInfo.getSourceType());

        useBuildInRendererStreamIds.remove(streamID);
    }

    public void setVerbose(boolean verbose) {
        MRTCEngine.getDefault().setVerbose(verbose);
    }

    /**
     * Returns false without a room or on JSONException; otherwise sends type 0 with sender,
     * timestamp, category 0 and content type 1, and is true only when the engine returns 0.
     */
    public boolean sendRoomMessage(ArrayList<String> users, String content) {

        if (TextUtils.isEmpty(currentRoomID)) {

            return false;
        }

        JSONObject object = new JSONObject();
        try {
            object.put(MRTC_MSG_TYPE_KEY, RoomMessage.MRTC_MSG_TYPE_ROOM_MESSAGE);//消息类型
            object.put("mrtc_msg_sender_id", self.getUserId());//发送方id
            object.put("mrtc_msg_sender_name", self.getUserName());//发送方名称
            object.put("mrtc_msg_sender_ts", System.currentTimeMillis());//消息发送时间戳
            object.put("mrtc_msg_category", RoomMessage.MRTC_MSG_CONTET_CATEGORY_Chat);//消息分类
            object.put("mrtc_msg_content_type", RoomMessage.MRTC_MSG_CONTET_TYPE_Text);//消息内容类型
            object.put(MRTC_MSG_TYPE_CONTENT, content);

            return MRTCEngine.getDefault().sendCustomMessageAsync(currentRoomID, self.getUserId(), users, object.toString()) == 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Like sendRoomMessage but with type 1 and no timestamp, sent through sendCustomMessage to the
     * current room.
     */
    public boolean sendCustomCommand(ArrayList<String> users, String customCommand) {
        if (TextUtils.isEmpty(currentRoomID)) {

            return false;
        }

        JSONObject object = new JSONObject();
        try {
            object.put(MRTC_MSG_TYPE_KEY, RoomMessage.MRTC_MSG_TYPE_CUSTOM_COMMAND);
            object.put("mrtc_msg_sender_id", self.getUserId());
            object.put("mrtc_msg_sender_name", self.getUserName());
            object.put("mrtc_msg_category", RoomMessage.MRTC_MSG_CONTET_CATEGORY_Chat);
            object.put("mrtc_msg_content_type", RoomMessage.MRTC_MSG_CONTET_TYPE_Text);
            object.put(MRTC_MSG_TYPE_CONTENT, customCommand);

            return sendCustomMessage(users, object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean sendCustomMessage(ArrayList<String> users, String content) {

        return sendCustomMessage(currentRoomID, users, content);
    }

    /**
     * Does not check the room id; self must be set, and the result is true only when the engine
     * returns 0.
     */
    public boolean sendCustomMessage(String roomID, ArrayList<String> users, String content) {

        return MRTCEngine.getDefault().sendCustomMessageAsync(roomID, self.getUserId(), users, content) == 0;
    }

    /**
     * These setters only store into the MRTCCallback that the constructor registered with
     * RoomListener; the engine is not called.
     */
    public void setLiveEventCallback(ILiveEventCallback callback) {
        this.callback.setLiveEventCallback(callback);
    }

    public ILiveEventCallback getLiveEventCallback() {
        return callback.getLiveEventCallback();
    }

    public void setLivePlayerCallback(ILivePlayerCallback callback) {
        this.callback.setLivePlayerCallback(callback);
    }

    public ILivePlayerCallback getLivePlayerCallback() {
        return callback.getLivePlayerCallback();
    }

    public void setLivePublisherCallback(ILivePublisherCallback callback) {
        this.callback.setLivePublisherCallback(callback);
    }

    public ILivePublisherCallback getLivePublisherCallback() {
        return callback.getLivePublisherCallback();
    }

    public void setRoomCallback(IRoomCallback callback) {
        this.callback.setRoomCallback(callback);
    }

    public IRoomCallback getRoomCallback() {
        return callback.getRoomCallback();
    }


    public void setSoundLeverCallback(ISoundLeverCallback callback) {
        this.callback.setSoundLeverCallback(callback);
    }

    public ISoundLeverCallback getSoundLeverCallback() {
        return callback.getSoundLeverCallback();
    }

    public void setImCallback(IIMCallback callback) {
        this.callback.setImCallback(callback);
    }

    public IIMCallback getImCallback() {
        return callback.getImCallback();
    }

    private final MRTCCallback callback;

    /**
     * Private for the singleton; registers the callback holder, creates both lists and the EglBase
     * that custom capture uses later.
     */
    private MRTCEngineForScenario() {
        callback = new MRTCCallback();
        new RoomListener().setOnDorySDKListener(callback);
        streamInfos = new ArrayList<>();
        peerInfos = new ArrayList<>();
        eglBase = EglBase.create();
    }

    public void setAudioSource() {

    }

    /**
     * For each known stream id, sets the peer's play flag and mutes or unmutes audio streams;
     * video ids only get the flag. Ids whose user is not a known peer are skipped.
     */
    public void enableSpeaker(Context context, boolean enable) {
        for (String streamId : streamInfos) {
            StreamInfo streamInfo = StreamInfo.fromStreamIdToStreamInfo(streamId);
            MRTCUserState peer = findPeer(streamInfo.user_id);
            if (peer == null) {

                continue;
            }

            addFlag(peer, streamInfo.kind, streamInfo.sourceType);

            switch (streamInfo.kind) {
                case "audio":
                    MRTCEngine.getDefault().muteAudio(streamInfo.user_id, streamInfo.sourceType, !enable);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Audio ids send their source type with video NONE, video ids the other way round; unparsable
     * or empty ids send nothing.
     */
    private void sendResumeConsumerStream(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        StreamInfo streamInfo = StreamInfo.fromStreamIdToStreamInfo(streamID);
        if (streamInfo == null) {
            return;
        }

        boolean isAudio = streamInfo.kind.equals("audio");
        sendResumeConsumerStream(streamInfo.user_id, streamInfo.kind, isAudio ? streamInfo.sourceType : MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_NONE.getType(), isAudio ? MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_NONE.getType() : streamInfo.sourceType);
    }

    private void sendResumeConsumerStream(String user, String kind, int audioSourceType, int videoSourceType) {

        MRTCEngine.getDefault().sendResumeConsumerStream(user, kind, audioSourceType, videoSourceType);
    }

    /**
     * Stops the matching source while self's publish flag still allows it, then clears the flag;
     * the camera and the mic keep lastCameraState and lastMicState for umutePublish. Screen and
     * video-file types only lose the flag, and a custom type closes the open device (remembering
     * that in lastCustomCameraState) or disables through the custom camera path.
     */
    void mutePublish(String peerName, String kind, int type) {
        if (null == self) return;
        switch (kind) {
            case "video":
                if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType()) {
                    closeCamera();
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_SCREEN.getType()) {
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_VIDEO.getType()) {
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType()) {
                    if (enableCustomDevice) {
                        lastCustomCameraState = true;
                        closeCustomCamera();
                    } else {
                        enableCamera(false, true);
                    }
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType()) {
                    if (enableCustomDevice) {
                        lastCustomCameraState = true;
                        closeCustomCamera(MRTCPublishChannelTwo);
                    } else {
                        enableCamera(false, true, MRTCPublishChannelTwo);
                    }
                }
                break;
            case "audio":
                closeMic();
                break;
            default:
                break;
        }
        removeFlag(self, kind, type);
    }

    /**
     * Maps kind and source type to one StreamFlag, NONE when nothing matches, and adds it to
     * self's publish flags or to another user's play flags, chosen with equals.
     */
    private void addFlag(MRTCUserState user, String kind, int type) {
        MRTCUserState.StreamFlag streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_NONE;
        switch (kind) {
            case "video":
                if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_CAMERA;
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_SCREEN.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_SHARE;
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_VIDEO.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_VIDEO;
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_CUSTOM;
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_SECOND_CUSTOM;
                }
                break;
            case "audio":
                if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MIC.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_MIC;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_DESKTOP.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_DESKTOP;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_VIDEO.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_VIDEO;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MUSIC.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_MUSIC;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_EFFECT.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_EFFECT;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_CUSTOM.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_CUSTOM;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_CUSTOM_DATA.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_CUSTOM_DATA;
                }
                break;
        }

        if (user.equals(self)) {

            user.addPublishFlag(streamFlag.getFlag());
        } else {
            user.addPlayFlag(streamFlag.getFlag());
        }
    }

    /**
     * Same mapping as addFlag, removing the flag instead.
     */
    private void removeFlag(MRTCUserState user, String kind, int type) {
        MRTCUserState.StreamFlag streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_NONE;
        switch (kind) {
            case "video":
                if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_CAMERA;
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_SCREEN.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_SHARE;
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_VIDEO.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_VIDEO;
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_CUSTOM;
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_VIDEO_SECOND_CUSTOM;
                }
                break;
            case "audio":
                if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MIC.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_MIC;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_DESKTOP.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_DESKTOP;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_VIDEO.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_VIDEO;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MUSIC.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_MUSIC;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_EFFECT.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_EFFECT;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_CUSTOM.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_CUSTOM;
                } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_CUSTOM_DATA.getType()) {
                    streamFlag = MRTCUserState.StreamFlag.STREAM_FLAG_ENABLE_AUDIO_CUSTOM_DATA;
                }
                break;
        }

        if (user.equals(self)) {

            user.removePublishFlag(streamFlag.getFlag());
        } else {
            user.removePlayFlag(streamFlag.getFlag());
        }
    }

    /**
     * Adds self's publish flag back, then restores the source from the last states: camera from
     * lastCameraState, custom video by reopening the device or re-enabling the custom camera,
     * audio from lastMicState.
     */
    void umutePublish(String peerName, String kind, int type) {
        if (null == self) return;
        addFlag(self, kind, type);
        switch (kind) {
            case "video":
                if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType()) {
                    enableCamera(lastCameraState);
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_SCREEN.getType()) {
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_VIDEO.getType()) {
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType()) {
                    if (lastCustomCameraState) {
                        openCustomDevice();
                    } else {
                        enableCamera(lastCameraState, true);
                    }
                } else if (type == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType()) {
                    if (lastCustomCameraState) {
                        openCustomDevice(MRTCPublishChannelTwo);
                    } else {
                        enableCamera(lastCameraState, true, MRTCPublishChannelTwo);
                    }
                }

                break;
            case "audio":
                enableMic(lastMicState);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a source name to "video" or "audio"; unknown names, including "customData", give "".
     */
    String getKind(String streamType) {
        String kind = "";
        switch (streamType) {
            case "camera":
            case "screenVideo":
            case "videoFile":
            case "customVideo":
            case "customSecondVideo":
                kind = "video";
                break;
            case "mic":
            case "screenAudio":
            case "BGMusic":
            case "audioEffect":
            case "customAudio":
                kind = "audio";
                break;
        }
        return kind;
    }

    /**
     * Returns 0 for a kind other than audio or video; ("audio", "videoFile") gives the audio VIDEO
     * type and ("video", "mic") the video NONE type.
     */
    int getSourceType(String kind, String type) {
        int sourceType = 0;
        switch (kind) {
            case "audio":
                sourceType = getAudioSourceTypeByName(type);
                break;
            case "video":
                sourceType = getVideoSourceTypeByName(type);
                break;
        }

        return sourceType;
    }

    private int getVideoSourceTypeByName(String type) {
        MRTCAdapter.MRTCVideoSourceType videoSourceType = MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_NONE;
        switch (type) {
            case "camera":
                videoSourceType = MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA;
                break;
            case "screenVideo":
                videoSourceType = MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_SCREEN;
                break;
            case "videoFile":
                videoSourceType = MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_VIDEO;
                break;
            case "customVideo":
                videoSourceType = MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM;
                break;
            case "customSecondVideo":
                videoSourceType = MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND;
                break;
        }
        return videoSourceType.getType();
    }

    private int getAudioSourceTypeByName(String type) {
        MRTCAdapter.MRTCAudioSourceType audioSourceType = MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_NONE;
        switch (type) {
            case "mic":
                audioSourceType = MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MIC;
                break;
            case "screenAudio":
                audioSourceType = MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_DESKTOP;
                break;
            case "BGMusic":
                audioSourceType = MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MUSIC;
                break;
            case "videoFile":
                audioSourceType = MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_VIDEO;
                break;
            case "audioEffect":
                audioSourceType = MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_EFFECT;
                break;
            case "customAudio":
                audioSourceType = MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_CUSTOM;
                break;
            case "customData":
                audioSourceType = MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_CUSTOM_DATA;
                break;
        }
        return audioSourceType.getType();
    }

    /**
     * Reverse of the audio name table, except that the custom types also give "none".
     */
    private String getAudioSourceNameByType(MRTCAdapter.MRTCAudioSourceType type) {

        if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MIC) {

            return "mic";
        } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_DESKTOP) {

            return "screenAudio";
        } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MUSIC) {

            return "BGMusic";
        } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_VIDEO) {

            return "videoFile";
        } else if (type == MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_EFFECT) {

            return "audioEffect";
        } else {

            return "none";
        }
    }

    /**
     * Ignores unknown users; otherwise clears the play flag and mutes the stream with the engine.
     */
    void muteSubscribe(String user, String kind, int type) {
        MRTCUserState peer = findPeer(user);
        if (null == peer) return;
        removeFlag(peer, kind, type);

        switch (kind) {
            case "video":
                MRTCEngine.getDefault().muteVideo(user, type, true);
                break;
            case "audio":
                MRTCEngine.getDefault().muteAudio(user, type, true);
                break;
            default:
                break;
        }
    }

    /**
     * Reverse of muteSubscribe: sets the play flag and unmutes.
     */
    void umuteSubcribe(String user, String kind, int type) {

        MRTCUserState peer = findPeer(user);
        if (null == peer) return;
        addFlag(peer, kind, type);

        switch (kind) {
            case "video":
                MRTCEngine.getDefault().muteVideo(user, type, false);
                break;
            case "audio":
                MRTCEngine.getDefault().muteAudio(user, type, false);
                break;
            default:
                break;
        }
    }

    public void requireHardwareEncoder(boolean isRequired) {

        MRTCEngine.getDefault().requireHardwareEncoder(isRequired);
    }

    public void requireHardwareDecoder(boolean isRequired) {

        MRTCEngine.getDefault().requireHardwareDecoder(isRequired);
    }

    /**
     * Only set and read by callers; nothing here changes it.
     */
    private boolean isStreamPlaying = false;

    public boolean isStreamPlaying() {
        return isStreamPlaying;
    }

    public void setStreamPlaying(boolean streamPlaying) {
        isStreamPlaying = streamPlaying;
    }

    /**
     * The volume is passed to the engine as given, without the clamping used for playout volume.
     */
    public void setPlayVolume(String streamID, int value) {

        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        StreamInfo streamInfo = StreamInfo.fromStreamIdToStreamInfo(streamID);
        if (streamInfo == null) {
            return;
        }
        MRTCEngine.getDefault().setPlayVolume(streamInfo.getUser_id(), streamInfo.getKind(), streamInfo.getSourceType(), value);
    }

    public void setCaptureVolume(int soundLever) {
        MRTCEngine.getDefault().setAudioCaptureVolume(soundLever);
    }

    /**
     * Returns false for empty ids and ids not started through startPlayingStream; otherwise
     * returns the engine's screenshot result.
     */
    public boolean requestScreenShotForShare(String streamID) {

        if (TextUtils.isEmpty(streamID)) {

            return false;
        }

        if (useBuildInRendererStreamIds.contains(streamID)) {

            StreamInfo info = StreamInfo.fromStreamIdToStreamInfo(streamID);
            return MRTCEngine.getDefault().requestScreenShot(info.user_id, info.kind, info.sourceType);
        }

        return false;
    }
}
