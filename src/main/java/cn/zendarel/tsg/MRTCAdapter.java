/*
 * Defines the shared vocabulary of an RTC client API: enums that tie each option to a fixed
 * integer code, holder classes of int status and error codes, mutable option and statistics
 * classes, and callback interfaces. No logic runs here beyond storing values. Each enum exposes
 * its code through getType(), and the option classes store those ints rather than enum references,
 * taking their defaults from getType() when an instance is created. Because codes travel as plain
 * ints, the same number can appear in several holders with different meanings, such as 112 and
 * 113.
 */
package cn.zendarel.tsg;

import java.nio.ByteBuffer;

/**
 * Outer holder whose nested types are nearly all static, so they are used as MRTCAdapter.X without
 * an adapter instance. MRTCRoomUserInfo is the one exception.
 */
public class MRTCAdapter {

    /**
     * Protected, so only subclasses and code in cn.zendarel.tsg can name it. The audio entries take
     * codes 0x11 to 0x15 and the camera, screen and SEI entries take 0x20 to 0x24, so the high hex
     * digit separates the two groups.
     */
    protected enum MRTCPluginType {
        TYPE_PLUGIN_NONE(0),
        TYPE_PLUGIN_AUDIO_RECORD_EFFECT_RAW_BEFORE(0x11),
        TYPE_PLUGIN_AUDIO_RECORD_EFFECT_BEFORE(0x12),
        TYPE_PLUGIN_AUDIO_RECORD_EFFECT_AFTER(0x13),
        TYPE_PLUGIN_AUDIO_PLAYOUT_EFFECT_RAW_DATA(0X14),
        TYPE_PLUGIN_AUDIO_PLAYOUT_EFFECT_BEFORE(0x15),
        TYPE_PLUGIN_CAMERA_ENCODE_BEFORE(0x20),
        TYPE_PLUGIN_CAMERA_DECODE_RENDER(0x21),
        TYPE_PLUGIN_SCREEN_ENCODE_BEFORE(0x22),
        TYPE_PLUGIN_SCREEN_ENCODE_RENDER(0x23),
        TYPE_PLUGIN_VIDEO_FRAME_SEI_MODIFIER(0x24);

        /**
         * Package-private and final: code in cn.zendarel.tsg can read type directly, while other code
         * goes through getType(). The constructor sets it exactly once, and every enum below
         * repeats this pattern.
         */
        final int type;

        MRTCPluginType(int type) {
            this.type = type;
        }

        /**
         * Returns the explicit code, not ordinal(), and here the two never match. For example,
         * TYPE_PLUGIN_AUDIO_RECORD_EFFECT_RAW_BEFORE has ordinal 1 but code 0x11, which is 17.
         */
        public int getType() {
            return type;
        }
    }

    /**
     * Codes 0 and 1 happen to equal the ordinals. Reordering the constants would change ordinal()
     * but not getType(), so stored or transmitted values should come from getType().
     */
    public enum MRTCConsumerMediaType
    {
        TYPE_CONSUMER_MEDIA_AUDIO(0),
        TYPE_CONSUMER_MEDIA_VIDEO(1);

        final int type;

        MRTCConsumerMediaType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * DEFAULT is 0, and SMALL and BIG follow as 1 and 2.
     */
    public enum MRTCPlayStreamVideoType
    {
        TYPE_PLAY_VIDEO_STREAM_DEFAULT(0),
        TYPE_PLAY_VIDEO_STREAM_SMALL(1),
        TYPE_PLAY_VIDEO_STREAM_BIG(2);

        final int type;

        MRTCPlayStreamVideoType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }



    /**
     * Every field starts unset: peerId and data are null, and length and delay_time are 0. Nothing
     * here ties length to the buffer's position or limit, so the two are set independently.
     */
    public static class MRTCCustomData {
        public String peerId;
        public ByteBuffer data;
        public int length;
        public long delay_time;
    }

    /**
     * video source type
     */
    public enum MRTCVideoSourceType {
        /**
         * Code 0 stands for no source and is the default sourceType of MRTCSuperResolutionOption.
         */
        TYPE_VIDEO_SOURCE_NONE(0),
        TYPE_VIDEO_SOURCE_CAMERA(1),
        TYPE_VIDEO_SOURCE_SCREEN(2),
        TYPE_VIDEO_SOURCE_VIDEO(3),
        TYPE_VIDEO_SOURCE_CUSTOM(4),
        TYPE_VIDEO_SOURCE_CUSTOM_SECOND(5);

        final int type;

        MRTCVideoSourceType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * A new instance holds an empty peerId, enable false and sourceType 0. sourceType is a plain
     * int, so it accepts values outside the MRTCVideoSourceType codes without complaint.
     */
    public static class MRTCSuperResolutionOption {
        public String peerId = "";
        public boolean enable = false;
        public int sourceType = MRTCVideoSourceType.TYPE_VIDEO_SOURCE_NONE.getType();
    }


    /**
     * Carries no code field, so the only identity of TYPE_PCM is its name and ordinal 0. The
     * trailing comma after the last constant is legal Java.
     */
    public enum MRTCAudioFrameType {
        TYPE_PCM,
    }

    /**
     * No explicit codes, so only ordinals 0 to 3 distinguish the entries. Inserting a constant
     * before TYPE_INVALID would shift its ordinal from 3.
     */
    public enum MRTCVideoFrameType {
        TYPE_TEXTURE_2D,
        TYPE_NV21,
        TYPE_BOTH_NV21_AND_TEXTURE,
        TYPE_INVALID,
    }

    /**
     * The two channels map to codes 0 and 1.
     */
    public enum MRTPublishChannel {
        MRTCPublishChannelOne(0),
        MRTCPublishChannelTwo(1);
        final int type;

        MRTPublishChannel(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * classify the type of media device
     */
    public enum MRTCMediaDeviceType {
        /**
         * Microphone, speaker and camera take codes 0, 1 and 2.
         */
        TYPE_HW_AUDIO_MICROPHONE(0),
        TYPE_HW_AUDIO_SPEAKER(1),
        TYPE_HW_VIDEO_CAMERA(2);

        final int type;

        MRTCMediaDeviceType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * classify the type of audio source
     */
    public enum MRTCAudioSourceType {
        TYPE_AUDIO_SOURCE_NONE(0),     /**< 无效的音频类型 */
        TYPE_AUDIO_SOURCE_MIC(1),      /**< 混音的MIC类型 */
        TYPE_AUDIO_SOURCE_DESKTOP(2),  /**< 混音的桌面类型 */
        TYPE_AUDIO_SOURCE_MUSIC(3),    /**< 混音的音乐分享类型 */
        TYPE_AUDIO_SOURCE_VIDEO(4),    /**< 混音的视频文件类型 */
        TYPE_AUDIO_SOURCE_EFFECT(5),   /**< 混音的音效类型 */
        TYPE_AUDIO_SOURCE_CUSTOM(6),   /**< 第三方外部混音的类型 */
        /**
         * Code 7 is the highest audio source code. Codes run contiguously from 0 with no gaps.
         */
        TYPE_AUDIO_SOURCE_CUSTOM_DATA(7);

        final int type;

        MRTCAudioSourceType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Select video codec type configuration
     */
    public enum MRTCForceVideoType {
        /**
         * Code 0 is the default entry here, yet LoginConfigParams starts with TYPE_FORCE_H264,
         * code 1, rather than this one.
         */
        TYPE_FORCE_DEFAULT(0),
        TYPE_FORCE_H264(1),
        TYPE_FORCE_H265(2);

        final int type;

        MRTCForceVideoType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * Video encode quality
     */
    public enum MRTCVideoEncodeQuality {
        /**
         * Codes start at 1, so no quality has code 0. Both MRTCCameraOption and MRTCScreenOption
         * default to MEDIUM, code 2.
         */
        LOW_VIDEO_ENCODE_QUALITY(1),
        MEDIUM_VIDEO_ENCODE_QUALITY(2),
        HIGH_VIDEO_ENCODE_QUALITY(3);

        final int type;

        MRTCVideoEncodeQuality(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * LoginConfigParams defaults to SCENE_MEETING, code 0.
     */
    public enum MRTCSceneType {
        SCENE_MEETING(0),
        SCENE_LIVESTREAM(1);

        final int type;

        MRTCSceneType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * LoginConfigParams defaults to the anchor role, code 0.
     */
    public enum MRTCClientRole {
        TYPE_CLIENT_ROLE_ANCHOR(0),
        TYPE_CLIENT_ROLE_AUDIENCE(1);

        final int type;

        MRTCClientRole(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * Protocol type
     */
    public enum MRTCProtocolType {
        /**
         * Code 0 is the LoginConfigParams default for mProtoType. IMLoginConfigParams instead
         * starts at SOCKETIO, code 2.
         */
        TYPE_PROTOCOL_INVALID(0),
        TYPE_PROTOCOL_WEBSOCKET(1),
        TYPE_PROTOCOL_SOCKETIO(2),
        TYPE_PROTOCOL_DATACHANNEL(3);

        final int type;

        MRTCProtocolType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Listener type
     */
    public enum MRTCListenerType {
        TYPE_LISTENER_ROOM(0),              //RoomListen
        TYPE_LISTENER_PRODUCER(1),          //ProducerListen
        TYPE_LISTENER_CONSUMER(2),          //consumerListen
        TYPE_LISTENER_DATA_PRODUCER(3),     //DataProducerListen
        TYPE_LISTENER_DATA_CONSUMER(4),     //DataConsumerListen
        TYPE_LISTENER_REPORT_MONITOR(5),    //ReportMonitorListen
        /**
         * Code 6 is skipped, so from here on getType() and ordinal() differ: REPORT_STATISTICS has
         * ordinal 6 but code 7, and SOUND_LEVEL has ordinal 7 but code 8.
         */
        TYPE_LISTENER_REPORT_STATISTICS(7), //ReportStatisticsListen
        TYPE_LISTENER_SOUND_LEVEL(8);       //SoundLevelListen msg

        final int type;

        MRTCListenerType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Video data type
     */
    public enum MRTCVideoDataType {
        /**
         * I420 is code 0 and ARGB is code 1.
         */
        TYPE_VIDEO_I420(0),
        TYPE_VIDEO_ARGB(1);

        final int type;

        MRTCVideoDataType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * consumer status type
     */

    public static class MRTCConsumerStatusType
    {
        /**
         * These are compile-time int constants, so Java inlines them into any class that uses
         * them. Changing a value therefore has no effect on compiled callers until they are
         * recompiled.
         */
        public static final int TYPE_STATUS_CONSUMER_START               = 0x0;
        public static final int TYPE_STATUS_CONSUMER_STOP                = 0x01;
        public static final int TYPE_STATUS_CONSUMER_PAUSE               = 0x02;
        public static final int TYPE_STATUS_CONSUMER_RESUME              = 0x03;

        /**
         * The blank lines split the codes into groups: 0x00 to 0x03 for start, stop, pause and
         * resume, 0x04 to 0x06 for layers, score and active speaker, and 0x07 to 0x0b for data
         * consumer and peer events.
         */
        public static final int TYPE_STATUS_CONSUMER_LAYERS_CHANGE       = 0x04;
        public static final int TYPE_STATUS_CONSUMER_SCORE               = 0x05;
        public static final int TYPE_STATUS_CONSUMER_ACTIVE_SPEAKER      = 0x06;

        public static final int TYPE_STATUS_DATA_CONSUMER_START          = 0x07;
        public static final int TYPE_STATUS_DATA_CONSUEMR_STOP           = 0x08;
        public static final int TYPE_STATUS_PEER_JOIN                    = 0x09;
        public static final int TYPE_STATUS_PEER_LEAVE                   = 0x0a;
        public static final int TYPE_STATUS_PEER_DISPLAYNAME_CHAGE       = 0x0b;
    };

    /**
     * video listener type
     */
    public enum MRTCVideoListenerType {
        /**
         * Producers take the even codes and consumers the next odd code. For example,
         * TYPE_FILE_VIDEO_PRODUCER is 4 and TYPE_FILE_VIDEO_CONSUMER is 5, so producer code plus 1
         * gives the matching consumer across all five pairs.
         */
        TYPE_CAMERA_PRODUCER(0),
        TYPE_SCREEN_PRODUCER(1),
        TYPE_CAMERA_CONSUMER(2),
        TYPE_SCREEN_CONSUMER(3),
        TYPE_FILE_VIDEO_PRODUCER(4),
        TYPE_FILE_VIDEO_CONSUMER(5),
        TYPE_CUSTOM_VIDEO_PRODUCER(6),
        TYPE_CUSTOM_VIDEO_CONSUMER(7),
        TYPE_CUSTOM_SECOND_VIDEO_PRODUCER(8),
        TYPE_CUSTOM_SECOND_VIDEO_CONSUMER(9);
        final int type;

        MRTCVideoListenerType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * classify the type of modify status
     */
    public enum MRTCModeType {
        /**
         * Apart from 0 and the two resets, the codes come in on/off pairs: 1 and 2, 3 and 4, 5 and
         * 6, 7 and 8, then 11 and 12.
         */
        TYPE_MODE_INVALID(0),                  //无效类型
        TYPE_MODE_CAMERA_PREVIEW_MIRROR(1),    //开启预览镜像
        TYPE_MODE_CAMERA_PREVIEW_NORMAL(2),    //关闭预览镜像
        TYPE_MODE_CAMERA_PUBLISH_MIRROR(3),    //开启推流镜像
        TYPE_MODE_CAMERA_PUBLISH_NORMAL(4),    //关闭推流镜像
        TYPE_MODE_CAMERA_FRONT(5),             //切换到前置摄像头
        TYPE_MODE_CAMERA_BACK(6),              //切换到后置摄像头
        TYPE_MODE_SPEEKER_OPEN(7),             //打开扬声器
        TYPE_MODE_SPEEKER_CLOSE(8),            //关闭扬声器
        TYPE_MODE_RESET_PLAYOUT(9),            //重置音频渲染
        TYPE_MODE_RESET_MICROPHONE(10),        //重置音频采集
        TYPE_MODE_MUTE_ALL_CONSUME_AUDIO(11),  //静音所有接收方
        TYPE_MODE_UNMUTE_ALL_CONSUMER_AUDIO(12); //打开所有接收方静音


        final int type;

        MRTCModeType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum MRTCLiveStreamMode {
        /**
         * Codes run 0 to 2 in declaration order.
         */
        TYPE_PARTITIONING_MODE(0), TYPE_SUSPENSION_MODE(1), TYPE_CUSTOM_MODE(2);

        final int type;

        MRTCLiveStreamMode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum MRTCLiveStreamRole {
        /**
         * INTERACTIVE_AUDIENCE is 0, HOST is 1 and HOST_SHARED_SCREEN is 2.
         */
        INTERACTIVE_AUDIENCE(0), HOST(1), HOST_SHARED_SCREEN(2);

        final int type;

        MRTCLiveStreamRole(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum MRTCLiveStreamMixType {
        /**
         * Codes start at 1, with no 0 entry. MRTCLiveStreamingInfo defaults to TYPE_MIX_ALL, code
         * 1.
         */
        TYPE_MIX_ALL(1), TYPE_MIX_DESKTOP_AND_ALL_MIC(2), TYPE_MIX_DESKTOP_ONECAM_AND_ALL_MIC(3);

        final int type;

        MRTCLiveStreamMixType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum MRTCLiveStreamAudioEncoding {
        /**
         * Single entry with code 0, used as the default audio field of MRTCLiveStreamingEncoding.
         */
        TYPE_AAC(0);

        final int type;

        MRTCLiveStreamAudioEncoding(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum MRTCLiveStreamVideoEncoding {
        /**
         * Single entry with code 0, used as the default video field of MRTCLiveStreamingEncoding.
         */
        TYPE_H264(0);

        final int type;

        MRTCLiveStreamVideoEncoding(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum MRTCLiveStreamTransferType {
        /**
         * Single entry, but its code is 1 rather than 0, unlike the AAC and H264 enums.
         */
        TYPE_RTMP(1);

        final int type;

        MRTCLiveStreamTransferType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum MRTCLiveStreamLayoutScale {
        /**
         * TYPE_KEEP_ORIGINAL is 0, which is also the value an unset int layout_scale holds.
         */
        TYPE_KEEP_ORIGINAL(0), TYPE_DO_NOT_ZOOM_EXTRA(1);

        final int type;

        MRTCLiveStreamLayoutScale(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }



    /**
     * Plain int codes at the adapter level. 112 and 113 also appear in SoStatusCode as
     * NETWORK_CONNECTION_SUCCESS and NETWORK_CONNECTION_FAILED, so the meaning depends on which
     * set a caller checks.
     */
    public static final int ERR_EXCEED_ROOM_MEMBER_LIMIT = 112;
    public static final int ERR_EXCEED_VIDEO_PRODUCE_NUMBER_LIMIT = 113;
    public static final int ERR_REQUEST_GSLB_FAILED = 146;
    /**
     * 143 is listed after 146, so the constants are not kept in numeric order.
     */
    public static final int EER_AUDIO_DATA_REACHED_END = 143;
    public static final int ERR_CONNECT_SERVER_FAILED = 167;
    /**
     * 168 sits right after the error codes but carries no ERR prefix.
     */
    public static final int RECEIVE_SERVER_MESSAGE = 168;

    /**
     * Every field has a default, so a freshly built instance is complete except for empty strings.
     * The scene, role and codec fields take their defaults from enum getType() calls, and
     * mStreamLevel starts at 3.
     */
    public static class LoginConfigParams {
        public String mAppId = "";
        public String mToken = "";
        public String mCertPath = "";
        /**
         * 3001 is also the IMLoginConfigParams default.
         */
        public int mPort = 3001;
        public String mAddress = "";
        /**
         * Starts at 0, the TYPE_PROTOCOL_INVALID code, so the protocol stays invalid unless a
         * caller assigns another code.
         */
        public int mProtoType = MRTCProtocolType.TYPE_PROTOCOL_INVALID.getType();

        /**
         * default use h264 type
         */
        public int mForceVideoType = MRTCForceVideoType.TYPE_FORCE_H264.getType();

        /**
         * default is meeting scene
         */
        public int mRtcScene = MRTCSceneType.SCENE_MEETING.getType();

        /**
         * default is anchor role
         */
        public int mClientRole = MRTCClientRole.TYPE_CLIENT_ROLE_ANCHOR.getType();

        /**
         * level of channel
         */
        public int mStreamLevel = 3;

        /**
         * appSecrectKey, needed for token auth
         */
        public String mAppSecrectKey = "";

        /**
         * startTime,The calibration in token.
         */
        public long mStartTime = 0;

        /**
         * expiredTime,Also in the verification token.
         */
        public long mExpiredTime = 0;
        /**
         * mAudioChannelsStereo,rcved use two channels
         */
        public boolean mAudioChannelsStereo = false;

        /**
         * enablePlayout，是否启用播放
         */
        public boolean enablePlayout = true;

        /**
         * invokeRoomId for invoke interface
         */
        public String invokeRoomId = "";
        /**
         * invokeStartTs for invoke interface
         */
        public long invokeStartTs = 0;
        /**
         * invokeExpireTime for invoke interface
         */
        public int invokeExpireTime = 10;
    }

    /**
     * Holds the same core fields with the same names and defaults as LoginConfigParams. It lacks
     * the scene, role, codec and playout fields, and its protocol defaults to SOCKETIO, code 2,
     * instead of 0.
     */
    public static class IMLoginConfigParams {
        public String mAppId = "";
        public String mToken = "";
        public String mCertPath = "";
        public int mPort = 3001;
        public String mAddress = "";
        public int mProtoType = MRTCProtocolType.TYPE_PROTOCOL_SOCKETIO.getType();
        public String mAppSecrectKey = "";
        public long mStartTime = 0;
        public long mExpiredTime = 0;
    }

    /**
     * cameraProxyObj is typed as Object and has no initializer, so it is null until assigned and
     * nothing here checks its runtime type.
     */
    public static class MRTCCameraOption {
        /**
         * camera proxy object
         */
        public Object cameraProxyObj;
        /**
         * Defaults to 800 by 600 at 15 fps, the same as MRTCCustomVideoOption.
         */
        public int m_nWidth = 800;
        public int m_nHeight = 600;
        public int m_nFPS = 15;
        public boolean m_bMirror = false;
        public int m_nCameraId = 0;
        /**
         * Defaults to MEDIUM, code 2.
         */
        public int m_nEncodeQuality = MRTCVideoEncodeQuality.MEDIUM_VIDEO_ENCODE_QUALITY.getType();
        public String streamId = "";
    }


    /**
     * Default bandwidth figures satisfy min 450 ≤ start 600 ≤ max 800, with noLayersBW at 2000.
     * The adapt-resolution limits start at 0.
     */
    public static class MRTCCustomVideoOption {
        public int width = 800;
        public int height = 600;
        public int fps = 15;
        public int numSpatialLayers = 1;
        public int maxVideoBW = 800;
        public int minVideoBW = 450;
        public int startVideoBW = 600;
        public int noLayersBW = 2000;
        public int limitMinAdaptResolutionWidth = 0;
        public int limitMinAdaptResolutionHeight = 0;
        public String streamId = "";
    }

    /**
     * Has no width or height of its own. It defaults to 2 spatial layers, and minimum and no-layer
     * bandwidth are 0 here, whereas the custom and screen options use 450 and 2000.
     */
    public static class MRTCPublishOption {
        public int m_nFPS = 15;
        public int m_nNumSpatialLayers = 2;       //default support 2 layer
        public int m_nMaxVideoBW = 800;
        public int m_MinVideoBW = 0;
        public int m_nStartVideoBW = 600;
        public int m_nNoLayersBW = 0;
        public int limitMinAdaptResolutionWidth = 0;
        public int limitMinAdaptResolutionHeight = 0;
        public String streamId = "";
    }

    /**
     * Extends the camera fields with publish bandwidth settings and a share target. As in
     * MRTCCameraOption, cameraProxyObj starts null.
     */
    public static class MRTCScreenOption {
        /**
         * camera proxy object
         */
        public Object cameraProxyObj;
        public int m_nWidth = 800;
        public int m_nHeight = 600;
        public int limitMinAdaptResolutionWidth = 0;
        public int limitMinAdaptResolutionHeight = 0;
        /**
         * Screen capture defaults to 10 fps, where the camera option uses 15.
         */
        public int m_nFPS = 10;
        public boolean m_bMirror = false;
        public int m_nNumSpatialLayers = 1;       //default support 1 layer
        public int m_nMaxVideoBW = 800;
        public int m_MinVideoBW = 450;
        public int m_nStartVideoBW = 600;
        public int m_nNoLayersBW = 2000;
        /**
         * A long that defaults to -1, outside the range of any valid non-negative identifier.
         */
        public long m_nScreenOrWindowId = -1;       //默认不做任何分享
        public int m_nEncodeQuality = MRTCVideoEncodeQuality.MEDIUM_VIDEO_ENCODE_QUALITY.getType();
        /**
         * Both this field and ScreenShareType are package-private, so only code in cn.zendarel.tsg can
         * read or change the share type. Others always get TYPE_SHARE_SCREEN, code 1.
         */
        int m_eType = ScreenShareType.TYPE_SHARE_SCREEN.getType();   //默认分享为lib组件默认

        /**
         * Starts false. The audio counterpart is bReconnectRecoverSharedAudio in MRTCAudioOption.
         */
        public boolean bReconnectRecoverSharedScreen = false;
        public String streamId = "";

        /**
         * screen share type
         */
        enum ScreenShareType {
            /**
             * Codes start at 1: screen is 1 and window is 2.
             */
            TYPE_SHARE_SCREEN(1),
            TYPE_SHARE_WINDOW(2);

            final int type;

            ScreenShareType(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }
    }

    /**
     * Content hint for a shared screen stream: whether the encoder favours smooth motion or sharp
     * detail and text.
     */
    public enum ContentHint {
        NONE(0),
        MOTION(1),
        DETAIL(2),
        TEXT(3);

        final int type;

        ContentHint(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Defaults to mono, length 0 and a null buffer. Its 44100 sample rate differs from the 48000
     * default of MRTCAudioOption, and length is kept apart from the buffer's own limit.
     */
    public static class MRTCAudioFrame {
        public int channel = 1;
        public int length = 0;
        public ByteBuffer audioBuffer;
        public int sampleRate = 44100;
    }

    /**
     * Echo cancellation starts off while gain, high-pass, noise suppression and the two
     * experimental flags start on.
     */
    public static class MRTCAudioOption {
        public int sampleRate = 48000;
        public int channel = 1;
        public boolean echoCancellation = false;
        public boolean autoGain = true;
        public boolean highPass = true;
        public boolean noiseSuppression = true;
        public boolean experAgc = true;                   //default enable experiemntal agc
        public boolean experNS = true;                    //default enable experimental NS
        public boolean bReconnectRecoverSharedAudio = false;
        public String streamId = "";
    }


    /**
     * Only userId and canvas_color have initializers, both set to empty strings. All int fields
     * start at 0, which is also the code of TYPE_KEEP_ORIGINAL and of INTERACTIVE_AUDIENCE.
     */
    public static class MRTCLiveStreamingUserList {
        public String userId = "";
        public int layout_scale;
        public int role;
        public int canvas_top;
        public int canvas_left;
        public int canvas_width;
        public int canvas_height;
        public String canvas_color = "";
    }

    /**
     * Defaults come from the single-entry enums: RTMP 1, H264 0 and AAC 0. They are followed by
     * video settings of 1500, 15 and 15, then audio settings of 48000 Hz, 2 channels and 128.
     */
    public static class MRTCLiveStreamingEncoding {
        public int transfer_type = MRTCLiveStreamTransferType.TYPE_RTMP.getType();
        public int video = MRTCLiveStreamVideoEncoding.TYPE_H264.getType();
        public int audio = MRTCLiveStreamAudioEncoding.TYPE_AAC.getType();
        public int videoBitrate = 1500;
        public int videoFramerate = 15;
        public int videoGop = 15;
        public int audioSampleRate = 48000;
        public int audioChannels = 2;
        public int audioBirate = 128;
    }

    /**
     * The default output is 1080 wide by 1920 high, taller than it is wide, with an empty
     * streamUrl.
     */
    public static class MRTCLiveStreamingInfo {
        public int mixType = MRTCLiveStreamMixType.TYPE_MIX_ALL.getType();
        public int mode = MRTCLiveStreamMode.TYPE_PARTITIONING_MODE.getType();
        public int outputWidth = 1080;
        public int outputHeight = 1920;
        public String streamUrl = "";
    }

    /**
     * Declares start, stop and per-frame callbacks. The interface itself imposes no calling thread
     * or order.
     */
    public interface MRTCVideoFrameListener {
        void onVideoFrameCaptureStarted();

        void onVideoFrameCaptureStopped();

        void onVideoFrameCaptured(MRTCVideoFrame frame);
    }

    public interface MRTCAudioFrameListener {
        /**
         * Callback when audio data raw buffer comes
         *
         * @param frame Audio frame
         */
        void onCapturedRawAudioFrame(
                MRTCAudioFrame frame);
    }

    /**
     * Each callback carries the remote user id and a uuid together with the frame, so one
     * implementation can tell several remote sources apart.
     */
    public interface MRTCAudioProcessListener
    {
        void onReceiveRawAudioFrame(String remoteUserId,
                                    String uuid,
                                    MRTCAudioFrame audio_frame);
    }




    /**
     * Unlike the other callbacks, this one returns a value, a String chosen per frame index.
     */
    public interface MRTCVideoFrameSeiListener {
        /**
         * change video sei
         *
         * @param frame_index Corresponding video frame number
         */
        String onChangeVideoSeiInfo(int frame_index);
    }

    /**
     * upload log callback
     *
     */
    public interface MRTCUploadLogListener {
        /**
         * upload log callback
         *
         * @param err_code           Error code
         * @param err_msg            Error message
         */
        void uploadLogCallBack(int err_code, String err_msg);
    }


    /**
     * add or update the stream callback
     *
     */
    public interface UpdateLiveStreamListener {
        /**
         * add or update stream callback
         *
         * @param streamId Stream id
         * @param err      Error code
         */
        void OnUpdateStreamListener(String streamId, int err);
    }

    /**
     * stop the stream callback
     *
     */
    public interface StopLiveStreamListener {

        /**
         * stop stream callback
         *
         * @param streamId Stream id
         * @param err      Error code
         */
        void OnStopStreamListener(String streamId, int err);
    }

    /**
     * start the stream callback
     *
     */
    public interface OnLiveStreamListener {

        /**
         * start stream callback
         *
         * @param streamId Stream id
         * @param err      Error code
         */
        void OnStartStreamListener(String streamId, int err);
    }

    /**
     * Nothing is initialized: Strings start null, ints 0 and producerPaused false. 0 is the NONE
     * code in both MRTCVideoSourceType and MRTCAudioSourceType.
     */
    public static class MRTCConsumerStartInfo {
        public String type;
        public String producerId;
        public String kind;
        public int videoSourceType;
        public int audioSourceType;
        public boolean producerPaused;
        public String customParams;
    }

    /**
     * The source information of a paused stream
     *
     */
    public static class MRTCConsumerPauseInfo {
        /**
         * the type of media stream
         */
        public int mediaType;
        /**
         * video stream source type
         */
        public int videoSourceType;
        /**
         * audio-source-type
         */
        public int audioSourceType;
    }

    /**
     * Volume callback
     *
     */
    public static class MRTCConsumerActiveSpeaker {
        /**
         * Volume
         */
        public int volume;

    }

    /**
     * Peer information received
     *
     */
    public static class MRTCUserJoin {

        /**
         * userDisplayname
         */
        public String displayName;

    }


    /**
     * Information receiving group
     *
     */
    public final class MRTCRoomUserInfo {
        /**
         * user id
         */
        public String userId;
        /**
         * userDisplayname
         */
        public String displayName;
        /**
         * device type
         */
        public String deviceFlag;
        /**
         * device brand
         */
        public String deviceName;
        /**
         * device version(osVersion)
         */
        public String deviceVersion;

    }


    /**
     * Room status type
     *
     */
    public static class MRTMRoomStatusType {
        /**
         * join the room successfully
         */
        public static final int TYPE_STATUS_ROOM_JOIN = 0x0;
        /**
         * leave the room
         */
        public static final int TYPE_STATUS_ROOM_LEAVE = 0x01;
        /**
         * reconnection in progress
         */
        public static final int TYPE_STATUS_ROOM_RECONNECT_BEGIN = 0x02;
        /**
         * reconnection ends
         */
        public static final int TYPE_STATUS_ROOM_RECONNECT_END = 0x03;
        /**
         * reconnection failed
         */
        public static final int TYPE_STATUS_ROOM_RECONNECT_FAILED = 0x04;
        /**
         * clear room attendee list event
         */
        public static final int TYPE_STATUS_ROOM_CLEAR_PEER_LIST = 0x05;
        /**
         * failed to join the room
         */
        public static final int TYPE_EVENT_ROOM_JOIN_FAILED = 0x06;
        /**
         * start rejoining
         */
        public static final int TYPE_STATUS_ROOM_REJOIN_CONNECT_BEGIN = 0x07;
        /**
         * the end of rejoining
         */
        public static final int TYPE_STATUS_ROOM_REJOIN_CONNECT_END = 0x08;
        /**
         * rejoin failed
         */
        public static final int TYPE_STATUS_ROOM_REJOIN_CONNECT_FAILED = 0x09;

        /**
         * server confirmation is leaving the room
         */
        public static final int TYPE_STATUS_ROOM_CLOSE_CONFIRM = 0x0a;

    }

    /**
     * Room status type
     */
    public static class MRTCRoomStatusType {
        /**
         * Uses exactly the same values as MRTMRoomStatusType, so an int taken from either class
         * compares equal to its twin here.
         */
        public static final int TYPE_STATUS_ROOM_JOIN = 0x0;
        public static final int TYPE_STATUS_ROOM_LEAVE = 0x1;
        public static final int TYPE_STATUS_ROOM_RECONNECT_BEGIN = 0x2;
        public static final int TYPE_STATUS_ROOM_RECONNECT_END = 0x03;
        public static final int TYPE_STATUS_ROOM_RECONNECT_FAILED = 0x04;
        public static final int TYPE_STATUS_ROOM_CLEAR_PEER_LIST = 0x05;
        public static final int TYPE_EVENT_ROOM_JOIN_FAILED = 0x06;
        public static final int TYPE_STATUS_ROOM_REJOIN_CONNECT_BEGIN = 0x07;
        public static final int TYPE_STATUS_ROOM_REJOIN_CONNECT_END = 0x08;
        public static final int TYPE_STATUS_ROOM_REJOIN_CONNECT_FAILED = 0x09;
        /**
         * 0x0a, the highest room status code.
         */
        public static final int TYPE_STATUS_ROOM_CLOSE_CONFIRM = 0x0a;    //服务器确认离开房间

    }


    /**
     * Declares no no-argument constructor, so every instance must supply all nine values at once.
     * The fields stay public and mutable afterwards.
     */
    public static class MRTCLocalAudioStats {
        /**
         * 发送的rtt
         */
        public int audioRtt;
        /**
         * 发送本轮的丢包率
         */
        public int audioLostRate;
        /**
         * 发送的总丢包率
         */
        public int audioTotalLostRate;
        /**
         * 总共发送的字节
         */
        public long audioSendbytes;
        /**
         * 发送的码率
         */
        public long audioSendBitrate;
        /**
         * user id
         */
        public String userId;
        /**
         * room id
         */
        public String roomId;
        /**
         * source room id
         */
        public String srcRoomId;
        /**
         * audio source type
         */
        public int audioSourceType;


        /**
         * Parameters follow field order one to one, and each is copied straight into its field.
         */
        public MRTCLocalAudioStats(int audioRtt, int audioLostRate,
                                   int audioTotalLostRate, long audioSendbytes,
                                   long audioSendBitrate, String userId,
                                   String roomId, String srcRoomId,
                                   int audioSourceType) {
            this.audioRtt = audioRtt;
            this.audioLostRate = audioLostRate;
            this.audioTotalLostRate = audioTotalLostRate;
            this.audioSendbytes = audioSendbytes;
            this.audioSendBitrate = audioSendBitrate;
            this.userId = userId;
            this.roomId = roomId;
            this.srcRoomId = srcRoomId;
            this.audioSourceType = audioSourceType;
        }
    }

    /**
     * Thirteen values, all set through the single constructor.
     */
    public static class MRTCLocalVideoStats {
        /**
         * video frame width
         */
        public int frameWidth;
        /**
         * video frame height
         */
        public int frameHeight;
        /**
         * acquisition frame rate
         */
        public int videoInputFrameRate;
        /**
         * send frame rate
         */
        public int videoSendFrameRate;
        /**
         * upstream rtt
         */
        public int videoRtt;
        /**
         * Upload the packet loss rate of this round
         */
        public int videoLostRate;
        /**
         * upload the total packet loss rate
         */
        public int videoTotalLostRate;
        /**
         * total bytes sent
         */
        public long videoSendbytes;
        /**
         * video stream upload bit rate
         */
        public long videoSendBitrate;
        /**
         * user id
         */
        public String userId;
        /**
         * room id
         */
        public String roomId;
        /**
         * source room id
         */
        public String srcRoomId;
        /**
         * video source type
         */
        public int videoSourceType;

        /**
         * videoInputFrameRate comes before videoSendFrameRate, and videoLostRate before
         * videoTotalLostRate. Both pairs are ints, so swapping arguments compiles silently.
         */
        public MRTCLocalVideoStats(int frameWidth, int frameHeight,
                                   int videoInputFrameRate, int videoSendFrameRate,
                                   int videoRtt, int videoLostRate,
                                   int videoTotalLostRate, long videoSendbytes,
                                   long videoSendBitrate, String userId,
                                   String roomId, String srcRoomId, int videoSourceType) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.videoInputFrameRate = videoInputFrameRate;
            this.videoSendFrameRate = videoSendFrameRate;
            this.videoRtt = videoRtt;
            this.videoLostRate = videoLostRate;
            this.videoTotalLostRate = videoTotalLostRate;
            this.videoSendbytes = videoSendbytes;
            this.videoSendBitrate = videoSendBitrate;
            this.userId = userId;
            this.roomId = roomId;
            this.srcRoomId = srcRoomId;
            this.videoSourceType = videoSourceType;
        }
    }

    /**
     * Adds localUserId to the local audio fields, naming the receiving side.
     */
    public static class MRTCRemoteAudioStats {
        /**
         * 接收的rtt
         */
        public int audioRtt;
        /**
         * 接收本轮的丢包率
         */
        public int audioLostRate;
        /**
         * 接收到的总丢包率
         */
        public int audioTotalLostRate;
        /**
         * 总共接收的字节
         */
        public long audioRecvbytes;
        /**
         * 接收到的码率
         */
        public long audioRecvBitrate;
        /**
         * user id
         */
        public String userId;
        /**
         * room id
         */
        public String roomId;
        /**
         * source room id
         */
        public String srcRoomId;
        /**
         * 当前端
         */
        public String localUserId;
        /**
         * audio source type
         */
        public int audioSourceType;

        /**
         * localUserId comes before userId in the parameter list, although it is declared after it.
         * Both are Strings, so a swapped call still compiles.
         */
        public MRTCRemoteAudioStats(int audioRtt, int audioLostRate,
                                    int audioTotalLostRate, long audioRecvbytes,
                                    long audioRecvBitrate, String localUserId,
                                    String userId, String roomId,
                                    String srcRoomId, int audioSourceType) {
            this.audioRtt = audioRtt;
            this.audioLostRate = audioLostRate;
            this.audioTotalLostRate = audioTotalLostRate;
            this.audioRecvbytes = audioRecvbytes;
            this.audioRecvBitrate = audioRecvBitrate;
            this.localUserId = localUserId;
            this.userId = userId;
            this.roomId = roomId;
            this.srcRoomId = srcRoomId;
            this.audioSourceType = audioSourceType;
        }
    }

    /**
     * Besides frame and loss figures, it records the receiving user and the receive delay.
     */
    public static class MRTCRemoteVideoStats {
        /**
         * video frame width
         */
        public int frameWidth;
        /**
         * video frame height
         */
        public int frameHeight;
        /**
         * receive frame rate
         */
        public int videoRecvFrameRate;
        /**
         * downstream rtt
         */
        public int videoRtt;
        /**
         * receive packet loss rate of this round
         */
        public int videoLostRate;
        /**
         * receive total packet loss rate
         */
        public int videoTotalLostRate;
        /**
         * total bytes received
         */
        public long videoRecvbytes;
        /**
         * video stream receive bit rate
         */
        public long videoRecvBitrate;
        /**
         * user id
         */
        public String userId;
        /**
         * room id
         */
        public String roomId;
        /**
         * source room id
         */
        public String srcRoomId;

        /**
         * 当前端
         */
        public String localUserId;

        /**
         * video source type
         */
        public int videoSourceType;

        /**
         * video receive delay ms
         */
        public int videoReceiveDelayMs = 0;

        /**
         * This is the only constructor, and it always assigns videoReceiveDelayMs, so the field's
         * initializer of 0 is always overwritten. As in the remote audio stats, localUserId
         * precedes userId.
         */
        public MRTCRemoteVideoStats(int frameWidth, int frameHeight,
                                    int videoRecvFrameRate, int videoRtt,
                                    int videoLostRate, int videoTotalLostRate,
                                    long videoRecvbytes, long videoRecvBitrate,
                                    String localUserId, String userId,
                                    String roomId, String srcRoomId,
                                    int videoSourceType, int videoReceiveDelayMs) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.videoRecvFrameRate = videoRecvFrameRate;
            this.videoRtt = videoRtt;
            this.videoLostRate = videoLostRate;
            this.videoTotalLostRate = videoTotalLostRate;
            this.videoRecvbytes = videoRecvbytes;
            this.videoRecvBitrate = videoRecvBitrate;
            this.localUserId = localUserId;
            this.userId = userId;
            this.roomId = roomId;
            this.srcRoomId = srcRoomId;
            this.videoSourceType = videoSourceType;
            this.videoReceiveDelayMs = videoReceiveDelayMs;
        }
    }


    /**
     * Defaults are set in the constructor rather than in field initializers, with the same effect:
     * -1, 2, 1000 and 8000.
     */
    public static class Config {
        public int nMaxTries;
        public int nFactor;
        public int nMinTimeout;
        public int nMaxTimeout;

        public Config() {
            nMaxTries = -1;
            nFactor = 2;
            nMinTimeout = 1000;
            nMaxTimeout = 8000;
        }
    }

    /**
     * Codes 0 to 2 follow declaration order. The constant names are lower-case and are used as
     * they stand.
     */
    public enum SoDownProgress {
        soDownLoadStart(0),
        soDownLoading(1),
        soDownLoadAfter(2);

        final int type;

        SoDownProgress(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Codes run contiguously from 100 to 115. 112 and 113 repeat values of the adapter-level error
     * constants.
     */
    public static class SoStatusCode {

        public static final int ANDROID_VERSION_TOO_LOW = 100;
        public static final int DORYNET_REQUEST_FAILED = 101;
        public static final int NOT_OBTAINING_INTERNET_PERMISSION = 102;
        public static final int REQUEST_DORYNET_SUCCEEDED = 103;
        public static final int REQUEST_DORYNET_RETURN_PARAMETER_EXCEPTION = 104;
        public static final int REQUEST_DORYNET_IS_LATEST_VERSION = 105;
        public static final int DORYNET_REQUEST_FAILED_DETAILS = 106;
        public static final int SO_DOWNLOADING_EXCEPTION = 107;
        public static final int START_TO_DOWNLOAD = 108;
        public static final int MD5_VERIFICATION_FAILED = 109;
        public static final int MD5_VERIFICATION_SUCCESS = 110;
        public static final int IS_LATEST_VERSION = 111;
        public static final int NETWORK_CONNECTION_SUCCESS = 112;
        public static final int NETWORK_CONNECTION_FAILED = 113;
        public static final int SO_LOAD_FAILED = 114;
        public static final int SO_LOAD_SUCCESS = 115;

    }

    /**
     * nStatus is a plain int, so nothing in the signature ties it to SoStatusCode, and the
     * isOldVersion flag arrives with each progress report.
     */
    public interface OnLoadSoListener {

        void onLoadSoStatus(int nStatus);

        void onSoDownLoading(int nDownPercent, boolean isOldVersion);
    }
}
