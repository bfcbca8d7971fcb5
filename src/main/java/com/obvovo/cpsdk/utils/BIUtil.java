package com.obvovo.cpsdk.utils;

import com.obvovo.cpsdk.report.imp.SimpleBIInfo;

/**
 * SDK启动与前后台的经分事件
 */
public class BIUtil {

    /** The game started; rese19 is the run environment, "2" on the phone, "1" in the cloud. */
    public static void uploadGameStartLog(boolean isLocal) {
        new SimpleBIInfo.Creator("sdkgamestart_0", "游戏启动")
                .rese8("启动游戏").rese11(MiguUtils.contentCode).rese19(isLocal ? "2" : "1").submit();
    }

    /**
     * The client came to the foreground (type "1"), logged in ("2") or went to the background
     * ("3") after seconds in the foreground.
     */
    public static void uploadClientStartLog(String type, long seconds) {
        new SimpleBIInfo.Creator("sdkclientstart_" + type, "客户端启动")
                .rese8("客户端状态" + type).rese11(MiguUtils.contentCode).rese16(String.valueOf(seconds)).submit();
    }
}
