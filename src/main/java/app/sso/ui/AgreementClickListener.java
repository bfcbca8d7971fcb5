/*
 * Opens the agreement screen from AutoLoginActivity: after reporting the click to UEMAgent, it
 * starts the Intent given at construction through the activity's context field rather than through
 * the activity itself.
 */
package app.sso.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.zendarel.uem.amberio.UEMAgent;

public final class AgreementClickListener implements View.OnClickListener {
    private AutoLoginActivity activity;
    private Intent intent;

    public AgreementClickListener(AutoLoginActivity autoLoginActivity, Intent intent) {
        this.activity = autoLoginActivity;
        this.intent = intent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        this.activity.context.startActivity(this.intent);
    }
}
