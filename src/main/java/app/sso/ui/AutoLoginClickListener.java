/*
 * Forwards clicks to the auto-login view's auth-action callback; SmsLoginJumpListener, for
 * example, implements that callback. With no callback set, nothing happens beyond the UEMAgent
 * call.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthNewLoginAutoView;
import com.zendarel.uem.amberio.UEMAgent;

public final class AutoLoginClickListener implements View.OnClickListener {
    private DigitalSsoAuthNewLoginAutoView view;

    public AutoLoginClickListener(DigitalSsoAuthNewLoginAutoView digitalSsoAuthNewLoginAutoView) {
        this.view = digitalSsoAuthNewLoginAutoView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (DigitalSsoAuthNewLoginAutoView.getCallback(this.view) != null) {
            DigitalSsoAuthNewLoginAutoView.getCallback(this.view).onAuthAction();
        }
    }
}
