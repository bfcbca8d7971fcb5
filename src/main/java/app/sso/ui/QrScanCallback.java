/*
 * The service's reply to a scanned sign-in code: success goes on to the account check (message 4),
 * a failure shows the service's text (message 3), or the network message when there is none (2).
 */
package app.sso.ui;

import android.os.Handler;
import android.text.TextUtils;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;
import com.cmcc.migusso.sdk.auth.TokenListener;

import org.json.JSONObject;

public final class QrScanCallback implements TokenListener {
    private final QRCodeScanActivity activity;

    public QrScanCallback(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetTokenComplete(JSONObject json) {
        ProgressDialog progressDialog = QRCodeScanActivity.getProgressDialog(activity);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        QRCodeScanActivity.setScanImageUrl(activity, json.optString("scanimgurl"));
        QRCodeScanActivity.setScanHint(activity, json.optString("scanhint"));
        Handler handler = QRCodeScanActivity.getLoginHandler(activity);
        String text = json.optString("resultString");
        if (json.optInt("resultCode") == 102000) {
            handler.sendEmptyMessage(4);
        } else if (TextUtils.isEmpty(text)) {
            handler.sendEmptyMessage(2);
        } else {
            handler.obtainMessage(3, text).sendToTarget();
        }
    }
}
