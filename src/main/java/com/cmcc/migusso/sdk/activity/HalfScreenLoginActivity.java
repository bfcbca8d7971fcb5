/*
 * The half-screen sign-in panel: SsoHalfScreenLoginView over the host's screen with one-tap,
 * password, SMS-code and third-party logins. It opens on the one-tap form when the phone has a SIM
 * and on the SMS form otherwise, hands the forms' actions to the listeners of app.sso.ui, asks the
 * sign-in service (MiguAuthApi) and turns its replies into messages to its handler: 16 signed in,
 * 17 SMS code sent, 18 login failed, 19 SMS code not sent, 21 a message to show, 144 QQ authorized.
 * As in AutoLoginActivity, a login's token goes to the host's TokenProcess/TokenProcess4More.
 */
package com.cmcc.migusso.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.cmcc.migusso.sdk.api.LoginTokenListener;
import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.common.LoginPage;
import com.cmcc.migusso.sdk.common.LoginType;
import com.cmcc.migusso.sdk.widget.SsoAuthLoginSmsView;
import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;
import com.cmcc.migusso.ssoutil.EncUtil;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.sso.ui.AuthLoginListener;
import app.sso.ui.ConfirmDialog;
import app.sso.ui.EventReporter;
import app.sso.ui.HuaweiValidCodeListener;
import app.sso.ui.LoginConfig;
import app.sso.ui.LoginModeAction;
import app.sso.ui.PrivacyDialog;
import app.sso.ui.PwdLoginListener;
import app.sso.ui.QqLoginListener;
import app.sso.ui.ResultMessage;
import app.sso.ui.SdkConfig;
import app.sso.ui.SetPasswordCallback;
import app.sso.ui.ShowLoginRunnable;
import app.sso.ui.SmsCodeTokenListener;
import app.sso.ui.SmsLoginListener;
import app.sso.ui.SoftKeyboardLayoutListener;
import app.sso.ui.ThirdLoginTypeListener;

public class HalfScreenLoginActivity extends AbstractSsoBaseActivity implements SsoHalfScreenLoginView.CloseListener,
        SsoHalfScreenLoginView.BackListener, SsoHalfScreenLoginView.AccountListener {
    /** The number that one-tap signed in last, shown on the one-tap form; cleared when a panel opens without a SIM. */
    private static String expectNumber;
    public long loginStartTime;
    /** The account and password of the last password login. */
    public String tempPhone, tempPassword;
    public Context appContext;
    private SsoHalfScreenLoginView loginView;
    private Handler handler;
    private MiguAuthApi authApi;
    private String appId, appKey, appSecret, userName, smsCode, openId, accessToken, loginChannel;
    private int validCodeLength;
    /** 1 while a login runs; a login's reply that comes after clearLoginState is dropped. */
    private int loginStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginView = new SsoHalfScreenLoginView(this, expectNumber, SdkConfig.getInstance().thirdEventProcesses);
        loginView.autoListener = new AuthLoginListener(this);
        loginView.passwordListener = new PwdLoginListener(this);
        loginView.smsListener = new SmsLoginListener(this);
        loginView.typeListener = new ThirdLoginTypeListener(this);
        loginView.closeListener = this;
        loginView.backListener = this;
        loginView.accountListener = this;
        setContentView(loginView);
        loginView.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardLayoutListener(this));
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
            loginView.buildLayout();
            loginView.showView(2192, expectNumber, SdkConfig.getInstance().privacyChecked);
        } else {
            loginView.post(new ShowLoginRunnable(this));
        }
    }

    @Override
    protected final void initFields() {
        appId = SdkConfig.getInstance().appId;
        appKey = SdkConfig.getInstance().appKey;
        appSecret = SdkConfig.getInstance().appSecret;
        appContext = getApplicationContext();
        authApi = MiguAuthFactory.createMiguApi(this);
        handler = new PanelHandler(this);
    }

    /** The close icon and Back: the host hears 102905 "弹框关闭了", as from the one-tap dialog. */
    @Override
    public void onClose() {
        AutoLoginActivity.dismissDialog();
        finish();
    }

    @Override
    public void onBackPressed() {
        onClose();
    }

    /** The password and SMS forms' back link: the one-tap form, with the consent kept. */
    @Override
    public void onBack() {
        loginView.showView(2192, expectNumber, isLoginTypeEnabled(this, loginView.loginType));
    }

    /** "忘记密码": the find-password screen, with the account when it is a phone number. */
    @Override
    public void onAccount(String account) {
        Intent intent = new Intent(this, InputPhone4FindPasswordActivity.class);
        if (EncUtil.isRightPhoneNum(account)) {
            intent.putExtra("INPUT_PHONENUMBER", account);
        }
        startActivityForResult(intent, 51);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 54: the password that SetPasswordCallback asked for; the login is done either way.
        if (requestCode == 54) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (loginView.smsCountDownTimer != null) {
            loginView.smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void onResult(int result) {
        dismissLoading();
        if (result == RESULT_OK) {
            finish();
        }
    }

    public void dismissLoading() {
        loginView.hideLoading();
    }

    /** A third party's login type (EventReporter.loginTypeOf) as the name of the login mode. */
    public String mapLoginType(int type) {
        return EventReporter.loginTypeOf(type).name();
    }

    public static SsoHalfScreenLoginView getLoginView(HalfScreenLoginActivity activity) {
        return activity.loginView;
    }

    public static Handler getHandler(HalfScreenLoginActivity activity) {
        return activity.handler;
    }

    public static MiguAuthApi getAuthApi(HalfScreenLoginActivity activity) {
        return activity.authApi;
    }

    public static String getAppId(HalfScreenLoginActivity activity) {
        return activity.appId;
    }

    public static String getAppKey(HalfScreenLoginActivity activity) {
        return activity.appKey;
    }

    public static String getAppSecret(HalfScreenLoginActivity activity) {
        return activity.appSecret;
    }

    public static String getUserName(HalfScreenLoginActivity activity) {
        return activity.userName;
    }

    public static String getSmsCode(HalfScreenLoginActivity activity) {
        return activity.smsCode;
    }

    /** The panel asks for no image code. */
    public static String getImageCode(HalfScreenLoginActivity activity) {
        return "";
    }

    /** The panel holds no device token of the service. */
    public static String getDeviceToken(HalfScreenLoginActivity activity) {
        return "";
    }

    public static String getDeviceId(HalfScreenLoginActivity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The text shown for an SMS code request's failure code; null where the service's own text is shown. */
    public static String getErrorMessage(int resultCode) {
        return resultCode == 103101 ? "请输入正确的手机号码" : null;
    }

    public static void setLoginStatus(HalfScreenLoginActivity activity, int status) {
        activity.loginStatus = status;
    }

    public static void setValidCodeLength(HalfScreenLoginActivity activity, int length) {
        activity.validCodeLength = length;
    }

    public static void setOpenId(HalfScreenLoginActivity activity, String openId) {
        activity.openId = openId;
    }

    public static void setQqOpenId(HalfScreenLoginActivity activity, String openId) {
        activity.openId = openId;
    }

    public static void setAccessToken(HalfScreenLoginActivity activity, String accessToken) {
        activity.accessToken = accessToken;
    }

    public static void setLoginChannel(HalfScreenLoginActivity activity, String channel) {
        activity.loginChannel = channel;
    }

    public static void setLoginMode(HalfScreenLoginActivity activity, String mode) {
        LoginConfig.getInstance().loginMode = mode;
    }

    /** Ends the running login: its reply is dropped and the codes and third-party keys are forgotten. */
    public static void clearLoginState(HalfScreenLoginActivity activity) {
        activity.loginStatus = 0;
        activity.smsCode = null;
        activity.openId = null;
        activity.accessToken = null;
        activity.loginChannel = null;
    }

    public static void clearTokenCache() {
        expectNumber = null;
    }

    /** The consent box of the form of a view type (2192, 2193, 2194); null while that form isn't built. */
    public static CheckBox findCheckBox(HalfScreenLoginActivity activity, int viewType) {
        SsoHalfScreenLoginView view = activity.loginView;
        if (viewType == 2192 && view.autoView != null) {
            return view.autoView.privacyView.checkBox;
        } else if (viewType == 2193 && view.accountView != null) {
            return view.accountView.privacyView.checkBox;
        } else if (viewType == 2194 && view.smsView != null) {
            return view.smsView.privacyView.checkBox;
        }
        return null;
    }

    /** Whether the consent of the form of that view type is ticked. */
    public static boolean isLoginTypeEnabled(HalfScreenLoginActivity activity, int viewType) {
        CheckBox checkBox = findCheckBox(activity, viewType);
        return checkBox != null && checkBox.isChecked();
    }

    /** Asks for the consent first; on accepting, LoginModeAction goes on with the login of that mode. */
    public static void startLoginMode(HalfScreenLoginActivity activity, int mode, String account, String password, int type) {
        new PrivacyDialog(activity, new LoginModeAction(activity, mode, account, password, type)).show();
    }

    public static void prepareLogin(HalfScreenLoginActivity activity) {
        activity.loginStatus = 1;
        activity.loginView.showLoading();
    }

    public static void startCmwapLogin(HalfScreenLoginActivity activity) {
        activity.triggered(LoginType.ONE_KEY);
        activity.authApi.getAccessToken(activity.appId, activity.appSecret, null, "default", new EmpowerCallback(activity, "10"));
    }

    public static void startPwdLogin(HalfScreenLoginActivity activity, String account, String password) {
        activity.tempPhone = account;
        activity.tempPassword = password;
        activity.authApi.getAccessEmpowerByCondition(account, password, 1, "", getImageCode(activity), getDeviceToken(activity), new EmpowerCallback(activity, "11"));
    }

    /** Asks the service to send a code to the phone; SmsCodeTokenListener hands the reply on. */
    public static void startSmsLogin(HalfScreenLoginActivity activity, String phone) {
        activity.tempPhone = phone;
        activity.authApi.getSmsCode(phone, 0, new SmsCodeTokenListener(activity));
    }

    public static void startSmsVerify(HalfScreenLoginActivity activity, String phone, String code) {
        activity.smsCode = code;
        activity.authApi.getAccessEmpowerByCondition(phone, "", 1, code, getImageCode(activity), getDeviceToken(activity), new EmpowerCallback(activity, "11"));
    }

    /** A code typed in full (HuaweiValidCodeListener): the SMS login, after the consent. */
    public static void loginWithValidCode(HalfScreenLoginActivity activity, String phone, String channel, String code,
                                          String deviceId, String appKey, String appSecret) {
        if (!isLoginTypeEnabled(activity, 2194)) {
            startLoginMode(activity, 3, phone, code, 0);
            return;
        }
        LoginConfig.getInstance().loginMode = "SMS_CODE";
        prepareLogin(activity);
        startSmsVerify(activity, phone, code);
    }

    /**
     * A third-party icon's login, after the host heard of it (loginTriggerListener): QQ is authorized
     * here, through QqLoginListener; the other parties go to the host's ThirdEventProcess.
     */
    public static void loginWithMode(HalfScreenLoginActivity activity, int type) {
        activity.triggered(EventReporter.loginTypeOf(type));
        setLoginMode(activity, activity.mapLoginType(type));
        if (EventReporter.loginTypeOf(type) == LoginType.QQ) {
            prepareLogin(activity);
            Tencent.createInstance(activity.appId, activity.appContext).login(activity, "all", new QqLoginListener(activity, type));
        } else {
            SdkConfig.getInstance().thirdEventProcesses.get(type).process(activity, type);
        }
    }

    public static void showAuthError(HalfScreenLoginActivity activity, String text) {
        activity.dismissLoading();
        if (!TextUtils.isEmpty(text)) {
            activity.showToast(text);
        }
    }

    private void triggered(LoginType type) {
        if (SdkConfig.getInstance().loginTriggerListener != null) {
            SdkConfig.getInstance().loginTriggerListener.onCallback(LoginPage.NORMAL, type);
        }
    }

    /** On the token thread: the host's processors turn the token into its login result (16 or 18). */
    private void parseToken(String token) {
        JSONObject json = handTokenToHost(token);
        if (json == null) {
            return;
        }
        boolean result = json.optBoolean("result");
        if (result) {
            authApi.upPrivacyAgreeTime(appId, userName, "", null);
        }
        String errorString = json.optString("errorString");
        handler.obtainMessage(result ? 16 : 18, TextUtils.isEmpty(errorString) ? "由于客户端原因登录失败，请重试" : errorString).sendToTarget();
    }

    /** 17: the code is on its way; the code field logs in once the code is typed in full. */
    private void onSmsCodeSent() {
        final SsoAuthLoginSmsView smsView = loginView.smsView;
        loginView.smsCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsView.sendButton.setEnabled(false);
                smsView.sendButton.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                smsView.sendButton.setEnabled(true);
                smsView.sendButton.setText("重新获取");
            }
        }.start();
        smsView.codeInput.codeLength = validCodeLength;
        smsView.codeInput.listener = new HuaweiValidCodeListener(this, tempPhone);
        smsView.codeInput.requestFocus();
        SsoHalfScreenLoginView.showNoSmsHint(loginView, "本机号码一键登录", 2192);
        showToast("验证码已发送");
    }

    /** 16: signed in. An SMS login of a number with no password yet offers to set one first. */
    private void onSignedIn() {
        dismissLoading();
        showToast("登录成功");
        if ("SMS_CODE".equals(LoginConfig.getInstance().loginMode) && !loginView.miguPassport) {
            new ConfirmDialog(this, "登录成功，是否设置登录密码？", "去设置", "暂不设置", new SetPasswordCallback(this)).show();
        } else {
            finish();
        }
    }

    /** Held by AuthorizeCallback for whoever asked to authorize. */
    public interface AuthListener {
    }

    /** The service's reply to a login: a token goes to parseToken, anything else to 18 with its text. */
    public static final class EmpowerCallback extends LoginTokenListener {
        private final WeakReference<HalfScreenLoginActivity> activityRef;
        private final String eventType;

        public EmpowerCallback(HalfScreenLoginActivity activity, String eventType) {
            this.activityRef = new WeakReference<>(activity);
            this.eventType = eventType;
            init();
        }

        @Override
        public boolean isCancelled() {
            HalfScreenLoginActivity activity = activityRef.get();
            return activity == null || activity.isFinishing() || activity.loginStatus == 0;
        }

        @Override
        public void onResult(JSONObject json) {
            final HalfScreenLoginActivity activity = activityRef.get();
            if (json == null) {
                EventReporter.report(activity, eventType, null, 1, "服务器开小差了，请稍后再试");
                activity.handler.obtainMessage(18, "服务器开小差了，请稍后再试").sendToTarget();
                return;
            }
            int resultCode = json.optInt("resultCode", -1);
            EventReporter.report(activity, eventType, json.optString("username"), resultCode, json.optString("resultString"), json.optString("passid"));
            final String token = json.optString("token");
            if (resultCode == 102000 && !TextUtils.isEmpty(token)) {
                activity.userName = json.optString("username");
                if ("10".equals(eventType)) {
                    expectNumber = activity.userName;
                }
                new Thread(() -> activity.parseToken(token)).start();
                return;
            }
            String text = json.optString("resultString");
            if (!TextUtils.isEmpty(text) && !text.contains("YJ")) {
                text = text + "(YJ" + resultCode + ")";
            }
            activity.handler.obtainMessage(18, text).sendToTarget();
        }
    }

    static final class PanelHandler extends Handler {
        private final WeakReference<HalfScreenLoginActivity> activityRef;

        PanelHandler(HalfScreenLoginActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            HalfScreenLoginActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (message.what) {
                case 16:
                    activity.loginStatus = 0;
                    activity.onSignedIn();
                    break;
                case 17:
                    activity.loginStatus = 0;
                    activity.onSmsCodeSent();
                    break;
                case 21:
                    activity.dismissLoading();
                    activity.showToast(((ResultMessage) message.obj).message);
                    break;
                case 144:
                    activity.authApi.getAccessTokenByOpenId(activity.loginChannel, activity.openId, activity.accessToken,
                            new EmpowerCallback(activity, "11"));
                    break;
                default:
                    activity.loginStatus = 0;
                    activity.dismissLoading();
                    activity.showToast(String.valueOf(message.obj));
                    break;
            }
        }
    }
}
