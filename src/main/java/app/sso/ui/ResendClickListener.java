/*
 * Resend handler. It passes the view's smsLoginPhone to the SMS code listener when one is set, then
 * turns loading off.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class ResendClickListener implements View.OnClickListener {
    private DigitalSsoAuthLoginView view;

    public ResendClickListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (DigitalSsoAuthLoginView.getSmsCodeListener(this.view) != null) {
            // This sends smsLoginPhone, not typed input; ConfirmClickListener sends the typed code
            // through the same listener.
            DigitalSsoAuthLoginView.getSmsCodeListener(this.view).onSmsCode(this.view.smsLoginPhone);
        }
        // Loading is cleared whether or not a listener exists.
        this.view.setLoadingHidden(true);
    }
}
