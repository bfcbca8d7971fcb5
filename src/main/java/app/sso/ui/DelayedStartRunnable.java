/*
 * Starts the camera when the preview surface hasn't reported itself shortly after the screen resumed.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;

public final class DelayedStartRunnable implements Runnable {
    private final QRCodeScanActivity activity;

    public DelayedStartRunnable(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!QRCodeScanActivity.isHasSurface(activity)) {
            activity.surfaceCreated(QRCodeScanActivity.getSurfaceHolder(activity));
        }
    }
}
