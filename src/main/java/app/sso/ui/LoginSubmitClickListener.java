/*
 * Password-login submit handler. It hides the keyboard, reads the account and password, records
 * the protocol acceptance time, then logs in at once or shows a tip dialog with action 2193.
 * Action 2193 is also the code that LoginActionCallback answers on confirm: it adds the account as
 * accepted and calls onLogin with the stored account and password.
 */
package app.sso.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.util.CommonUtils;
import com.zendarel.uem.amberio.UEMAgent;

public final class LoginSubmitClickListener implements View.OnClickListener {
    private DigitalSsoAuthLoginView view;

    public LoginSubmitClickListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        ((InputMethodManager) DigitalSsoAuthLoginView.getActivity(this.view).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        String account = DigitalSsoAuthLoginView.getAccountPwdView(this.view).getAccount();
        String password = DigitalSsoAuthLoginView.getAccountPwdView(this.view).getPassword();
        // With no login callback, the click does nothing beyond the UEMAgent call and hiding the
        // keyboard.
        if (DigitalSsoAuthLoginView.getLoginCallback(this.view) != null) {
            HistoryInfoUtils.setAcceptProtocolTime2Sp(DigitalSsoAuthLoginView.getActivity(this.view), CommonUtils.getLocalTimeStr());
            // Acceptance is checked per account, so an account that HistoryInfoUtils does not yet
            // report as accepted goes to the dialog instead of straight to onLogin.
            if (HistoryInfoUtils.isHaveAccept(DigitalSsoAuthLoginView.getActivity(this.view), account)) {
                DigitalSsoAuthLoginView.getLoginCallback(this.view).onLogin(account, password);
            } else {
                // Account has not accepted the protocol yet: ask first
                DigitalSsoAuthLoginView.showMessageDialog(this.view, 2193, account, password);
            }
        }
    }
}
