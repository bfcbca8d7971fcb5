/*
 * Launches an intent fixed at construction from the auto-login view's host context, on every
 * click.
 */
package app.sso.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthNewLoginAutoView;
import com.zendarel.uem.amberio.UEMAgent;

public final class AutoLoginIntentClickListener implements View.OnClickListener {
    private DigitalSsoAuthNewLoginAutoView view;
    private Intent intent;

    public AutoLoginIntentClickListener(DigitalSsoAuthNewLoginAutoView digitalSsoAuthNewLoginAutoView, Intent intent) {
        this.view = digitalSsoAuthNewLoginAutoView;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        // The stored Intent object is reused for each click, so changes the caller makes to it
        // later apply to the next launch.
        DigitalSsoAuthNewLoginAutoView.getViewContext(this.view).startActivity(this.intent);
    }
}
