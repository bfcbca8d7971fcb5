/*
 * Reacts to the consent dialog opened by AutoLoginButtonListener: accepting ticks the activity's
 * agree checkbox, declining only logs. Neither starts login; PrivacyDialogDismissListener does
 * that after dismissal by reading the checkbox set here.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.cmcc.util.LogUtil;

final class PrivacyDialogCallback implements PrivacyDialog.Callback2 {
    private AutoLoginButtonListener parent;

    PrivacyDialogCallback(AutoLoginButtonListener autoLoginButtonListener) {
        this.parent = autoLoginButtonListener;
    }

    @Override
    public final void onAccept() {
        LogUtil.error(" userPrivacyDialog onAccept");
        AutoLoginActivity.getAgreeCheckBox(this.parent.activity).setChecked(true);
    }

    @Override
    public final void onCancel() {
        LogUtil.error(" userPrivacyDialog onCancle");
    }
}
