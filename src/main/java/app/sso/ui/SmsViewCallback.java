/*
 * The SMS form's "password login" link: the panel switches to the password form with the typed
 * number and the consent kept.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginSmsView;
import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class SmsViewCallback implements SsoAuthLoginSmsView.Callback {
    private SsoHalfScreenLoginView view;

    public SmsViewCallback(SsoHalfScreenLoginView view) {
        this.view = view;
    }

    @Override
    public final void onSwitch() {
        SsoAuthLoginSmsView smsView = SsoHalfScreenLoginView.getSmsView(view);
        view.showView(2193, smsView.phoneInput.editText.getText().toString().trim(), smsView.privacyView.checkBox.isChecked());
    }
}
