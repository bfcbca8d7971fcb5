/*
 * The button of a sign-in error on the scan screen: closes the message and the screen.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;

public final class DialogClickListener implements MessageDialog2.Callback {
    private final QRCodeScanActivity activity;

    public DialogClickListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        QRCodeScanActivity.getErrorDialog(activity).dismiss();
        activity.finish();
    }
}
