/*
 * Reacts to a yes/no answer by reopening the login view. With usePassword set, it shows type 2192
 * with the account; otherwise it clears login state and shows type 2194 with the stored SMS code.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.common.BoolCallBack;

public final class LoginViewCallback implements BoolCallBack {

    private HalfScreenLoginActivity activity;
    private boolean usePassword;
    private String account;

    public LoginViewCallback(HalfScreenLoginActivity activity, boolean usePassword, String account) {
        this.activity = activity;
        this.usePassword = usePassword;
        this.account = account;
    }

    @Override
    public final void callback(boolean accepted) {
        // A refusal returns at once and leaves the view unchanged.
        if (!accepted) {
            return;
        }

        // Both branches pass the password layout's checkbox state as the third argument.
        if (usePassword) {
            HalfScreenLoginActivity.getLoginView(activity).showView(2192, account, HalfScreenLoginActivity.getLoginView(activity).accountView.privacyView.checkBox.isChecked());
        } else {
            HalfScreenLoginActivity.clearLoginState(activity);
            HalfScreenLoginActivity.getLoginView(activity).showView(2194, HalfScreenLoginActivity.getSmsCode(activity), HalfScreenLoginActivity.getLoginView(activity).accountView.privacyView.checkBox.isChecked());
        }
    }

}
