/*
 * Base of the sign-in screens: context is the activity itself, set before a subclass builds its
 * views; initFields lets the subclass read its settings before that; a progress dialog and toasts.
 */
package com.cmcc.migusso.sdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cmcc.util.CommonUtils;

import org.json.JSONObject;

import app.sso.ui.EventReporter;
import app.sso.ui.SdkConfig;

public abstract class AbstractSsoBaseActivity extends Activity implements View.OnClickListener {
    public Context context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        initFields();
    }

    protected void initFields() {
    }

    protected void onLoginResult(JSONObject json) {
    }

    @Override
    public void onClick(View view) {
    }

    protected void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void setCancelable(boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
        }
    }

    /**
     * Off the main thread: the host's token processors (SdkConfig) turn a sign-in token into its
     * login result, then get it back in afterLogin; null when the host set none.
     */
    static JSONObject handTokenToHost(String token) {
        SdkConfig config = SdkConfig.getInstance();
        JSONObject json = null;
        if (config.tokenProcess != null) {
            json = config.tokenProcess.parseToken(token);
        }
        if (config.tokenProcessMore != null) {
            json = config.tokenProcessMore.tokenWithType(CommonUtils.loginPageTypeToken(token, config.pageType, config.resultMode));
        }
        if (json == null) {
            return null;
        }
        if (config.tokenProcess != null) {
            config.tokenProcess.afterLogin(json);
        }
        if (config.tokenProcessMore != null) {
            config.tokenProcessMore.afterLogin(json);
        }
        return json;
    }

    /**
     * A sign-in reply of the service, reported under eventType: a token goes to the host's token
     * processors off the main thread, and the screen closes once they accept it; a failure is told.
     */
    void handOnToken(JSONObject json, String eventType) {
        int resultCode = json.optInt("resultCode");
        EventReporter.report(this, eventType, json.optString("username"), resultCode,
                json.optString("resultString"), json.optString("passid"));
        final String token = json.optString("token");
        if (resultCode != 102000 || TextUtils.isEmpty(token)) {
            showToast(json.optString("resultString"));
            return;
        }
        new Thread(() -> {
            final JSONObject done = handTokenToHost(token);
            if (done == null) {
                return;
            }
            runOnUiThread(() -> {
                if (done.optBoolean("result")) {
                    showToast("登录成功");
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(done.optString("errorString")) ? "由于客户端原因登录失败，请重试" : done.optString("errorString"));
                }
            });
        }).start();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
