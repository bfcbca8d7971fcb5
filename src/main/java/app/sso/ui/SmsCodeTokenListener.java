/*
 * Turns the reply to an SMS-code request into a message for the activity's handler. A null reply,
 * and every code other than 102000, posts what=19 with a display text in obj. Code 102000 stores
 * the code length and the passport flag and posts an empty what=17.
 */
package app.sso.ui;

import android.os.Message;
import android.text.TextUtils;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.auth.TokenListener;

import org.json.JSONObject;

public final class SmsCodeTokenListener implements TokenListener {

    private HalfScreenLoginActivity activity;

    public SmsCodeTokenListener(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetTokenComplete(JSONObject resultJson) {
        // A null reply posts what=19 with a fixed failure text; if the handler is null, the
        // message is dropped.
        if (resultJson == null) {
            Message msg = Message.obtain();
            msg.what = 19;
            msg.obj = "获取短信验证码失败";
            if (HalfScreenLoginActivity.getHandler(activity) != null) {
                HalfScreenLoginActivity.getHandler(activity).sendMessage(msg);
            }
            return;
        }

        // A missing resultCode reads as -1 and so takes the failure path.
        int resultCode = resultJson.optInt("resultCode", -1);
        if (resultCode == 102000) {
            HalfScreenLoginActivity.setValidCodeLength(activity, resultJson.optInt("validcode_length"));
            HalfScreenLoginActivity.getLoginView(activity).miguPassport = resultJson.optBoolean("isMiguPassport");
            HalfScreenLoginActivity.getHandler(activity).sendEmptyMessage(17);
            return;
        }

        Message msg = Message.obtain();
        msg.what = 19;
        msg.arg1 = resultCode;

        // The code length is stored on failure too; a missing validcode_length reads as 0.
        HalfScreenLoginActivity.setValidCodeLength(activity, resultJson.optInt("validcode_length"));

        // For these two codes, obj carries the reply's smsCode field instead of an error text.
        if (103510 == resultCode || 103511 == resultCode) {
            msg.obj = resultJson.optString("smsCode");
        } else {
            String errorMessage = HalfScreenLoginActivity.getErrorMessage(resultCode);
            if (!TextUtils.isEmpty(errorMessage)) {
                msg.obj = errorMessage;
            } else {
                String resultMessage = resultJson.optString("resultString");
                // Example: resultString "busy" with code 103000 becomes "busy(YJ103000)". A text
                // already containing "YJ" is left as it is, and an empty one stays empty.
                if (!TextUtils.isEmpty(resultMessage) && !resultMessage.contains("YJ")) {
                    resultMessage = resultMessage + "(YJ" + resultCode + ")";
                }
                msg.obj = resultMessage;
            }
        }

        if (HalfScreenLoginActivity.getHandler(activity) != null) {
            HalfScreenLoginActivity.getHandler(activity).sendMessage(msg);
        }
    }

}
