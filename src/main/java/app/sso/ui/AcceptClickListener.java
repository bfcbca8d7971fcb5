/*
 * Handles the agree button: it reports the click to UEMAgent, calls onAccept when a callback is
 * set, then always dismisses, so a dismiss listener runs after onAccept.
 */
package app.sso.ui;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class AcceptClickListener implements View.OnClickListener {
    private PrivacyDialog dialog;

    AcceptClickListener(PrivacyDialog privacyDialog) {
        this.dialog = privacyDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (dialog.callback != null) {
            dialog.callback.onAccept();
        }
        dialog.dismiss();
    }
}
