/*
 * Translates low-level engine callbacks (member joins and leaves, IM presence, chat text, remote
 * stream start and pause, sound levels and JSON-encoded event messages) into calls on the
 * scenario-level listener interfaces. Most handlers first update the peer, stream or mute
 * bookkeeping held by the MRTCEngineForScenario singleton and then notify whichever listener
 * fields are set. Every listener is optional and null-checked, so a missing listener only drops
 * the notification while the engine state changes still happen. Numeric event and type codes
 * select the branch, and unmatched codes are ignored, except in onCallbackMsg, which forwards them
 * as generic live events.
 */
package cn.zendarel.tsg.scenario;

import android.graphics.Bitmap;

import cn.zendarel.tsg.MRTCAdapter;
import cn.zendarel.tsg.MRTCVideoFrame;
import cn.zendarel.tsg.scenario.api.IIMCallback;
import cn.zendarel.tsg.scenario.api.ILiveEventCallback;
import cn.zendarel.tsg.scenario.api.ILivePlayerCallback;
import cn.zendarel.tsg.scenario.api.ILivePublisherCallback;
import cn.zendarel.tsg.scenario.api.IRoomCallback;
import cn.zendarel.tsg.scenario.api.ISoundLeverCallback;
import cn.zendarel.tsg.scenario.data.MRTCUserState;
import cn.zendarel.tsg.scenario.data.RoomMessage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class MRTCCallbackHandler {

    /**
     * Listeners are package-visible and each may be null; every dispatch below checks the field
     * right before calling it.
     */
    ILivePublisherCallback livePublisherCallback;

    ILivePlayerCallback livePlayerCallback;

    IRoomCallback roomCallback;

    ILiveEventCallback liveEventCallback;

    ISoundLeverCallback soundLeverCallback;

    IIMCallback imCallback;

    void onRenderPreview(int videoSourceType, int modeType, MRTCVideoFrame frame) {

    }

    void onRenderConsumer(String peerid, int videoSourceType, int modeType, MRTCVideoFrame frame) {

    }

    /**
     * Screenshots go only to the player listener; without one the bitmap is dropped.
     */
    public void onScreenshot(Bitmap bitmap) {
        if (livePlayerCallback != null) {
            livePlayerCallback.onScreenShot(bitmap);
        }
    }

    /**
     * Event 1 registers the peer, 2 removes it, 4 and 5 only notify as reconnect statuses 0 and 1,
     * and any other code, including 3, is ignored. The same MRTCUserState instance is passed to
     * the listener and to the engine.
     */
    void onMemberChanged(int event, String peerId, String nickname) {
        MRTCUserState state = new MRTCUserState(peerId, nickname);
        switch (event) {
            case MRTCCallback.MEMBER_CHANGE_TYPE_ADD:
                if (roomCallback != null) {

                    // our own join completes the login, anyone else is a new member
                    if (peerId.equals(MRTCEngineForScenario.getInstance().getSelfID())) {
                        roomCallback.onLoginRTCCompleted(event, MRTCEngineForScenario.getInstance().getCurrentRoomID());

                    } else {
                        roomCallback.onMemberJoin(event, MRTCEngineForScenario.getInstance().getCurrentRoomID(), state);

                    }
                }
                // Runs for the local user too and whether or not a room listener exists, so the
                // engine's peer list includes self after its own join event.
                MRTCEngineForScenario.getInstance().addPeer(state);
                break;
            case MRTCCallback.MEMBER_CHANGE_TYPE_REMOVE:
                if (roomCallback != null) {
                    // Unlike the join path, the listener hears of the leave before the peer is
                    // removed from the engine.
                    roomCallback.onDisconnect(event, MRTCEngineForScenario.getInstance().getCurrentRoomID(), state);
                }
                MRTCEngineForScenario.getInstance().delPeer(state);
                break;

            case MRTCCallback.MEMBER_CHANGE_TYPE_RECONNECT_SUCCESS:
                if (roomCallback != null) {
                    roomCallback.onReconnect(0, MRTCEngineForScenario.getInstance().getCurrentRoomID(), state);
                }
                break;
            case MRTCCallback.MEMBER_CHANGE_TYPE_RECONNECT_FAILED:
                if (roomCallback != null) {
                    roomCallback.onReconnect(1, MRTCEngineForScenario.getInstance().getCurrentRoomID(), state);
                }
                break;
        }
    }

    /**
     * Maps IM member types to onUserUpdate statuses: 1 and 4 report 1, 2 and 5 report 2, 3 reports
     * 3. Only type 1 adds the peer and only 2 and 5 remove it; 3 and 4 leave the engine's peer
     * list unchanged, and other types do nothing.
     */
    void onIMMemberChanged(int type, String peerId, String nickname) {
        MRTCUserState state = new MRTCUserState(peerId, nickname);
        switch (type) {
            case MRTCCallback.MEMBER_CHANGE_TYPE_ADD:
                MRTCEngineForScenario.getInstance().addPeer(state);
                if (imCallback != null) {
                    imCallback.onUserUpdate(state, IIMCallback.UPDATE_TYPE_JOINED);
                }
                break;
            case MRTCCallback.MEMBER_CHANGE_TYPE_REMOVE:
            case MRTCCallback.MEMBER_CHANGE_TYPE_RECONNECT_FAILED:
                if (imCallback != null) {
                    imCallback.onUserUpdate(state, IIMCallback.UPDATE_TYPE_LEFT);
                }
                MRTCEngineForScenario.getInstance().delPeer(state);
                break;
            case MRTCCallback.MEMBER_CHANGE_TYPE_RECONNECT:
                if (imCallback != null) {
                    imCallback.onUserUpdate(state, IIMCallback.UPDATE_TYPE_RECONNECTING);
                }
                break;
            case MRTCCallback.MEMBER_CHANGE_TYPE_RECONNECT_SUCCESS:
                if (imCallback != null) {
                    imCallback.onUserUpdate(state, IIMCallback.UPDATE_TYPE_JOINED);
                }
                break;
        }
    }

    void onChatMsg(String peerid, String nickname, String message, String senttime) {
        if (imCallback != null) {
            // Plain chat is wrapped with type 0, category 0 and content type 1, and senttime goes
            // through the Date string constructor to get epoch milliseconds.
            imCallback.onRecvRoomMessage(new RoomMessage(peerid, nickname, RoomMessage.MRTC_MSG_TYPE_ROOM_MESSAGE, RoomMessage.MRTC_MSG_CONTET_CATEGORY_Chat, RoomMessage.MRTC_MSG_CONTET_TYPE_Text, message, new Date(senttime).getTime()));
        }
    };

    /**
     * The stream id joins peer, kind and index with underscores, e.g. peer p1, kind video, index 1
     * gives p1_video_1, and it is registered with the engine before any listener hears about it.
     */
    void onRoomPeerStart(String kind, String peerid, int index) {
        StreamInfo info = new StreamInfo(kind, index, peerid);
        MRTCEngineForScenario.getInstance().addStream(info.stream_id);
        if (roomCallback != null) {
            roomCallback.onStreamUpdated(EngineConstants.StreamState.STREAM_STATE_CODE_ONLINE.getCode(), new StreamInfo[]{info}, MRTCEngineForScenario.getInstance().getCurrentRoomID());
        }

        // Only the audio and video kinds produce a device status update; any other kind reaches
        // the room listener alone.
        if (livePlayerCallback != null) {
            switch (kind) {
                case "audio":
                    livePlayerCallback.onRemoteMicStatusUpdate(info.getStream_id(), EngineConstants.DeviceState.DEVICE_STATUS_OPEN.getState(), 0);
                    break;
                case "video":
                    livePlayerCallback.onRemoteCameraStatusUpdate(info.getStream_id(), EngineConstants.DeviceState.DEVICE_STATUS_OPEN.getState(), 0);
                    break;
            }
        }
    }

    /**
     * Mirror of onRoomPeerStart: the same id is removed from the engine and reported offline, with
     * the mic or camera marked closed.
     */
    void onRoomPeerPause(String kind, String peerid, int index) {
        StreamInfo info = new StreamInfo(kind, index, peerid);
        MRTCEngineForScenario.getInstance().delStream(info.stream_id);
        if (roomCallback != null) {
            roomCallback.onStreamUpdated(EngineConstants.StreamState.STREAM_STATE_CODE_OFFLINE.getCode(), new StreamInfo[]{info}, MRTCEngineForScenario.getInstance().getCurrentRoomID());
        }

        if (livePlayerCallback != null) {
            switch (kind) {
                case "audio":
                    livePlayerCallback.onRemoteMicStatusUpdate(info.stream_id, EngineConstants.DeviceState.DEVICE_STATUS_CLOSE.getState(), 0);
                    break;
                case "video":
                    livePlayerCallback.onRemoteCameraStatusUpdate(info.stream_id, EngineConstants.DeviceState.DEVICE_STATUS_CLOSE.getState(), 0);
                    break;
            }
        }
    }

    /**
     * The type argument is not forwarded; the listener receives only the peer id and the level.
     */
    void onSoundLevelUpdate(int type, String peerId, int percent) {
        if (soundLeverCallback != null) {
            soundLeverCallback.onSoundLevelUpdate(peerId, percent);
        }
    }

    /**
     * Pulls peerid, kind, type and content out of msg when it is a JSON object; type arrives as a
     * string and is parsed into the integer index. Defaults are empty strings and index -1, and
     * message keeps the raw text unless content is present, so a non-JSON msg still reaches the
     * branches below unchanged.
     */
    void onCallbackMsg(int event, String msg) {
        String peerid = "";
        String kind = "";
        int index = -1;
        String message = msg;
        String roomid = MRTCEngineForScenario.getInstance().getCurrentRoomID();
        try {
            JSONObject obj = new JSONObject(msg);
            if (obj.has("peerid")) {
                peerid = obj.getString("peerid");
            }

            if (obj.has("kind")) {
                kind = obj.getString("kind");
            }

            if (obj.has("type")) {
                index = Integer.parseInt(obj.getString("type"));
            }
            if (obj.has("content")) {
                message = obj.getString("content");
            }
        } catch (JSONException e) {
            // Fields read before a parse failure keep their values, so a partly parsed msg can
            // still carry a peerid or kind.
            message = msg;
        }

        switch (event) {
            case 169:
                if (roomCallback != null) {
                    // Kick-out passes the extracted content, or the raw text when there was none.
                    roomCallback.onKickOut(0, roomid, message);
                }
                break;
            case 170:
                // Events 170 and 171 first update the engine's publish mute state for the parsed
                // peer, kind and index, then report the id built from the same values, e.g. p1,
                // audio, 0 gives p1_audio_0; with non-JSON input the defaults give __-1.
                MRTCEngineForScenario.getInstance().mutePublish(peerid, kind, index);
                if (livePublisherCallback != null) {
                    livePublisherCallback.onPublishStateUpdate(EngineConstants.StreamState.STREAM_STATE_CODE_ONLINE.getCode(), StreamInfo.gainStreamId(peerid, kind, index), null);

                }
                break;
            case 171:
                MRTCEngineForScenario.getInstance().umutePublish(peerid, kind, index);
                if (livePublisherCallback != null) {
                    livePublisherCallback.onPublishStateUpdate(EngineConstants.StreamState.STREAM_STATE_CODE_OFFLINE.getCode(), StreamInfo.gainStreamId(peerid, kind, index), null);
                }
                break;
            case 172:
                // Marks the engine as playing before the player listener is told the stream is
                // online.
                MRTCEngineForScenario.getInstance().setStreamPlaying(true);
                if (livePlayerCallback != null) {
                    livePlayerCallback.onPlayStateUpdate(EngineConstants.StreamState.STREAM_STATE_CODE_ONLINE.getCode(), StreamInfo.gainStreamId(peerid, kind, index));
                }
                break;
            case 173:
                // Events 173 and 174 change the engine's subscribe mute state for the stream, then
                // report it through the player listener.
                MRTCEngineForScenario.getInstance().muteSubscribe(peerid, kind, index);
                if (livePlayerCallback != null) {
                    livePlayerCallback.onPlayStateUpdate(EngineConstants.StreamState.STREAM_STATE_CODE_ONLINE.getCode(), StreamInfo.gainStreamId(peerid, kind, index));
                }
                break;
            case 174:
                MRTCEngineForScenario.getInstance().umuteSubcribe(peerid, kind, index);
                if (livePlayerCallback != null) {
                    livePlayerCallback.onPlayStateUpdate(EngineConstants.StreamState.STREAM_STATE_CODE_OFFLINE.getCode(), StreamInfo.gainStreamId(peerid, kind, index));
                }
                break;
            case 175:
                if (livePublisherCallback != null) {
                    // For the local publisher the id is built from the self id plus the kind and
                    // source type the engine derives from message, not from the parsed peerid,
                    // kind and index.
                    livePublisherCallback.onPublishStateUpdate(EngineConstants.StreamState.STREAM_STATE_CODE_ONLINE.getCode(), StreamInfo.gainStreamId(MRTCEngineForScenario.getInstance().getSelfID(), MRTCEngineForScenario.getInstance().getKind(message), MRTCEngineForScenario.getInstance().getSourceType(MRTCEngineForScenario.getInstance().getKind(message), message)), null);
                }
                break;
            case 176:
                if (livePublisherCallback != null) {
                    livePublisherCallback.onPublishStateUpdate(EngineConstants.StreamState.STREAM_STATE_CODE_OFFLINE.getCode(), StreamInfo.gainStreamId(MRTCEngineForScenario.getInstance().getSelfID(), MRTCEngineForScenario.getInstance().getKind(message), MRTCEngineForScenario.getInstance().getSourceType(MRTCEngineForScenario.getInstance().getKind(message), message)), null);
                }
                break;
            case MRTCAdapter.RECEIVE_SERVER_MESSAGE:
                // Chat and custom commands are delivered only when a room listener is set, since
                // the whole branch, including the imCallback call, sits inside this check.
                if (roomCallback != null) {
                    try {
                        // The content is parsed as JSON a second time; it counts as structured
                        // only when it has mrtc_msg_type and its mrtc_msg_sender_id equals the
                        // outer peerid.
                        JSONObject content = new JSONObject(message);
                        if (content.has("mrtc_msg_type")) {
                            String senderId = "";
                            if (content.has("mrtc_msg_sender_id")) {
                                senderId = content.getString("mrtc_msg_sender_id");
                            }
                            if (peerid.equals(senderId)) {
                                // type 0 is a chat message, anything else a custom command
                                if (content.getInt("mrtc_msg_type") == RoomMessage.MRTC_MSG_TYPE_ROOM_MESSAGE) {
                                    RoomMessage roomMessage = new RoomMessage(senderId,
                                            content.getString("mrtc_msg_sender_name"),
                                            content.getInt("mrtc_msg_type"),
                                            content.getInt("mrtc_msg_category"),
                                            content.getInt("mrtc_msg_content_type"),
                                            content.getString("mrtc_msg_content"),
                                            content.getLong("mrtc_msg_sender_ts"));
                                    if (imCallback != null) {
                                        imCallback.onRecvRoomMessage(roomMessage);
                                    }
                                    // This break leaves the switch, so a structured message never
                                    // also goes through the raw fallback below.
                                    break;

                                } else {
                                    if (roomCallback != null) {
                                        roomCallback.onRecvCustomCommand(roomid, senderId, String.valueOf(content.getInt("mrtc_msg_type")), content.getString("mrtc_msg_content"));
                                    }
                                    break;
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Non-JSON content or a missing field such as mrtc_msg_sender_name ends up
                        // here and then continues to the raw fallback, as do messages without
                        // mrtc_msg_type or from a different sender.
                        e.printStackTrace();
                    }
                    // not a structured message from its sender: pass the raw content on
                    if (roomCallback != null) {
                        roomCallback.onRecvCustomCommand(roomid, peerid, "", message);
                    }
                }

                break;
            default:
                if (liveEventCallback != null) {
                    // Any unmatched event code is forwarded with a null payload, whatever the
                    // parsed JSON held.
                    liveEventCallback.onLiveEvent(event, null);
                }
                break;

        }
    }
}
