/*
 * "相册" of the scan screen: tells why the album is opened, then opens it.
 */
package app.sso.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;
import com.zendarel.uem.amberio.UEMAgent;

public final class AlbumClickListener implements View.OnClickListener {
    private final QRCodeScanActivity activity;

    public AlbumClickListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        // The hint panel shows for 1000 ms before the album opens. The runnable is posted on the
        // hint view itself, so it runs on the main thread, hides the hint again and only then
        // calls pickImage.
        final RelativeLayout hint = QRCodeScanActivity.getHintLayout(activity);
        hint.setVisibility(View.VISIBLE);
        hint.postDelayed(() -> {
            hint.setVisibility(View.INVISIBLE);
            QRCodeScanActivity.pickImage(activity);
        }, 1000);
    }
}
