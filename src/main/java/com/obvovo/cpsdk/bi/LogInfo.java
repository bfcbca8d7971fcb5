/*
 * One record of the SDK's error log: a code and message, the user, the run environment ("local",
 * "cloud" or the transport's name), whether the request had been sent, the request's parameters
 * and any extra text. submitLog posts it as plain JSON to MiguUrl.SDK_LOG_URL and forgets it.
 */
package com.obvovo.cpsdk.bi;

import com.google.gson.Gson;
import com.obvovo.cpsdk.http.CpHttpUtil;
import com.obvovo.cpsdk.report.imp.ContentData;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;

public class LogInfo {
    public String code;
    public String msg;
    public String extraMessage = "";
    public ContentData content = new ContentData();

    private LogInfo() {
    }

    public static class Builder {
        private final LogInfo info = new LogInfo();

        public Builder(String code, String msg) {
            info.code = code;
            info.msg = msg;
            info.content.sdkVer = MiguUtils.getSdkver();
            info.content.deviceId = MiguUtils.getDeviceid();
            info.content.packageName = MiguUtils.getMyPackageName();
        }

        public Builder userid(String userId) {
            info.content.userId = userId;
            return this;
        }

        public Builder env(String env) {
            info.content.runEnv = env;
            return this;
        }

        public Builder sendornot(String sended) {
            info.content.isSended = sended;
            return this;
        }

        public Builder addParas(String paras) {
            info.content.parasList = paras;
            return this;
        }

        public Builder extramessage(String message) {
            info.extraMessage = message;
            return this;
        }

        public void submitLog() {
            String json = new Gson().toJson(info);
            Logger.e("LogInfo", json);
            CpHttpUtil http = new CpHttpUtil(0);
            http.setSecret(false);
            http.postJson(MiguUrl.SDK_LOG_URL, json);
        }
    }
}
