/*
 * Opens the privacy-policy screen for a UserPrivacyView link. It reports the click to UEMAgent and
 * then starts the stored Intent with the stored Context; the same Intent object is started on
 * every click.
 */
package app.sso.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.widget.UserPrivacyView;
import com.zendarel.uem.amberio.UEMAgent;

public final class PrivacyClickListener implements View.OnClickListener {

    private UserPrivacyView view;
    private Context context;
    private Intent intent;

    public PrivacyClickListener(UserPrivacyView userPrivacyView, Context context, Intent intent) {
        this.view = userPrivacyView;
        this.context = context;
        this.intent = intent;

    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        context.startActivity(intent);
    }
}
