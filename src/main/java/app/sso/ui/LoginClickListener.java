/*
 * Handles the SMS page's button: after reporting it to UEMAgent, it copies the typed number from
 * the SMS view into the login view's smsLoginPhone, pendingAccount and pendingPassword. When a
 * protocol listener is set, it goes on at once (and shows the loading) if the account was accepted
 * before, otherwise it asks first with message dialog 2194.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 说明：登录按钮点击监听器，已同意过的账号直接登录，否则弹出对话框
 */
public final class LoginClickListener implements View.OnClickListener {

    private DigitalSsoAuthLoginView loginView;

    public LoginClickListener(DigitalSsoAuthLoginView view) {
        this.loginView = view;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // The SMS view is dereferenced without a null check here, unlike in the SMS submit callback.
        loginView.smsLoginPhone = DigitalSsoAuthLoginView.getSmsView(loginView).getInputText();
        loginView.pendingAccount = DigitalSsoAuthLoginView.getSmsView(loginView).getInputText();
        loginView.pendingPassword = DigitalSsoAuthLoginView.getSmsView(loginView).phoneInput.getText().toString();
        // Without a protocol listener nothing further happens, though the three fields stay updated.
        if (DigitalSsoAuthLoginView.getProtocolListener(loginView) != null) {
            if (HistoryInfoUtils.isHaveAccept(DigitalSsoAuthLoginView.getActivity(loginView), loginView.pendingAccount)) {
                DigitalSsoAuthLoginView.getProtocolListener(loginView).onProtocolChanged(loginView.smsLoginPhone, true);
                loginView.setLoadingHidden(false);
            } else {
                DigitalSsoAuthLoginView.showMessageDialog(loginView, 2194, loginView.smsLoginPhone, "");
            }
        }
    }
}
