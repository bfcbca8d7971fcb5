/*
 * Handles the one-key login action. A fast repeat tap is ignored. If the one-key agreement box is
 * unticked, the attempt goes to startLoginMode as mode 0 with an empty account and password.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class AuthLoginListener implements SsoHalfScreenLoginView.AutoListener {

    private HalfScreenLoginActivity activity;

    public AuthLoginListener(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuto(String account, String token) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (!HalfScreenLoginActivity.getLoginView(activity).autoView.privacyView.checkBox.isChecked()) {
            HalfScreenLoginActivity.startLoginMode(activity, 0, "", "", 0);
            return;
        }
        // With the box ticked, the mode is set to "CMWAP" and the login starts directly, mirroring
        // LoginModeAction case 0.
        LoginConfig.getInstance().loginMode = "CMWAP";
        HalfScreenLoginActivity.prepareLogin(activity);
        activity.loginStartTime = System.currentTimeMillis();
        HalfScreenLoginActivity.startCmwapLogin(activity);
    }

}
