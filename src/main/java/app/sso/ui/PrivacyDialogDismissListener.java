/*
 * Runs whenever the consent dialog closes, by a button or otherwise. It shows the overlay that was
 * hidden before the dialog opened. Then, only if the agree box is now ticked, it repeats the
 * one-key login start from AutoLoginButtonListener: CMWAP type, touches blocked, button text 登录中,
 * loading shown and a token request for default. A change to one copy of these steps belongs in
 * the other.
 */
package app.sso.ui;

import android.content.DialogInterface;
import android.view.View;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.cmcc.util.LogUtil;

final class PrivacyDialogDismissListener implements DialogInterface.OnDismissListener {

    private AutoLoginButtonListener parent;

    PrivacyDialogDismissListener(AutoLoginButtonListener autoLoginButtonListener) {
        this.parent = autoLoginButtonListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LogUtil.error(" userPrivacyDialog onDismiss");
        AutoLoginActivity.getOverlayLayout(this.parent.activity).setVisibility(View.VISIBLE);
        if (AutoLoginActivity.getAgreeCheckBox(this.parent.activity).isChecked()) {
            SdkConfig.getInstance().loginMode = "CMWAP";
            AutoLoginActivity.setTouchBlocked(this.parent.activity, true);
            AutoLoginActivity.getOneKeyButton(this.parent.activity).setText("登录中");
            this.parent.activity.showLoading();
            AutoLoginActivity.requestAccessTokenFor(this.parent.activity, "default");
        }
    }
}
