/*
 * Joins the SDK's native login (ObvoVo.sdklogin) to the sign-in screens. loadSdkLogin keeps the
 * application and initSdkLoginParam also the app id and channel that the sign-in needs. login
 * hands the signed-in user's id, or a failure, to the callback; until a sign-in screen is joined
 * here it reports the failure at once. clearLoginCallback drops a pending callback.
 */
package com.obvovo.cpsdk.login;

import android.app.Activity;
import android.app.Application;

import com.obvovo.cpsdk.utils.Logger;

public class SdkLoginUtils {
    private static final String TAG = "SdkLoginUtils";
    private static final SdkLoginUtils instance = new SdkLoginUtils();

    private Application application;
    private String appId = "";
    private String channel = "";
    private SdkLoginCallback loginCallback;

    public static SdkLoginUtils getInstance() {
        return instance;
    }

    public void loadSdkLogin(Application context) {
        application = context;
    }

    public void initSdkLoginParam(Application context, String appId, String channel) {
        application = context;
        this.appId = appId;
        this.channel = channel;
    }

    public void login(Activity activity, int orientation, SdkLoginCallback callback) {
        loginCallback = callback;
        Logger.e(TAG, "no sign-in screen to open");
        loginCallback = null;
        callback.fail("登录页面不可用");
    }

    public void clearLoginCallback() {
        loginCallback = null;
    }
}
