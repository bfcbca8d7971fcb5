/*
 * The pop-up sign-in: PopUpSsoAuthLoginView as a card over the game (page type "popUp"). It does
 * the sign-ins its panes ask for: the one-tap with this phone's number (extra "preWap", a JSON with
 * "msisdn", shows it), an SMS code and its login, and the password login; a token goes to the
 * host's token processors as on the other screens. Back reports 102905 and closes.
 */
package com.cmcc.migusso.sdk.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;

import org.json.JSONObject;

import app.sso.ui.SdkConfig;
import app.sso.ui.SmsCountdownTimer2;

public class PopUpLoginActivity extends AbstractSsoBaseActivity implements PopUpSsoAuthLoginView.OnOneKeyListener,
        PopUpSsoAuthLoginView.OnLoginListener, PopUpSsoAuthLoginView.OnPhoneListener,
        PopUpSsoAuthLoginView.OnAccountLoginListener, PopUpSsoAuthLoginView.ErrorReporter, TokenListener {
    private PopUpSsoAuthLoginView loginView;
    private MiguAuthApi authApi;
    private SmsCountdownTimer2 countdown;
    /** The login under way, for the event report: "1" one-tap, "2" password, "3" SMS code. */
    private String loginType;

    @Override
    protected void initFields() {
        authApi = MiguAuthFactory.createMiguApi(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loginView = new PopUpSsoAuthLoginView(this, DigitalLoginActivity.preWapNumber(getIntent()));
        loginView.oneKeyListener = this;
        loginView.loginListener = this;
        loginView.phoneListener = this;
        loginView.accountLoginListener = this;
        loginView.errorReporter = this;
        countdown = new SmsCountdownTimer2(loginView);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x99000000);
        root.addView(loginView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
    }

    @Override
    public void onOneKey() {
        SdkConfig.getInstance().loginMode = "CMWAP";
        startLogin("1");
        authApi.getAccessToken(SdkConfig.getInstance().appId, SdkConfig.getInstance().appSecret, null, "default", this);
    }

    @Override
    public void onPhoneSubmit(String phone) {
        loginView.phoneNumber = phone;
        authApi.getSmsCode(phone, 0, json -> {
            if (json.optInt("resultCode") == 102000) {
                countdown.start();
            }
            showToast(json.optString("resultString"));
        });
    }

    @Override
    public void onLogin(String phone, String code) {
        SdkConfig.getInstance().loginMode = "SMS_CODE";
        startLogin("3");
        authApi.getAccessEmpowerByCondition(phone, "", 2, code, "", "", this);
    }

    @Override
    public void onAccountLogin(String account, String password) {
        SdkConfig.getInstance().loginMode = "PWD";
        startLogin("2");
        authApi.getAccessEmpowerByCondition(account, password, 2, "", "", "", this);
    }

    private void startLogin(String type) {
        loginType = type;
        loginView.setLoading(true);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onGetTokenComplete(JSONObject json) {
        loginView.setLoading(false);
        handOnToken(json, loginType);
    }

    @Override
    public void onBackPressed() {
        AutoLoginActivity.dismissDialog();
        finish();
    }

    @Override
    protected void onDestroy() {
        countdown.cancel();
        super.onDestroy();
    }
}
