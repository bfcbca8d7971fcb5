/*
 * Shortly after the scan screen opens: puts the tips panel (SdkConfig.scanTipList) over the preview.
 */
package app.sso.ui;

import android.widget.RelativeLayout;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;

public final class PreviewRunnable implements Runnable {
    private final QRCodeScanActivity activity;
    private final RelativeLayout layout;

    public PreviewRunnable(QRCodeScanActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (!QRCodeScanActivity.getTipList(activity).isEmpty()) {
            layout.addView(QRCodeScanActivity.getTipsLayout(activity), QRCodeScanActivity.getTipsParams(activity));
        }
    }
}
