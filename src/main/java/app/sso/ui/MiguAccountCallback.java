/*
 * The service's answer whether the signed-in user is one of its accounts: message 1 with the answer.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;
import com.cmcc.migusso.sdk.auth.TokenListener;

import org.json.JSONObject;

public final class MiguAccountCallback implements TokenListener {
    private final QRCodeScanActivity activity;

    public MiguAccountCallback(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetTokenComplete(JSONObject json) {
        QRCodeScanActivity.getLoginHandler(activity).obtainMessage(1, json.optBoolean("isMiguAccount")).sendToTarget();
    }
}
