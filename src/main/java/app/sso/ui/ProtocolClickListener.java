/*
 * Opens the protocol screen for a UserPrivacyView link. Each click is first reported to UEMAgent,
 * then the Intent given at construction is started from the given Context, so the caller chooses
 * both the target and any launch flags.
 */
package app.sso.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.widget.UserPrivacyView;
import com.zendarel.uem.amberio.UEMAgent;

public final class ProtocolClickListener implements View.OnClickListener {

    private UserPrivacyView view;
    private Context context;
    private Intent intent;

    public ProtocolClickListener(UserPrivacyView userPrivacyView, Context context, Intent intent) {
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
