/*
 * Opens the privacy-policy screen from AutoLoginActivity; the click goes to UEMAgent first, then
 * the stored Intent is started through the activity's context field.
 */
package app.sso.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.zendarel.uem.amberio.UEMAgent;

public final class PrivacyLinkClickListener implements View.OnClickListener {
    private AutoLoginActivity activity;
    private Intent intent;

    public PrivacyLinkClickListener(AutoLoginActivity autoLoginActivity, Intent intent) {
        this.activity = autoLoginActivity;
        this.intent = intent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        this.activity.context.startActivity(this.intent);
    }
}
