/*
 * Handles an SMS login for a phone number. Repeat taps in the ClickGuard window are dropped, and
 * an unticked SMS agreement box defers to startLoginMode as mode 2 with the phone.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class SmsLoginListener implements SsoHalfScreenLoginView.SmsListener {

    private HalfScreenLoginActivity activity;

    public SmsLoginListener(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSms(String phone) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (!HalfScreenLoginActivity.getLoginView(activity).smsView.privacyView.checkBox.isChecked()) {
            HalfScreenLoginActivity.startLoginMode(activity, 2, phone, "", 0);
            return;
        }
        LoginConfig.getInstance().loginMode = "SMS_CODE";
        // As in LoginModeAction case 2, this path sets login status 1 instead of calling
        // prepareLogin and records no start time.
        HalfScreenLoginActivity.setLoginStatus(activity, 1);
        HalfScreenLoginActivity.startSmsLogin(activity, phone);
        HalfScreenLoginActivity.getLoginView(activity).setDialogDismissed(true);
    }

}
