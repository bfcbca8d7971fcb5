/*
 * Back-button handler for the login view. It tells the protocol listener, if one is set, that the
 * pending token's protocol is not accepted, then turns loading off.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class LoginBackClickListener implements View.OnClickListener {
    private DigitalSsoAuthLoginView view;

    public LoginBackClickListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (DigitalSsoAuthLoginView.getProtocolListener(this.view) != null) {
            DigitalSsoAuthLoginView.getProtocolListener(this.view).onProtocolChanged(this.view.smsLoginPhone, false);
        }
        // This runs even when no protocol listener is set, so loading is always cleared.
        this.view.setLoadingHidden(true);
    }
}
