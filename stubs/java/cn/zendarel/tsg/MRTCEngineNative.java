/*
 * Stand-in for the native real-time media engine (the JNI face of its .so, which can't be had
 * here). It is a plain engine with no server, camera or codec behind it: each engine gets a
 * handle other than -1, calls answer with success codes, and the events a room server would send
 * back come at once through RoomListener, on the calling thread: joining and leaving a room or an
 * IM room, a producer that starts or stops publishing camera or mic, a custom message relayed to
 * the room (the sender hears it too), and the results of CDN mixing calls. A room join without an
 * app id fails with ERR_CONNECT_SERVER_FAILED. Remote members, their streams and frames never
 * come from here: they are the server's to send.
 */
package cn.zendarel.tsg;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoFrame;

public class MRTCEngineNative {
    private static long sNextHandle = 1;
    private static String sLiveStreamUrl = "";

    private boolean inRoom;
    private int captureVolume = 100;
    private int playoutVolume = 100;

    public static String getGitVersion() {
        return "stand-in";
    }

    public static String getBuildTime() {
        return "stand-in";
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void setSDKLogDirectory(String path) {
    }

    public static void setVerbose(boolean verbose) {
    }

    public static void analyzePerformance(String appId, String userId, String userName, String logDirectory,
                                          MRTCAdapter.MRTCUploadLogListener listener) {
    }

    public void initLogConfig() {
    }

    public long getMRTCEngineFac() {
        synchronized (MRTCEngineNative.class) {
            // Handles come from one counter shared by every instance and engine, starting at 1, so
            // the first call anywhere gives 1 and the next gives 2.
            return sNextHandle++;
        }
    }

    public int init(Context context, int maxVideoSizeLimit, long engine) {
        return 0;
    }

    public void destroy(long engine) {
        inRoom = false;
    }

    public void setUserInfo(String peerId, String displayName, String roomId, long engine) {
    }

    public void registerListener(int type, long engine) {
    }

    public void registerVideoListener(int listenerType, int dataType, String peerId, long engine) {
    }

    public void registerSoundLevelListener(int audioSourceType, String userId, long engine) {
    }

    public int joinRoom(MRTCAdapter.LoginConfigParams params, long engine) {
        if (params.mAppId == null || params.mAppId.isEmpty()) {
            RoomListener.onRoom(MRTCAdapter.MRTCRoomStatusType.TYPE_EVENT_ROOM_JOIN_FAILED, MRTCAdapter.ERR_CONNECT_SERVER_FAILED);
            return MRTCAdapter.ERR_CONNECT_SERVER_FAILED;
        }
        inRoom = true;
        RoomListener.onRoom(MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_JOIN, 0);
        return 0;
    }

    public int leaveRoom(long engine) {
        if (inRoom) {
            inRoom = false;
            RoomListener.onRoom(MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_LEAVE, 0);
        }
        return 0;
    }

    public int joinIMRoom(MRTCAdapter.IMLoginConfigParams params, String roomId, long engine) {
        RoomListener.onRTMRoom(MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_JOIN, 0);
        return 0;
    }

    public int leaveIMRoom(long engine, String roomId) {
        RoomListener.onRTMRoom(MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_LEAVE, 0);
        return 0;
    }

    /**
     * The roomId and peerIds arguments are ignored here: the relayed message goes to RoomListener
     * whatever peers are listed.
     */
    public static int sendCustomMessage(long engine, String roomId, String peerId, ArrayList<String> peerIds, String message) {
        JSONObject relayed = new JSONObject();
        try {
            relayed.put("peerid", peerId);
            relayed.put("content", message);
        } catch (JSONException e) {
            return -1;
        }
        RoomListener.callBackMessage(MRTCAdapter.RECEIVE_SERVER_MESSAGE, relayed.toString());
        return 0;
    }

    public void startLocalPreview(MRTCAdapter.MRTCCameraOption option, int videoType, long engine) {
    }

    public void stopLocalPreview(long engine) {
    }

    public void startPublishing(MRTCAdapter.MRTCPublishOption option, long engine) {
        RoomListener.callBackMessage(175, "camera");
    }

    public void stopPublishing(long engine) {
        RoomListener.callBackMessage(176, "camera");
    }

    public void startMicStreaming(MRTCAdapter.MRTCAudioOption option, long engine) {
        RoomListener.callBackMessage(175, "mic");
    }

    public void stopMicStreaming(long engine) {
        RoomListener.callBackMessage(176, "mic");
    }

    public void startScreenSharing(MRTCAdapter.MRTCScreenOption option, int videoType, long engine) {
    }

    public void stopScreenSharing(long engine) {
    }

    public static void changeSharingVideoStreamMode(int contentHint, long engine) {
    }

    public void startShareAudioStream(MRTCAdapter.MRTCAudioOption option, long engine) {
    }

    public void stopShareAudioStream(long engine) {
    }

    public void setMode(int mode, long engine) {
    }

    public void muteAudio(String peerId, int audioSourceType, boolean mute, long engine) {
    }

    public void muteVideo(String peerId, int videoSourceType, boolean mute, long engine) {
    }

    public void setPlayStreamVideoType(String peerId, int sourceType, int videoType, long engine) {
    }

    public static void setReConnectLimit(int maxTimes, int maxSeconds, long engine) {
    }

    public void setInearMonitoring(boolean enable, long engine) {
    }

    public void setInEarMonitoringVolume(int volume, long engine) {
    }

    public void startPlayMusic(String path, long engine) {
    }

    public void pausePlayMusic(long engine) {
    }

    public void resumePlayMusic(long engine) {
    }

    public void stopPlayMusic(long engine) {
    }

    public void setMusicPlayoutVolume(int volume, long engine) {
    }

    public void setMusicPublishVolume(int volume, long engine) {
    }

    /**
     * Both volumes live in this Java object and ignore the engine handle; they start at 100 and
     * are stored without a range check, so setting 150 and then reading it back gives 150.
     */
    public int getAudioCaptureVolume(long engine) {
        return captureVolume;
    }

    public void setAudioCaptureVolume(int volume, long engine) {
        captureVolume = volume;
    }

    public int getAudioPlayoutVolume(long engine) {
        return playoutVolume;
    }

    public void setAudioPlayoutVolume(int volume, long engine) {
        playoutVolume = volume;
    }

    public static void startCustomChannelVideo(MRTCAdapter.MRTCCustomVideoOption option, int channel, long engine) {
    }

    public static void stopCustomChannelVideo(int channel, long engine) {
    }

    public static void sendCustomChannelVideoData(long engine, String sei, int rotation, long timestampNs,
                                                  VideoFrame.Buffer buffer, int channel) {
    }

    public static void startCustomAudio(MRTCAdapter.MRTCAudioOption option, long engine) {
    }

    public static void stopCustomAudio(long engine) {
    }

    public static void sendCustomAudioData(long engine, byte[] data, int sampleRate, int channels, int frames) {
    }

    public static void addEffectPlugin(int slot, int pluginType, MRTCAdapter.MRTCAudioFrameListener listener, long engine) {
    }

    public static void removeEffectPlugin(int slot, long engine) {
    }

    public static void addReceiveAudioPlugin(MRTCAdapter.MRTCAudioProcessListener listener, long engine) {
    }

    public static void setSDKInterTestField(String testField) {
    }

    public static void startLiveStreaming(MRTCAdapter.MRTCLiveStreamingEncoding encoding,
                                          ArrayList<MRTCAdapter.MRTCLiveStreamingUserList> users,
                                          MRTCAdapter.MRTCLiveStreamingInfo info,
                                          MRTCAdapter.OnLiveStreamListener listener, long engine) {
        // The stream URL is one static value for all engines and the engine argument is ignored,
        // so a stop on any engine reports and clears the URL that the last start set.
        sLiveStreamUrl = info.streamUrl;
        listener.OnStartStreamListener(sLiveStreamUrl, 0);
    }

    public static void updateLiveStreaming(ArrayList<MRTCAdapter.MRTCLiveStreamingUserList> users, int mode,
                                           MRTCAdapter.UpdateLiveStreamListener listener, long engine) {
        listener.OnUpdateStreamListener(sLiveStreamUrl, 0);
    }

    public static void stopLiveStreaming(MRTCAdapter.StopLiveStreamListener listener, long engine) {
        listener.OnStopStreamListener(sLiveStreamUrl, 0);
        sLiveStreamUrl = "";
    }

    public static void synNetworkStaus(boolean isLink, String netWorkWay, long engine) {
    }

    public static void requireHardwareEncoder(long engine, boolean require) {
    }

    /**
     * Both hardware checks give a fixed false here, whatever was required.
     */
    public static boolean enableHardwareEncoder() {
        return false;
    }

    public static void requireHardwareDecoder(long engine, boolean require) {
    }

    public static boolean enableHardwareDecoder() {
        return false;
    }

    public static void setEnableIgnoreFrame(long engine, boolean enable) {
    }

    public static void sendResumeConsumerStream(long engine, String consumerId, String dataType, int audioSourceType, int videoSourceType) {
    }

    public static void setConfig(MRTCAdapter.Config config) {
    }

    public static void setPlayVolume(long engine, String peerId, String dataType, int sourceType, int volume) {
    }

    public static void TestCrash(int type) {
    }

    public static void onGottenScreenRecorder() {
    }

    public static void startCustomData(long engine, String label) {
    }

    public static void stopCustomData(long engine) {
    }

    public static void sendCustomData(byte[] data, long engine) {
    }

    public static void enableSuperResolution(long engine, MRTCAdapter.MRTCSuperResolutionOption option) {
    }

    public static void setUseMedia(long engine, boolean playoutUseMedia, boolean recorderUseMedia) {
    }

    public static void joinMultiRoom(long engine, String roomId) {
    }

    public static void leaveMultiRoom(long engine, String roomId) {
    }

    public static void switchClientRole(long engine, int role) {
    }

    public static int getUserCount(long engine) {
        return 0;
    }

    public static List<MRTCAdapter.MRTCRoomUserInfo> getRoomUsers(long engine, int count, int page, int limit) {
        return new ArrayList<>();
    }
}
