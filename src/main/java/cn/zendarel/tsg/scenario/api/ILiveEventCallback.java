/*
 * Receives engine events that no other callback takes, by their code.
 */
package cn.zendarel.tsg.scenario.api;

import java.util.HashMap;

public interface ILiveEventCallback {

    /**
     * @param event 事件码
     * @param extra 附加信息
     */
    void onLiveEvent(int event, HashMap<String, Object> extra);
}
