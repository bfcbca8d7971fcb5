/*
 * The login button of the account pane: with consent ticked the account and password go to the
 * page's account listener; else the consent dialog asks first.
 */
package internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginAccountAndPwdView;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

public final class AccountLoginClickListener implements View.OnClickListener {
    private final SsoAuthLoginView view;

    public AccountLoginClickListener(SsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        UEMAgent.onClick(button);
        ((InputMethodManager) button.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(button.getWindowToken(), 0);
        if (SsoAuthLoginView.isAccountCheckedFor(view)) {
            SsoAuthNewLoginAccountAndPwdView accountView = SsoAuthLoginView.getAccountView(view);
            SsoAuthLoginView.getAccountListener(view).onAccount(accountView.getAccount(), accountView.getPassword());
        } else {
            SsoAuthLoginView.showThirdPartyDialogFor(view, 2193, new JSONObject());
        }
    }
}
