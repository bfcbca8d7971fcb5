/*
 * Back on a sign-in error of the scan screen: the same as its button (DialogClickListener).
 */
package app.sso.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final QRCodeScanActivity activity;

    public DialogKeyListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            new DialogClickListener(activity).onClick();
        }
        return true;
    }
}
