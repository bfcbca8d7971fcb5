/*
 * Tracks one room member: a fixed user id and name, plus two StreamFlag bit masks, one for what
 * the user publishes and one for what they play. Both masks are changed and tested through
 * StreamFlag methods. Each state has masks of its own, which start empty like
 * STREAM_FLAG_ENABLE_NONE. Equality and hashing rest only on the user id.
 */
package cn.zendarel.tsg.scenario.data;

import java.util.Objects;

public class MRTCUserState{

    @Deprecated
    private int role;//旧:0发布者 1 观察者

    @Deprecated
    private int updateFlag;//旧:0 主播、 1副播、2点播、3旁路

    private final String userId;
    private final String userName;
    private StreamFlag publishFlag;
    private StreamFlag playFlag;

    public StreamFlag getPlayFlag() {
        return playFlag;
    }

    public StreamFlag getPublishFlag() {
        return publishFlag;
    }

    public void addPublishFlag(int flag) {
        publishFlag.addFlag(flag);
    }

    public void removePublishFlag(int flag) {
        publishFlag.removeFlag(flag);
    }

    public void addPlayFlag(int flag) {
        playFlag.addFlag(flag);
    }

    public void removePlayFlag(int flag) {
        playFlag.removeFlag(flag);
    }

    /**
     * Empties both masks and re-adds the same four default publish bits as the constructor.
     */
    public void clear() {
        playFlag = new StreamFlag(0);
        publishFlag = new StreamFlag(0);
        publishFlag.addFlag(StreamFlag.STREAM_FLAG_ENABLE_AUDIO_MIC.getFlag());
        publishFlag.addFlag(StreamFlag.STREAM_FLAG_ENABLE_VIDEO_CAMERA.getFlag());
        publishFlag.addFlag(StreamFlag.STREAM_FLAG_ENABLE_VIDEO_CUSTOM.getFlag());
        publishFlag.addFlag(StreamFlag.STREAM_FLAG_ENABLE_VIDEO_SECOND_CUSTOM.getFlag());
    }

    /**
     * Adds the default publish bits for mic, camera, custom video and second custom video, 0x20 |
     * 0x01 | 0x08 | 0x10 = 0x39. Nothing is added for play.
     */
    public MRTCUserState(String uid, String nickname) {
        this.userId = uid;
        this.userName = nickname;
        publishFlag = new StreamFlag(0);
        playFlag = new StreamFlag(0);
        //默认有
        publishFlag.addFlag(StreamFlag.STREAM_FLAG_ENABLE_AUDIO_MIC.getFlag());
        publishFlag.addFlag(StreamFlag.STREAM_FLAG_ENABLE_VIDEO_CAMERA.getFlag());
        publishFlag.addFlag(StreamFlag.STREAM_FLAG_ENABLE_VIDEO_CUSTOM.getFlag());
        publishFlag.addFlag(StreamFlag.STREAM_FLAG_ENABLE_VIDEO_SECOND_CUSTOM.getFlag());
    }

    @Deprecated
    public void setRole(int role) {
        this.role = role;
    }


    @Deprecated
    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    @Deprecated
    public int getRole() {
        return role;
    }

    @Deprecated
    public int getUpdateFlag() {
        return updateFlag;
    }


    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }



    /**
     * Compares only userId, ignoring name, role and flags, so two states for the same user with
     * different flags are equal. This instance's userId must be non-null, since equals is called
     * on it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MRTCUserState that = (MRTCUserState) o;
        return userId.equals(that.userId);
    }

    /**
     * Hashes only userId to match equals, so states behave consistently as keys in hash-based
     * collections; Objects.hash accepts a null id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }

    //状态标识
    public static final class StreamFlag{
        /**
         * Each constant is one bit below 0xFFFF: video sources use 0x001 to 0x010 and audio
         * sources 0x020 to 0x800, so one int can mark any mix of sources.
         */
        public static final StreamFlag STREAM_FLAG_ENABLE_NONE = new StreamFlag(0); //0x00000000
        public static final StreamFlag STREAM_FLAG_ENABLE_VIDEO_CAMERA = new StreamFlag(0x00000001); //摄像头视频
        public static final StreamFlag STREAM_FLAG_ENABLE_VIDEO_SHARE = new StreamFlag(0x00000002); //屏幕共享视频
        public static final StreamFlag STREAM_FLAG_ENABLE_VIDEO_VIDEO = new StreamFlag(0x00000004); //视频文件
        public static final StreamFlag STREAM_FLAG_ENABLE_VIDEO_CUSTOM = new StreamFlag(0x00000008); //自定义视频
        public static final StreamFlag STREAM_FLAG_ENABLE_VIDEO_SECOND_CUSTOM = new StreamFlag(0x00000010); //自定义视频data

        public static final StreamFlag STREAM_FLAG_ENABLE_AUDIO_MIC = new StreamFlag(0x00000020);  //麦克风音频
        public static final StreamFlag STREAM_FLAG_ENABLE_AUDIO_DESKTOP = new StreamFlag(0x00000040); //系统音频
        public static final StreamFlag STREAM_FLAG_ENABLE_AUDIO_MUSIC = new StreamFlag(0x00000080);  //音乐音频
        public static final StreamFlag STREAM_FLAG_ENABLE_AUDIO_VIDEO = new StreamFlag(0x00000100); //文件音频
        public static final StreamFlag STREAM_FLAG_ENABLE_AUDIO_EFFECT = new StreamFlag(0x00000200); //音效音频
        public static final StreamFlag STREAM_FLAG_ENABLE_AUDIO_CUSTOM = new StreamFlag(0x00000400); //自定义音频source
        public static final StreamFlag STREAM_FLAG_ENABLE_AUDIO_CUSTOM_DATA = new StreamFlag(0x00000800); //自定义音频data

        /**
         * This field is mutable: addFlag and removeFlag rewrite it at run time, so each user's
         * masks are instances of their own and the constants above are never changed.
         */
        private int flag;

        StreamFlag(int flag) {
            this.flag = flag;
        }

        /**
         * True when at least one of the five video bits, 0x01, 0x02, 0x04, 0x08 or 0x10, is set in
         * this mask.
         */
        public boolean enableVideo() {
            return enableVideoCamera()
                    || enableVideoCustomVideo()
                    || enableVideoShare()
                    || enableVideoVideo()
                    || enableVideoCustomVideoSecond();
        }

        /**
         * 摄像头
         *
         * @return
         */
        public boolean enableVideoCamera() {
            return equals(flag, STREAM_FLAG_ENABLE_VIDEO_CAMERA.flag);
        }

        /**
         * 屏幕共享视频
         *
         * @return
         */
        public boolean enableVideoShare() {
            return equals(flag, STREAM_FLAG_ENABLE_VIDEO_SHARE.flag);
        }

        /**
         * 视频文件
         *
         * @return
         */
        public boolean enableVideoVideo() {
            return equals(flag, STREAM_FLAG_ENABLE_VIDEO_VIDEO.flag);
        }

        /**
         * 自定义视频
         *
         * @return
         */
        public boolean enableVideoCustomVideo() {
            return equals(flag, STREAM_FLAG_ENABLE_VIDEO_CUSTOM.flag);
        }

        /**
         * 自定义视频data
         *
         * @return
         */
        public boolean enableVideoCustomVideoSecond() {
            return equals(flag, STREAM_FLAG_ENABLE_VIDEO_SECOND_CUSTOM.flag);
        }

        /**
         * True when any of the seven audio bits from 0x20 to 0x800 is set. For example, the
         * default mask 0x39 passes through enableAudioMic.
         */
        public boolean enableAudio(){
            return enableAudioMic()
                    ||enableAudioDesktop()
                    ||enableAudioEffect()
                    ||enableAudioMusic()
                    ||enableAudioVideo()
                    ||enableAudioCustom()
                    ||enableAudioCustomData();
        }

        /***
         *麦克风
         * @return
         */
        public boolean enableAudioMic(){
            return equals(flag, STREAM_FLAG_ENABLE_AUDIO_MIC.flag);
        }


        /**
         * 系统音频
         *
         * @return
         */
        public boolean enableAudioDesktop() {
            return equals(flag, STREAM_FLAG_ENABLE_AUDIO_DESKTOP.flag);
        }

        /**
         * 音乐音频
         *
         * @return
         */
        public boolean enableAudioMusic() {
            return equals(flag, STREAM_FLAG_ENABLE_AUDIO_MUSIC.flag);
        }

        /**
         * 文件音频
         *
         * @return
         */
        public boolean enableAudioVideo() {
            return equals(flag, STREAM_FLAG_ENABLE_AUDIO_VIDEO.flag);
        }

        /**
         * 音效音频
         *
         * @return
         */
        public boolean enableAudioEffect() {
            return equals(flag, STREAM_FLAG_ENABLE_AUDIO_EFFECT.flag);
        }

        /**
         * 自定义音频
         *
         * @return
         */
        public boolean enableAudioCustom() {
            return equals(flag, STREAM_FLAG_ENABLE_AUDIO_CUSTOM.flag);
        }
        /**
         * 自定义音频data
         *
         * @return
         */
        public boolean enableAudioCustomData() {
            return equals(flag, STREAM_FLAG_ENABLE_AUDIO_CUSTOM_DATA.flag);
        }


        /**
         * 添加标识
         *
         * @param addFlag
         */
        public void addFlag(int addFlag) {
            //去非本体可能存在的错误位
            this.flag = (this.flag& ~addFlag) | (addFlag&0xFFFF);
        }

        /**
         * Clears every bit of addFlag, including bits above 0xFFFF. By contrast, addFlag clears
         * addFlag's bits and then sets only its low 16 bits. For example, with flag 0x39,
         * removeFlag(0x20) gives 0x19, and addFlag(0x20) restores 0x39.
         */
        public void removeFlag(int addFlag) {
            this.flag = this.flag & ~addFlag;
        }

        /**
         * Tests that all low-16 bits of dsc are set in src. For example, src 0x39 with dsc 0x20
         * gives 0x20 == 0x20, which is true, while dsc 0x02 gives 0 != 2, which is false. A dsc
         * with no low bits always yields true.
         */
        private boolean equals(int src, int dsc) {
            return (src & (dsc & 0xFFFF)) == (dsc & 0xFFFF);
        }

        public int getFlag() {
            return flag;
        }

    }

}
