/*
 * Joins the SDK's native login (ObvoVo.sdklogin) to the sign-in screens. loadSdkLogin keeps the
 * application and initSdkLoginParam also the app id that the sign-in needs. login opens the
 * sign-in screen that SdkConfig.pageType names (the one-tap dialog by default) and is the host
 * that the screens hand their token to: it asks the sign-in service for the account behind the
 * token and hands that account's id to the callback. A screen that closes reports 102905, which
 * reaches the callback as a failure. clearLoginCallback drops a pending callback.
 */
package com.obvovo.cpsdk.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cmcc.migusso.sdk.activity.AuthAndLoginActivity;
import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.cmcc.migusso.sdk.activity.DigitalLoginActivity;
import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.migusso.sdk.activity.PopUpLoginActivity;
import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.cmcc.migusso.sdk.common.TokenProcess;
import com.cmcc.migusso.sdk.common.TokenProcess4More;
import com.obvovo.cpsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.sso.ui.SdkConfig;

public class SdkLoginUtils implements TokenProcess, TokenProcess4More, TokenListener {
    private static final String TAG = "SdkLoginUtils";
    private static final SdkLoginUtils instance = new SdkLoginUtils();

    private Application application;
    private String appId = "";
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
    }

    public synchronized void login(Activity activity, int orientation, SdkLoginCallback callback) {
        loginCallback = callback;
        SdkConfig config = SdkConfig.getInstance();
        config.appId = appId;
        config.tokenProcess = this;
        config.tokenProcessMore = this;
        config.tokenCallback = this;
        Logger.e(TAG, "open sign-in page " + config.pageType);
        activity.startActivity(new Intent(activity, signInPage(config.pageType)));
    }

    public synchronized void clearLoginCallback() {
        loginCallback = null;
    }

    private static Class<?> signInPage(String pageType) {
        switch (pageType) {
            case SdkConfig.PAGE_FULL_SCREEN:
                return LoginActivity.class;
            case SdkConfig.PAGE_HALF_SCREEN:
                return HalfScreenLoginActivity.class;
            case SdkConfig.PAGE_AUTH_AND_LOGIN:
            case SdkConfig.PAGE_FORCE_SMS_VERIFY:
                return AuthAndLoginActivity.class;
            case SdkConfig.PAGE_DIGITAL:
                return DigitalLoginActivity.class;
            case SdkConfig.PAGE_POP_UP:
                return PopUpLoginActivity.class;
            default:
                return AutoLoginActivity.class;
        }
    }

    /** {"result", "userId"} of the account behind the token, or {"result":false, "errorString"}. */
    @Override
    public JSONObject parseToken(String token) {
        JSONObject account = MiguAuthFactory.createMiguApi(application).checkToken(token);
        boolean signedIn = account.optInt("resultCode") == 102000;
        JSONObject json = new JSONObject();
        try {
            json.put("result", signedIn);
            json.put(signedIn ? "userId" : "errorString", signedIn ? account.optString("passid") : account.optString("resultString"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public JSONObject tokenWithType(JSONObject tokenWithType) {
        return parseToken(tokenWithType.optString("token"));
    }

    /** The user goes to the callback once; the screens call this once for each processor they hold. */
    @Override
    public synchronized void afterLogin(JSONObject json) {
        if (loginCallback != null && json.optBoolean("result")) {
            SdkLoginCallback callback = loginCallback;
            loginCallback = null;
            callback.success(json.optString("userId"));
        }
    }

    @Override
    public synchronized void onGetTokenComplete(JSONObject json) {
        if (loginCallback != null && json.optInt("resultCode") == 102905) {
            loginCallback.fail(json.optString("resultString"));
        }
    }
}
