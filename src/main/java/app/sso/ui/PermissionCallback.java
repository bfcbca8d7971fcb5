/*
 * Turns a permission result into the next login step: granted calls setLoginInProgressFor and
 * refused calls cancelLoginFor. Neither branch checks the permission again.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.cmcc.migusso.sdk.common.BoolCallBack;

public final class PermissionCallback implements BoolCallBack {
    private AutoLoginActivity activity;

    public PermissionCallback(AutoLoginActivity autoLoginActivity) {
        this.activity = autoLoginActivity;
    }

    @Override // com.cmcc.migusso.sdk.common.BoolCallBack
    public final void callback(boolean granted) {
        if (granted) {
            AutoLoginActivity.setLoginInProgressFor(this.activity);
        } else {
            AutoLoginActivity.cancelLoginFor(this.activity);
        }
    }
}
