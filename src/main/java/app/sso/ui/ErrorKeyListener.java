/*
 * Back on "照片中未识别到二维码": the same as its button (ErrorCallback).
 */
package app.sso.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;

public final class ErrorKeyListener implements DialogInterface.OnKeyListener {
    private final QRCodeScanActivity activity;

    public ErrorKeyListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Keys other than Back return false, so the dialog handles them as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back is consumed on both down and up, but acts only on up. One press therefore runs
        // ErrorCallback once, and the dialog's own Back handling never runs.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            new ErrorCallback(activity).onClick();
        }
        return true;
    }
}
