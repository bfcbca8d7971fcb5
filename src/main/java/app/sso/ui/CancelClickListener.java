/*
 * Handles the disagree button like the agree one but calls onCancel; the dialog is dismissed
 * whether or not a callback was supplied.
 */
package app.sso.ui;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class CancelClickListener implements View.OnClickListener {
    private PrivacyDialog dialog;

    CancelClickListener(PrivacyDialog privacyDialog) {
        this.dialog = privacyDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
        dialog.dismiss();
    }
}
