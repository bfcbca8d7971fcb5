/*
 * Confirm and cancel handler for a tip dialog. It holds an action code, plus the account and
 * password captured when it was built. Confirming always stores the protocol acceptance time and
 * dismisses the message dialog before branching on the action; cancelling only dismisses.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.util.CommonUtils;

public final class LoginActionCallback implements MessageDialog.ConfirmDialogCallback {
    private DigitalSsoAuthLoginView view;
    /**
     * Picks the confirm branch. Codes 2192 to 2195 are handled; any other value only records the
     * time and dismisses.
     */
    private int action;
    private String account;
    /**
     * Read only by action 2193, which replays the login with these credentials.
     */
    private String password;
    private int retryCount;

    public LoginActionCallback(DigitalSsoAuthLoginView digitalSsoAuthLoginView, int action, String account, String password) {
        this.view = digitalSsoAuthLoginView;
        this.action = action;
        this.account = account;
        this.password = password;
        this.retryCount = 0;
    }

    @Override
    public final void onConfirm() {
        // This runs before the dismiss and the branch, so every confirm stores a time, even for
        // unhandled actions.
        HistoryInfoUtils.setAcceptProtocolTime2Sp(DigitalSsoAuthLoginView.getActivity(this.view), CommonUtils.getLocalTimeStr());
        DigitalSsoAuthLoginView.getMessageDialog(this.view).dismiss();
        // The first three branches each add the account to the accepted list, then notify a
        // different listener: dismiss, protocol change or login.
        if (this.action == 2192) {
            HistoryInfoUtils.insertAcceptUser(DigitalSsoAuthLoginView.getActivity(this.view), this.account);
            if (DigitalSsoAuthLoginView.getDismissListener(this.view) != null) {
                DigitalSsoAuthLoginView.getDismissListener(this.view).onDismiss();
            }
        } else if (this.action == 2194) {
            // Action 2194 reports the protocol as accepted (true) for this account;
            // LoginBackClickListener makes the same call with false.
            HistoryInfoUtils.insertAcceptUser(DigitalSsoAuthLoginView.getActivity(this.view), this.account);
            if (DigitalSsoAuthLoginView.getProtocolListener(this.view) != null) {
                DigitalSsoAuthLoginView.getProtocolListener(this.view).onProtocolChanged(this.account, true);
            }
        } else if (this.action == 2193) {
            HistoryInfoUtils.insertAcceptUser(DigitalSsoAuthLoginView.getActivity(this.view), this.account);
            if (DigitalSsoAuthLoginView.getLoginCallback(this.view) != null) {
                DigitalSsoAuthLoginView.getLoginCallback(this.view).onLogin(this.account, this.password);
            }
        } else if (this.action == 2195) {
            // Action 2195 is not tied to an account. It stores the flag for the third-party
            // privacy dialog and starts third-party login with argument 0.
            HistoryInfoUtils.setHaveShowPrivacyDialog4ThirdLogin(DigitalSsoAuthLoginView.getActivity(this.view), true);
            DigitalSsoAuthLoginView.startThirdPartyLogin(this.view, 0);
        }
    }

    @Override
    public final void onCancel() {
        DigitalSsoAuthLoginView.getMessageDialog(this.view).dismiss();
    }
}
