/*
 * Describes one media stream of a user and converts between it and its string id, which joins user
 * id, kind and source type with underscores, for example u1_video_2. The publish channel is
 * derived from kind and source type: only video with the second custom video source type uses
 * channel two, everything else channel one. Static helpers build ids, and fromStreamIdToStreamInfo
 * parses them back, returning null for malformed ids.
 */
package cn.zendarel.tsg.scenario;

import android.text.TextUtils;

import cn.zendarel.tsg.MRTCAdapter;

import java.util.Objects;

public class StreamInfo {

    MRTCAdapter.MRTPublishChannel channelIndex;
    String stream_id;//用户id+"_"+kind+"_"+sourceType
    String user_id;
    String username;
    String kind;
    int sourceType;

    public StreamInfo(String kind, int index, String user_id) {
        this.stream_id = gainStreamId(user_id, kind,index);
        this.user_id = user_id;
        this.kind = kind;
        this.sourceType = index;
        channelIndex = kind.equals("video") && index == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType() ? MRTCAdapter.MRTPublishChannel.MRTCPublishChannelTwo : MRTCAdapter.MRTPublishChannel.MRTCPublishChannelOne;

    }

    /**
     * Takes kind, source type and the final user id from the id itself, replacing the given
     * user_id when the prefix differs. With fewer than three parts, kind and channelIndex stay
     * null and sourceType stays 0; a non-numeric source type leaves sourceType 0 but still sets
     * the channel.
     */
    public StreamInfo(String streamId, String user_id) {
        this.stream_id = streamId;
        this.user_id = user_id;
        String[] ids=streamId.split("_");
        if (ids.length >=3) {
            this.kind = ids[1];
            try {
                this.sourceType = Integer.parseInt(ids[2]);
            }catch (Exception e){

            }
            String streamUserId=ids[0];
            if(!this.user_id.equals(streamUserId)){
                this.user_id=streamUserId;
            }
            channelIndex = kind.equals("video") && sourceType == MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CUSTOM_SECOND.getType() ? MRTCAdapter.MRTPublishChannel.MRTCPublishChannelTwo : MRTCAdapter.MRTPublishChannel.MRTCPublishChannelOne;

        }
    }

    public MRTCAdapter.MRTPublishChannel getChannelIndex() {
        return channelIndex;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setChannelIndex(MRTCAdapter.MRTPublishChannel channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Equality looks only at user id and channel: an audio and a video stream of the same user on
     * channel one compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StreamInfo that = (StreamInfo) o;
        return Objects.equals(user_id, that.user_id) && Objects.equals(channelIndex, that.channelIndex);
    }

    @Override
    public int hashCode() {
        return Objects.hash(user_id, channelIndex);
    }

    static String gainStreamId(String peerId, String kind, int index) {
        return peerId + "_" + gainStreamEnd(kind,index);
    }

    static String gainStreamEnd(String kind,int index){
        return kind + "_" + index;
    }

    /**
     * Returns null for ids with fewer than three parts, a non-numeric or negative source type, or
     * an empty kind; e.g. u1_audio_x gives null, u1_audio_0 gives a channel-one stream, and extra
     * parts as in u1_video_2_x are ignored.
     */
    public static StreamInfo fromStreamIdToStreamInfo(String streamId) {
        String[] ids=streamId.split("_");
        if (ids.length >=3) {
            String kind = ids[1];
            int index;
            try {
                index = Integer.parseInt(ids[2]);
            }catch (Exception e){
                return null;
            }
            String userId=ids[0];
            if (!TextUtils.isEmpty(kind) && index >= 0) {
                return new StreamInfo(kind, index, userId);
            }
        }
        return null;
    }

}
