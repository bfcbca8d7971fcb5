/*
 * When the voice-code option is chosen for a phone, sets the shared login mode to "SMS_CODE",
 * shows a toast, switches the activity to login type 3 and then calls verifySmsCode with that
 * phone.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

public final class AuthSmsCodeListener implements SsoAuthLoginView.OnTipListener {

    private LoginActivity activity;

    public AuthSmsCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTip(String phone) {
        LoginConfig.getInstance().loginMode = "SMS_CODE";
        activity.showToast("请注意接听语音验证电话");
        LoginActivity.startLoginType(activity, 3);
        activity.verifySmsCode(phone);
    }

}
