/*
 * The button of "照片中未识别到二维码": closes the message; the screen goes on scanning.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;

public final class ErrorCallback implements MessageDialog2.Callback {
    private final QRCodeScanActivity activity;

    public ErrorCallback(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        QRCodeScanActivity.getErrorDialog(activity).dismiss();
    }
}
