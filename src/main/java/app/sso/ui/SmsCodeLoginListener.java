/*
 * Starts an SMS-code login when the login view supplies a phone number and code. loginMode becomes
 * SMS_CODE first, so events reported later carry it; then the activity is prepared, the start time
 * is recorded and the request is sent.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.AuthAndLoginActivity;
import com.cmcc.migusso.sdk.widget.SsoAuthAndLoginView;

public final class SmsCodeLoginListener implements SsoAuthAndLoginView.SmsLoginListener {

    private AuthAndLoginActivity activity;

    public SmsCodeLoginListener(AuthAndLoginActivity authAndLoginActivity) {
        this.activity = authAndLoginActivity;
    }

    @Override
    public final void onSmsLogin(String phone, String smsCode) {
        SdkConfig.getInstance().loginMode = "SMS_CODE";
        AuthAndLoginActivity.prepareLogin(activity);
        activity.loginStartTime = System.currentTimeMillis();
        AuthAndLoginActivity.loginBySmsCode(activity, phone, smsCode);
    }
}
