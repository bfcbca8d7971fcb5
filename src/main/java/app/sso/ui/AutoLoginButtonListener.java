/*
 * Handles the one-key login button. With the agree box ticked, login starts at once; otherwise the
 * overlay is hidden and a PrivacyDialog opens, and PrivacyDialogDismissListener starts the same
 * login later if the user agreed.
 */
package app.sso.ui;

import android.app.Activity;
import android.view.View;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.zendarel.uem.amberio.UEMAgent;

public final class AutoLoginButtonListener implements View.OnClickListener {

    /**
     * Package-visible so the dialog callback and the dismiss listener can reach the activity.
     */
    final AutoLoginActivity activity;

    public AutoLoginButtonListener(AutoLoginActivity autoLoginActivity) {
        this.activity = autoLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        // The early return leaves login to the dismiss listener; onAccept only ticks the box, and
        // onDismiss, running after it, finds the box checked.
        if (!AutoLoginActivity.getAgreeCheckBox(this.activity).isChecked()) {
            AutoLoginActivity.getOverlayLayout(this.activity).setVisibility(View.INVISIBLE);
            PrivacyDialog privacyDialog = new PrivacyDialog((Activity) this.activity.context, new PrivacyDialogCallback(this));
            privacyDialog.setOnDismissListener(new PrivacyDialogDismissListener(this));
            privacyDialog.show();
            return;
        }
        // loginMode is set before the token request so events reported during it are tagged CMWAP;
        // AutoLoginRunnable is one place that unblocks touches again.
        SdkConfig.getInstance().loginMode = "CMWAP";
        AutoLoginActivity.setTouchBlocked(this.activity, true);
        AutoLoginActivity.getOneKeyButton(this.activity).setText("登录中");
        this.activity.showLoading();
        AutoLoginActivity.requestAccessTokenFor(this.activity, "default");
    }
}
