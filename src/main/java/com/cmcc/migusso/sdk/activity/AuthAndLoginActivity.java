/*
 * The auth-and-login page: sign-in by an SMS code (SsoAuthAndLoginView), or with pageType
 * PAGE_FORCE_SMS_VERIFY through the forced SMS check (ForceSmsVerifySsoAuthLoginView). The token
 * goes to the host's TokenProcess as the one-tap dialog's does; once the host accepts it the page
 * closes with RESULT_OK, else the host's error is shown. Back reports the close (102905) to the
 * host's tokenCallback.
 */
package com.cmcc.migusso.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.widget.ForceSmsVerifySsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthAndLoginView;

import org.json.JSONObject;

import app.sso.ui.AuthResultCallback;
import app.sso.ui.EventReporter;
import app.sso.ui.ResultCallback;
import app.sso.ui.SdkConfig;
import app.sso.ui.SmsCodeLoginListener;

public class AuthAndLoginActivity extends AbstractSsoBaseActivity {
    public long loginStartTime;
    /**
     * The service's result code is passed to this callback, which is built on this page, instead
     * of going straight to handleResult.
     */
    private final ResultCallback resultCallback = new AuthResultCallback(this);
    private MiguAuthApi authApi;
    /**
     * The last reply from the service. handleResult reads username, resultString, passid and token
     * from it, so the reply must be stored before the callback runs.
     */
    private JSONObject reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("短信验证码登录");
        authApi = MiguAuthFactory.createMiguApi(this);
        // The pageType picks the form. Both forms are typed as SsoAuthAndLoginView, so the steps
        // below work the same for either one.
        SsoAuthAndLoginView loginView = SdkConfig.PAGE_FORCE_SMS_VERIFY.equals(SdkConfig.getInstance().pageType)
                ? new ForceSmsVerifySsoAuthLoginView(this) : new SsoAuthAndLoginView(this);
        loginView.smsLoginListener = new SmsCodeLoginListener(this);
        setContentView(loginView);
    }

    /**
     * Shows the progress. handleResult hides it again on a failed code and after the host answers.
     */
    public static void prepareLogin(AuthAndLoginActivity activity) {
        activity.showProgress("登录中...");
    }

    public static void loginBySmsCode(AuthAndLoginActivity activity, String phone, String smsCode) {
        // Type 3 sends an empty password and carries the SMS code. The image code and device token
        // are left empty.
        activity.authApi.getAccessEmpowerByCondition(phone, "", 3, smsCode, "", "", json -> {
            activity.reply = json;
            // The reply is stored first so that handleResult can read it. A reply with no
            // resultCode gives -1, and handleResult treats that like any other failure.
            activity.resultCallback.onResult(json.optInt("resultCode", -1));
        });
    }

    public void handleResult(int resultCode) {
        EventReporter.report(this, "10", reply.optString("username"), resultCode, reply.optString("resultString"), reply.optString("passid"));
        // Any code but 102000 shows the service's text and keeps the page open for another try.
        if (resultCode != 102000) {
            hideProgress();
            showToast(reply.optString("resultString"));
            return;
        }
        String token = reply.optString("token");
        // handTokenToHost runs off the main thread. Its answer comes back through runOnUiThread
        // because the views and finish are touched there.
        new Thread(() -> {
            final JSONObject done = handTokenToHost(token);
            runOnUiThread(() -> {
                hideProgress();
                if (done == null || !done.optBoolean("result")) {
                    // A null answer, or one with an empty errorString, falls back to the fixed
                    // retry text.
                    showToast(done == null || TextUtils.isEmpty(done.optString("errorString")) ? "由于客户端原因登录失败，请重试" : done.optString("errorString"));
                    return;
                }
                setResult(RESULT_OK);
                finish();
            });
        }).start();
    }

    @Override
    public void onBackPressed() {
        AutoLoginActivity.dismissDialog();
        super.onBackPressed();
    }
}
