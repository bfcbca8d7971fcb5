/*
 * Receives the IUiListener authorization outcome for account binding on BindAccountActivity. On
 * success, the openid and access token are stored on the activity along with the account type for
 * the request code. The bind flag is then sent to the activity's handler as message 148. Cancel,
 * error and a null or unreadable response hide the loading indicator and show a toast instead.
 */
package app.sso.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.cmcc.migusso.sdk.activity.BindAccountActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public final class QqBindListener implements IUiListener {
    /**
     * Given at construction; getAccountType maps it to the account type once authorization
     * completes.
     */
    private int requestCode;
    private BindAccountActivity activity;

    public QqBindListener(BindAccountActivity bindAccountActivity, int requestCode) {
        this.activity = bindAccountActivity;
        this.requestCode = requestCode;
    }

    /**
     * hideLoading runs before and outside the try, so a failing toast cannot stop the indicator
     * from clearing.
     */
    public final void onCancel() {
        this.activity.hideLoading();
        try {
            this.activity.showToast("授权取消");
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    public final void onComplete(Object response) {
        // A non-null response must be a JSONObject holding openid and access_token; a failed cast
        // or a missing key throws and is caught before any message is sent.
        if (response != null) {
            try {
                JSONObject result = (JSONObject) response;
                BindAccountActivity.setOpenId(this.activity, result.getString("openid"));
                BindAccountActivity.setAccessToken(this.activity, result.getString("access_token"));
                BindAccountActivity.setAccountType(this.activity, this.activity.getAccountType(this.requestCode));
                // The bind flag travels in the Bundle under bind; when the activity has no
                // handler, the message is dropped without error.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("bind", BindAccountActivity.isBind(this.activity));
                message.setData(bundle);
                message.what = 148;
                if (BindAccountActivity.getHandler(this.activity) != null) {
                    BindAccountActivity.getHandler(this.activity).sendMessage(message);
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
                this.activity.hideLoading();
                this.activity.showToast("授权失败");
            }
        } else {
            this.activity.hideLoading();
            this.activity.showToast("授权失败");
        }
    }

    /**
     * uiError is read inside the try, after the toast, so a null argument ends in the catch with
     * the toast already shown.
     */
    public final void onError(UiError uiError) {
        this.activity.hideLoading();
        try {
            this.activity.showToast("授权失败");
            Log.e("TSG", "uiError:" + uiError.errorCode);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    public final void onWarning(int code) {
    }
}
