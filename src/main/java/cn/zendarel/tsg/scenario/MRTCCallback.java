/*
 * Receives low-level SDK events as an OnMRTCSDKListener and turns them into scenario-level
 * notifications, either through MRTCCallbackHandler's methods or by calling the player, publisher
 * and room callbacks stored on that handler. Room, IM-room and consumer events are mapped from
 * integer event types to member-change, peer-start and peer-pause calls. The local user's ID and
 * name, or the current room ID, are filled in from the MRTCEngineForScenario singleton. Consumer
 * start also registers the SDK's video and sound-level listeners for the producer. Every forward
 * is skipped when the handler or the relevant callback is null.
 */
package cn.zendarel.tsg.scenario;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.zendarel.tsg.LogUtils;
import cn.zendarel.tsg.MRTCAdapter;
import cn.zendarel.tsg.MRTCEngine;
import cn.zendarel.tsg.MRTCVideoFrame;
import cn.zendarel.tsg.OnMRTCSDKListener;
import cn.zendarel.tsg.scenario.api.IIMCallback;
import cn.zendarel.tsg.scenario.api.ILiveEventCallback;
import cn.zendarel.tsg.scenario.api.ILivePlayerCallback;
import cn.zendarel.tsg.scenario.api.ILivePublisherCallback;
import cn.zendarel.tsg.scenario.api.IRoomCallback;
import cn.zendarel.tsg.scenario.api.ISoundLeverCallback;
import cn.zendarel.tsg.scenario.data.MRTCUserState;

class MRTCCallback implements OnMRTCSDKListener {
    /**
     * Change kinds passed as the first argument of onMemberChanged and onIMMemberChanged; onRoom
     * and onRTMRoom pick one of them from the SDK event type.
     */
    public final static int MEMBER_CHANGE_TYPE_ADD = 1;
    public final static int MEMBER_CHANGE_TYPE_REMOVE = 2;
    public final static int MEMBER_CHANGE_TYPE_RECONNECT = 3;
    public final static int MEMBER_CHANGE_TYPE_RECONNECT_SUCCESS = 4;
    public final static int MEMBER_CHANGE_TYPE_RECONNECT_FAILED = 5;

    /**
     * Holds every registered callback; setCallbackHandler can set it to null, which is why each
     * setter recreates it lazily and each getter and forwarder checks it first.
     */
    private MRTCCallbackHandler callbackHandler;

    /**
     * Replacing the handler drops the callbacks registered on the previous one, because they are
     * stored on the handler and not on this class.
     */
    public void setCallbackHandler(MRTCCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public MRTCCallback(){
        this.callbackHandler = new MRTCCallbackHandler();
    }

    /**
     * Recreates the handler if it was nulled, so the callback is always stored; the same pattern
     * repeats for each callback kind below.
     */
    public void setLiveEventCallback(ILiveEventCallback liveEventCallback){
        if(callbackHandler == null){
            callbackHandler = new MRTCCallbackHandler();
        }
        callbackHandler.liveEventCallback = liveEventCallback;
    }

    public ILiveEventCallback getLiveEventCallback(){
         return callbackHandler == null?null:callbackHandler.liveEventCallback;
    }

    public void setLivePlayerCallback(ILivePlayerCallback livePlayerCallback){
        if(callbackHandler == null){
            callbackHandler = new MRTCCallbackHandler();
        }
        callbackHandler.livePlayerCallback = livePlayerCallback;
    }

    public ILivePlayerCallback getLivePlayerCallback(){
        return callbackHandler == null?null:callbackHandler.livePlayerCallback;
    }

    public void setLivePublisherCallback(ILivePublisherCallback livePublisherCallback){
        if(callbackHandler == null){
            callbackHandler = new MRTCCallbackHandler();
        }
        callbackHandler.livePublisherCallback = livePublisherCallback;
    }

    public ILivePublisherCallback getLivePublisherCallback(){
        return callbackHandler == null?null:callbackHandler.livePublisherCallback;
    }

    public void setRoomCallback(IRoomCallback roomCallback){
        if(callbackHandler == null){
            callbackHandler = new MRTCCallbackHandler();
        }
        callbackHandler.roomCallback = roomCallback;
    }

    public IRoomCallback getRoomCallback(){
        return callbackHandler == null?null:callbackHandler.roomCallback;
    }

    public void setSoundLeverCallback(ISoundLeverCallback soundLeverCallback){
        if(callbackHandler == null){
            callbackHandler = new MRTCCallbackHandler();
        }
        callbackHandler.soundLeverCallback = soundLeverCallback;
    }

    public ISoundLeverCallback getSoundLeverCallback(){
        return callbackHandler == null?null:callbackHandler.soundLeverCallback;
    }

    public void setImCallback(IIMCallback imCallback){
        if(callbackHandler == null){
            callbackHandler = new MRTCCallbackHandler();
        }
        callbackHandler.imCallback = imCallback;
    }

    public IIMCallback getImCallback(){
        return callbackHandler == null?null:callbackHandler.imCallback;
    }

    @Override
    public void onRoom(int eType, int code) {
        switch (eType){
            case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_JOIN:{
                if(callbackHandler != null){
                    callbackHandler.onMemberChanged(MEMBER_CHANGE_TYPE_ADD,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
            case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_LEAVE:{
                if(callbackHandler != null) {
                    callbackHandler.onMemberChanged(MEMBER_CHANGE_TYPE_REMOVE,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
            case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_BEGIN:
            case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_BEGIN:{
                if(callbackHandler != null) {
                    callbackHandler.onMemberChanged(MEMBER_CHANGE_TYPE_RECONNECT,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
            case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_END:
            case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_END:{
                if(callbackHandler != null) {
                    callbackHandler.onMemberChanged(MEMBER_CHANGE_TYPE_RECONNECT_SUCCESS,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
            case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_FAILED:
            case MRTCAdapter.MRTCRoomStatusType.TYPE_EVENT_ROOM_JOIN_FAILED:
            case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_FAILED:{
                if(callbackHandler != null) {
                    callbackHandler.onMemberChanged(MEMBER_CHANGE_TYPE_RECONNECT_FAILED,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
            case MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_CLOSE_CONFIRM:
                // Type 10 acts only while a non-empty current room ID is set; it logs out of the
                // room before telling the room callback that the room closed. The logout clears the
                // current room ID, so the closed room's ID is taken first.
                String closedRoomId = MRTCEngineForScenario.getInstance().getCurrentRoomID();
                if(!TextUtils.isEmpty(closedRoomId)) {
                    MRTCEngineForScenario.getInstance().logoutRoom();

                    if(getRoomCallback() != null) {
                        getRoomCallback().onRoomClosed(closedRoomId);
                    }
                }
                break;
        }
    }

    @Override
    public void onRTMRoom(int eType, int code) {
        switch (eType){
            case MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_JOIN:{
                if(callbackHandler != null){
                    callbackHandler.onIMMemberChanged(MEMBER_CHANGE_TYPE_ADD,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
            case MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_LEAVE:{
                if(callbackHandler != null) {
                    callbackHandler.onIMMemberChanged(MEMBER_CHANGE_TYPE_REMOVE,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
            case MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_BEGIN:
            case MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_BEGIN:{
                if(callbackHandler != null) {
                    callbackHandler.onIMMemberChanged(MEMBER_CHANGE_TYPE_RECONNECT,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
            case MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_END:
            case MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_END:{
                if(callbackHandler != null) {
                    callbackHandler.onIMMemberChanged(MEMBER_CHANGE_TYPE_RECONNECT_SUCCESS,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
            case MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_RECONNECT_FAILED:
            case MRTCAdapter.MRTMRoomStatusType.TYPE_EVENT_ROOM_JOIN_FAILED:
            case MRTCAdapter.MRTMRoomStatusType.TYPE_STATUS_ROOM_REJOIN_CONNECT_FAILED:{
                if(callbackHandler != null) {
                    callbackHandler.onIMMemberChanged(MEMBER_CHANGE_TYPE_RECONNECT_FAILED,
                            MRTCEngineForScenario.getInstance().getSelfID(),
                            MRTCEngineForScenario.getInstance().getSelfName());
                }
                break;
            }
        }
    }

    @Override
    public void onProducer(int eType, int code) {

    }

    @Override
    public void onConsumer(int eType, String pszRoomId, String pszProducerId, Object stConfig) {
        switch (eType){
            case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_START:{
                // A payload of any other type turns the start event into a no-op, including the
                // listener registration.
                if (stConfig instanceof MRTCAdapter.MRTCConsumerStartInfo){
                    MRTCAdapter.MRTCConsumerStartInfo pstInfo = (MRTCAdapter.MRTCConsumerStartInfo)stConfig;

                    // Picks the consumer listener type that matches the video source and always
                    // requests I420 frames keyed by producer ID; a source type not listed here,
                    // such as screen, registers no video listener.
                    if(pstInfo.kind.equals("video")){
                        int videoSourceType = pstInfo.videoSourceType;
                        if (videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType()) {
                            MRTCEngine.getDefault().registerVideoListener(
                                    MRTCAdapter.MRTCVideoListenerType.TYPE_CAMERA_CONSUMER,
                                    MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420,
                                    pszProducerId);
                        } else if (videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM.getType()) {
                            MRTCEngine.getDefault().registerVideoListener(
                                    MRTCAdapter.MRTCVideoListenerType.TYPE_CUSTOM_VIDEO_CONSUMER,
                                    MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420,
                                    pszProducerId);
                        }else if (videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_VIDEO.getType()){
                            MRTCEngine.getDefault().registerVideoListener(
                                    MRTCAdapter.MRTCVideoListenerType.TYPE_FILE_VIDEO_CONSUMER,
                                    MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420,
                                    pszProducerId);
                        }else if (videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType()) {
                            MRTCEngine.getDefault().registerVideoListener(
                                    MRTCAdapter.MRTCVideoListenerType.TYPE_CUSTOM_SECOND_VIDEO_CONSUMER,
                                    MRTCAdapter.MRTCVideoDataType.TYPE_VIDEO_I420,
                                    pszProducerId);
                        }
                    }

                    // The mic sound-level listener is registered for audio consumers and also for
                    // any consumer whose audioSourceType equals the mic type, so a video start can
                    // register it as well.
                    if(pstInfo.kind.equals("audio")
                            ||pstInfo.audioSourceType ==MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MIC.getType() ) {
                        MRTCEngine.getDefault().registerSoundLevelListener(
                                MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MIC,
                                pszProducerId);
                    }

                    // Paused producers get their listeners but no peer-start notice. The source
                    // type sent depends on kind; for example, kind "video" with a camera
                    // videoSourceType forwards that camera type.
                    if(!pstInfo.producerPaused) {
                        if (callbackHandler != null) {
                            callbackHandler.onRoomPeerStart(pstInfo.kind, pszProducerId,
                                    pstInfo.kind.equals("video") ?
                                            pstInfo.videoSourceType :
                                            pstInfo.audioSourceType);
                        }
                    }
                }
                break;
            }
            case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_STOP:
            case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_PAUSE:{
                // Types 1 and 2 are handled identically; pauses from a screen video source return
                // early and are never reported.
                if(stConfig instanceof MRTCAdapter.MRTCConsumerPauseInfo){
                    MRTCAdapter.MRTCConsumerPauseInfo pstInfo = (MRTCAdapter.MRTCConsumerPauseInfo)stConfig;
                    if(pstInfo.videoSourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_SCREEN.getType()){
                        return;
                    }
                    if(callbackHandler != null) {
                        // mediaType selects both the kind string and which source type is sent;
                        // any media type other than video is reported as "audio".
                        callbackHandler.onRoomPeerPause(pstInfo.mediaType == MRTCAdapter.MRTCConsumerMediaType.TYPE_CONSUMER_MEDIA_VIDEO.getType() ?
                                        "video" : "audio", pszProducerId,
                                pstInfo.mediaType == MRTCAdapter.MRTCConsumerMediaType.TYPE_CONSUMER_MEDIA_VIDEO.getType() ? pstInfo.videoSourceType : pstInfo.audioSourceType);
                    }
                }
                break;
            }
            case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_PEER_JOIN:{
                if(callbackHandler != null) {
                    // stConfig is cast without an instanceof check, so type 9 requires an
                    // MRTCUserJoin payload; the producer ID serves as the member ID.
                    callbackHandler.onMemberChanged(MEMBER_CHANGE_TYPE_ADD, pszProducerId, ((MRTCAdapter.MRTCUserJoin)stConfig).displayName);
                }
                break;
            }
            case MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_PEER_LEAVE:{
                if(callbackHandler != null) {
                    // The departing peer's name comes from the engine's stored peer state, so
                    // nothing is reported if findPeer does not know the peer.
                    MRTCUserState userState = MRTCEngineForScenario.getInstance().findPeer(pszProducerId);
                    if (userState != null) {
                        callbackHandler.onMemberChanged(MEMBER_CHANGE_TYPE_REMOVE, pszProducerId,
                                userState.getUserName());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void callBackMessage(int eType, String pszMessage) {
        if(callbackHandler != null) {
            callbackHandler.onCallbackMsg(eType, pszMessage);
        }
    }

    @Override
    public void onDataProducer(int eType, int code) {

    }

    @Override
    public void onDataConsumer(int eType, int code) {

    }

    @Override
    public void onMessager(String psSenderId, String pszSendName, String pszMessage, String pszDataTime) {
        if(callbackHandler != null) {
            callbackHandler.onChatMsg(psSenderId, pszSendName, pszMessage, pszDataTime);
        }
    }

    @Override
    public void onRender(String pszRoomId, String pszPeerId, int nViewId, int eType, MRTCVideoFrame pstFrame) {
        if(pszRoomId != null && pszRoomId.equals(MRTCEngineForScenario.getInstance().getCurrentRoomID())) {
            if(callbackHandler != null){
                if (pszPeerId.equals(MRTCEngineForScenario.getInstance().getSelfID())) {
                    callbackHandler.onRenderPreview(nViewId, eType, pstFrame);
                } else if(MRTCEngineForScenario.getInstance().isStreamPlaying()) {
                    callbackHandler.onRenderConsumer(pszPeerId, nViewId, eType, pstFrame);
                }
            }
        }
    }

    @Override
    public void onCaptureVideoFirstFrame(String pszPeerId, int nViewId) {
        LogUtils.logD("MRTCCallback", "onFirstFrameRendered ");
        if(getLivePlayerCallback() != null) {
            getLivePlayerCallback().onCaptureVideoFirstFrame(StreamInfo.gainStreamId(pszPeerId,  "video",nViewId));
        }
    }

    @Override
    public void onScreenShot(Bitmap mBitmap) {
        if(getLivePlayerCallback() != null) {
            getLivePlayerCallback().onScreenShot(mBitmap);
        }
    }

    @Override
    public void onLocalAudioStats(MRTCAdapter.MRTCLocalAudioStats pstStats) {
        if(getLivePublisherCallback() != null) {
            getLivePublisherCallback().onPublishAudioQualityUpdate(MRTCEngineForScenario.getInstance().getCurrentRoomID(), pstStats);
        }
    }

    @Override
    public void onLocalVideoStats(MRTCAdapter.MRTCLocalVideoStats pstStats) {
        if(getLivePublisherCallback() != null) {
            getLivePublisherCallback().onPublishVideoQualityUpdate(MRTCEngineForScenario.getInstance().getCurrentRoomID(), pstStats);
        }
    }

    @Override
    public void onRemoteAudioStats(MRTCAdapter.MRTCRemoteAudioStats pstStats) {
        if(getLivePlayerCallback() != null) {
            getLivePlayerCallback().onPlayAudioQualityUpdate(MRTCEngineForScenario.getInstance().getCurrentRoomID(), pstStats);
        }
    }

    @Override
    public void onRemoteVideoStats(MRTCAdapter.MRTCRemoteVideoStats pstStats) {
        if(getLivePlayerCallback() != null) {
            getLivePlayerCallback().onPlayVideoQualityUpdate(MRTCEngineForScenario.getInstance().getCurrentRoomID(), pstStats);
        }
    }

    @Override
    public void onSoundLevelUpdate(int source, String userId, int volume) {
        if(callbackHandler != null) {
            callbackHandler.onSoundLevelUpdate(source, userId, volume);
        }
    }

    @Override
    public void onCustomData(MRTCAdapter.MRTCCustomData pstCustomData) {
    }
}
