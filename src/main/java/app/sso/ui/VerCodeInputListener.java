/*
 * Runs when the verification code input is complete. It records the protocol acceptance time, then
 * hands the pending token and the entered code to the account listener.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.view.VerCodeInputView;
import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.util.CommonUtils;

public final class VerCodeInputListener implements VerCodeInputView.OnInputCompleteListener {
    private DigitalSsoAuthLoginView view;

    public VerCodeInputListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onInputComplete(String code) {
        // With no account listener nothing happens, not even the timestamp write.
        if (DigitalSsoAuthLoginView.getAccountListener(this.view) != null) {
            // The time is written before onAccountLogin is called, so it is stored whatever that
            // call does.
            HistoryInfoUtils.setAcceptProtocolTime2Sp(DigitalSsoAuthLoginView.getActivity(this.view), CommonUtils.getLocalTimeStr());
            DigitalSsoAuthLoginView.getAccountListener(this.view).onAccountLogin(this.view.smsLoginPhone, code);
        }
    }
}
