/*
 * The password form's actions: login goes to the host's PasswordListener, "forgot password" to its
 * AccountListener, and the SMS link switches the panel to the SMS form with the consent kept.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginAccountAndPwdView;
import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class AccountViewCallback implements SsoAuthLoginAccountAndPwdView.Callback {
    private SsoHalfScreenLoginView view;

    public AccountViewCallback(SsoHalfScreenLoginView view) {
        this.view = view;
    }

    @Override
    public final void onLogin(String account, String password) {
        SsoHalfScreenLoginView.getPasswordListener(view).onPassword(account, password);
    }

    @Override
    public final void onForget(String account) {
        SsoHalfScreenLoginView.getAccountListener(view).onAccount(account);
    }

    @Override
    public final void onSwitch() {
        view.showView(2194, "", view.accountView.privacyView.checkBox.isChecked());
    }
}
