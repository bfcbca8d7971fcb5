/*
 * Handles the outcome of a QQ authorization through the Tencent IUiListener interface. Cancel and
 * error both hide the loading indicator, show a toast and report event 102303 with that toast's
 * text. A completed authorization stores the openid, access token, channel "QQ" and the mapped
 * login mode on the activity, then posts what=144 to its handler.
 */
package app.sso.ui;

import android.os.Message;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public final class QqLoginListener implements IUiListener {

    private HalfScreenLoginActivity activity;
    /**
     * Used only through mapLoginType, once authorization completes.
     */
    private int loginType;

    public QqLoginListener(HalfScreenLoginActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public final void onCancel() {
        activity.dismissLoading();
        // Any exception from the toast or the report is caught, so it does not escape the
        // callback.
        try {
            activity.showToast("授权取消");
            EventReporter.report(activity.appContext, HalfScreenLoginActivity.getAppId(activity), null, 102303, "授权取消");
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
    }

    @Override
    public final void onComplete(Object obj) {
        // A null result ends the attempt with a failure toast and sends no message.
        if (obj == null) {
            activity.dismissLoading();
            activity.showToast("授权失败");
            return;
        }

        try {
            // The cast throws on a non-JSON result, and getString throws when a key is missing.
            // The catch then hides loading, and any value stored before the throw stays set.
            JSONObject jsonObject = (JSONObject) obj;
            HalfScreenLoginActivity.setQqOpenId(activity, jsonObject.getString("openid"));
            HalfScreenLoginActivity.setAccessToken(activity, jsonObject.getString("access_token"));
            HalfScreenLoginActivity.setLoginChannel(activity, "QQ");
            HalfScreenLoginActivity.setLoginMode(activity, activity.mapLoginType(loginType));
            Message message = new Message();
            message.what = 144;
            if (HalfScreenLoginActivity.getHandler(activity) != null) {
                HalfScreenLoginActivity.getHandler(activity).sendMessage(message);
            }
        } catch (Exception ex) {
            activity.dismissLoading();
            ex.getLocalizedMessage();
        }
    }

    @Override
    public final void onError(UiError err) {
        activity.dismissLoading();
        try {
            activity.showToast("授权失败");
            EventReporter.report(activity.appContext, HalfScreenLoginActivity.getAppId(activity), null, 102303, "授权失败");
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
    }

    @Override
    public final void onWarning(int code) {
    }

}
