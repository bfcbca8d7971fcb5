/*
 * The button of the camera permission message: without the camera there is nothing to scan, so the
 * screen closes.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;

public final class PermissionDialogCallback implements MessageDialog2.Callback {
    private final QRCodeScanActivity activity;

    public PermissionDialogCallback(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        QRCodeScanActivity.getErrorDialog(activity).dismiss();
        activity.finish();
    }
}
