/*
 * Reports the click to UEMAgent and then calls AutoLoginActivity.cancelLoginFor on the activity;
 * that call is the button's whole effect.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.zendarel.uem.amberio.UEMAgent;

public final class RetryClickListener implements View.OnClickListener {
    private AutoLoginActivity activity;

    public RetryClickListener(AutoLoginActivity autoLoginActivity) {
        this.activity = autoLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        AutoLoginActivity.cancelLoginFor(this.activity);
    }
}
