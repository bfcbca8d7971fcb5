/*
 * Confirm handler for SMS login. It sends the code typed into the SMS view to the SMS code
 * listener, then clears loading.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class ConfirmClickListener implements View.OnClickListener {
    private DigitalSsoAuthLoginView view;

    public ConfirmClickListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (DigitalSsoAuthLoginView.getSmsCodeListener(this.view) != null) {
            DigitalSsoAuthLoginView.getSmsCodeListener(this.view).onSmsCode(DigitalSsoAuthLoginView.getSmsView(this.view).getInputText());
            // Loading is cleared only inside this branch, so with no listener the click does
            // nothing beyond the UEMAgent call.
            this.view.setLoadingHidden(true);
        }
    }
}
