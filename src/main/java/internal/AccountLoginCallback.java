/*
 * "短信验证码登录" on the account pane: the SMS pane, with the account as its number when it is a
 * phone number, and the consent state carried over.
 */
package internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginAccountAndPwdView;
import com.cmcc.migusso.ssoutil.EncUtil;

public final class AccountLoginCallback implements SsoAuthNewLoginAccountAndPwdView.OnSwitchToSmsListener {
    private final SsoAuthLoginView view;

    public AccountLoginCallback(SsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onSwitchToSms(View link) {
        ((InputMethodManager) link.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(link.getWindowToken(), 0);
        String account = SsoAuthLoginView.getAccountView(view).getAccount();
        view.showLoginView(2194, EncUtil.isRightPhoneNum(account) ? account : "", SsoAuthLoginView.isAccountCheckedFor(view));
    }
}
