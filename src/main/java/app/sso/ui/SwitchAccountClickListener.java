/*
 * Switches to the full login screen: it starts LoginActivity with auth_have_auto_login set to
 * true, closes the dialog through AutoLoginActivity.dismissDialog, then finishes this activity so
 * back does not return to it. The new activity is started before finish.
 */
package app.sso.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.zendarel.uem.amberio.UEMAgent;

public final class SwitchAccountClickListener implements View.OnClickListener {
    private AutoLoginActivity activity;

    public SwitchAccountClickListener(AutoLoginActivity autoLoginActivity) {
        this.activity = autoLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        Intent intent = new Intent(this.activity, LoginActivity.class);
        intent.putExtra("auth_have_auto_login", true);
        this.activity.startActivity(intent);
        AutoLoginActivity.dismissDialog();
        this.activity.finish();
    }
}
