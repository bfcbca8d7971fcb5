/*
 * The full-screen sign-in page, host of SsoAuthLoginView. It opens on the pane that its extras ask
 * for: the one-tap pane (with the number of extra "res", a JSON with "msisdn"), or, once the one-tap
 * was tried (auth_have_auto_login) or another page asks (pageSmsOrPwd "sms"/"pwd", privacyState),
 * the SMS or password pane. It carries the view's listener fields to the sign-in service: password
 * and SMS-code logins (a code sent opens the code-entry pane), the one-tap, and third-party types to
 * the host's ThirdEventProcess. A token goes to the host's token processors, as the one-tap
 * dialog's does; leaving the page reports 102905 to the host's token callback.
 */
package com.cmcc.migusso.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginSmsVidcodeView;

import org.json.JSONException;
import org.json.JSONObject;

import app.sso.ui.AuthSmsCodeListener;
import app.sso.ui.SdkConfig;
import app.sso.ui.ShowAutoLoginViewRunnable;

public class LoginActivity extends AbstractSsoBaseActivity implements SsoAuthLoginView.OnAccountListener,
        SsoAuthLoginView.OnSmsListener, SsoAuthLoginView.OnSubmitListener, SsoAuthLoginView.OnTypeSelectedListener,
        SsoAuthLoginView.OnBackListener, TokenListener {
    /** True while the page is up; the view clears it when the page closes. */
    public boolean isLoginShowing;
    private SsoAuthLoginView loginView;
    private MiguAuthApi authApi;
    private String appId, appSecret;
    /** The login under way, for the event report: 1 one-tap, 2 password, 3 SMS code. */
    private int loginType;

    @Override
    protected void initFields() {
        appId = SdkConfig.getInstance().appId;
        appSecret = SdkConfig.getInstance().appSecret;
        authApi = MiguAuthFactory.createMiguApi(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        String phone = "";
        if (intent.getStringExtra("res") != null) {
            try {
                phone = new JSONObject(intent.getStringExtra("res")).optString("msisdn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loginView = new SsoAuthLoginView(this, phone, SdkConfig.getInstance().thirdEventProcesses, true);
        loginView.accountListener = this;
        loginView.smsListener = this;
        loginView.submitListener = this;
        loginView.typeSelectedListener = this;
        loginView.backListener = this;
        loginView.tipListener = new AuthSmsCodeListener(this);
        setContentView(loginView);
        isLoginShowing = true;
        String page = intent.getStringExtra("pageSmsOrPwd");
        if (page == null && !intent.getBooleanExtra("auth_have_auto_login", false)) {
            new ShowAutoLoginViewRunnable(this, phone).run();
        } else {
            loginView.initViews();
            loginView.showLoginView("pwd".equals(page) ? 2193 : 2194, "", intent.getBooleanExtra("privacyState", false));
        }
    }

    @Override
    public void onBackPressed() {
        loginView.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (loginView.timer != null) {
            loginView.timer.cancel();
        }
        super.onDestroy();
    }

    public static SsoAuthLoginView getLoginView(LoginActivity activity) {
        return activity.loginView;
    }

    /** Marks the login under way and shows the loading; the one-tap (1) asks for its token here. */
    public static void startLoginType(LoginActivity activity, int type) {
        activity.loginType = type;
        activity.loginView.showLoading();
        if (type == 1) {
            SdkConfig.getInstance().loginMode = "CMWAP";
            activity.authApi.getAccessToken(activity.appId, activity.appSecret, null, "default", activity);
        }
    }

    /** Asks for the sign-in code by a voice call (the code-entry pane's tip). */
    public void verifySmsCode(String phone) {
        sendSmsCode(phone, 1);
    }

    /** Asks the service to send a sign-in code (type 0 by SMS, 1 by a voice call); once sent, the code-entry pane shows. */
    private void sendSmsCode(final String phone, int type) {
        authApi.getSmsCode(phone, type, json -> {
            loginView.hideLoading();
            if (json.optInt("resultCode") == 102000) {
                showVidcodeView(phone);
            } else {
                showToast(json.optString("resultString"));
            }
        });
    }

    private void showVidcodeView(final String phone) {
        loginView.tempPhone = phone;
        loginView.viewState = 2197;
        final SsoAuthNewLoginSmsVidcodeView vidcodeView = new SsoAuthNewLoginSmsVidcodeView(this, phone);
        loginView.vidcodeView = vidcodeView;
        vidcodeView.verCodeInputView.setOnInputCompleteListener(code -> SsoAuthLoginView.getSubmitListener(loginView).onSubmit(phone, code));
        vidcodeView.getCodeButton.setOnClickListener(view -> {
            startLoginType(this, 3);
            sendSmsCode(phone, 0);
        });
        loginView.contentContainer.removeAllViews();
        loginView.contentContainer.addView(vidcodeView);
        if (loginView.timer != null) {
            loginView.timer.cancel();
        }
        loginView.timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long left) {
                vidcodeView.countdownText.setText((left + 999) / 1000 + "s后可重新获取");
            }

            @Override
            public void onFinish() {
                vidcodeView.countdownText.setVisibility(View.GONE);
                vidcodeView.getCodeButton.setVisibility(View.VISIBLE);
                SsoAuthLoginView.setVidcodeTip(loginView, "收不到验证码？试试语音验证", loginView.themeColor);
            }
        }.start();
    }

    @Override
    public void onAccount(String account, String password) {
        SdkConfig.getInstance().loginMode = "PWD";
        startLoginType(this, 2);
        authApi.getAccessEmpowerByCondition(account, password, 2, "", "", "", this);
    }

    @Override
    public void onSms(String phone, boolean checked) {
        if (!checked) {
            SsoAuthLoginView.showThirdPartyDialogFor(loginView, 2194, new JSONObject());
            return;
        }
        SdkConfig.getInstance().loginMode = "SMS_CODE";
        startLoginType(this, 3);
        sendSmsCode(phone, 0);
    }

    @Override
    public void onSubmit(String phone, String verificationCode) {
        startLoginType(this, 3);
        authApi.getAccessEmpowerByCondition(phone, "", 2, verificationCode, "", "", this);
    }

    @Override
    public void onTypeSelected(int loginType) {
        SdkConfig.getInstance().thirdEventProcesses.get(loginType).process(this, loginType);
    }

    @Override
    public void onBack() {
        AutoLoginActivity.dismissDialog();
    }

    /** The service's answer to a login; the code stays for Back (103513 closes the page). */
    @Override
    public void onGetTokenComplete(JSONObject json) {
        loginView.hideLoading();
        loginView.errorCode = json.optInt("resultCode");
        handOnToken(json, String.valueOf(loginType));
    }
}
