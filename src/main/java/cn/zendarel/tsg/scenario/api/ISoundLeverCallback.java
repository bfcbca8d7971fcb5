package cn.zendarel.tsg.scenario.api;

/**
 * 音量回调
 * 用户说话音量更新
 */
public interface ISoundLeverCallback{

    /**
     * @param userId 说话用户
     * @param level  音量
     */
    void onSoundLevelUpdate(String userId, int level);

}
