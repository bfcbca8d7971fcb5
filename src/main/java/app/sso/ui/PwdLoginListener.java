/*
 * Handles the password-login action. Taps repeated within the ClickGuard window are ignored. With
 * the agreement box unticked, the attempt goes to startLoginMode as mode 1 with the account and
 * password; otherwise the login starts at once, with the same steps as LoginModeAction case 1.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class PwdLoginListener implements SsoHalfScreenLoginView.PasswordListener {

    private HalfScreenLoginActivity activity;

    public PwdLoginListener(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPassword(String account, String password) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (!HalfScreenLoginActivity.getLoginView(activity).accountView.privacyView.checkBox.isChecked()) {
            HalfScreenLoginActivity.startLoginMode(activity, 1, account, password, 0);
            return;
        }
        LoginConfig.getInstance().loginMode = "PWD";
        HalfScreenLoginActivity.prepareLogin(activity);
        activity.loginStartTime = System.currentTimeMillis();
        HalfScreenLoginActivity.startPwdLogin(activity, account, password);
    }

}
