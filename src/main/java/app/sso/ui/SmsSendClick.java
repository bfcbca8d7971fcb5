/*
 * The SMS form's "get code" button: hands the typed number to the host's SmsListener.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class SmsSendClick implements View.OnClickListener {
    private SsoHalfScreenLoginView view;

    public SmsSendClick(SsoHalfScreenLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        UEMAgent.onClick(clicked);
        SsoHalfScreenLoginView.getSmsListener(view).onSms(SsoHalfScreenLoginView.getSmsView(view).phoneInput.editText.getText().toString().trim());
    }
}
