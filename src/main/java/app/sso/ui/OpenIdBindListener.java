/*
 * Maps a token reply to a what=21 handler message carrying a ResultMessage, matching
 * BindTokenListener line for line. Codes 102000, 103522 and 103521 save openID on the activity and
 * send bindmsg with the phone. Other codes send resultString with an empty second value.
 */
package app.sso.ui;

import android.os.Message;
import android.text.TextUtils;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.auth.TokenListener;

import org.json.JSONObject;

public final class OpenIdBindListener implements TokenListener {

    private HalfScreenLoginActivity activity;
    private String phone;

    public OpenIdBindListener(HalfScreenLoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onGetTokenComplete(JSONObject resultJson) {
        Message msg = Message.obtain();
        msg.what = 21;
        // With a null reply, arg1 is never set, and the fixed text is sent only if the handler
        // exists.
        if (resultJson == null) {
            msg.obj = new ResultMessage("服务器开小差了，请稍后再试", "");
            if (HalfScreenLoginActivity.getHandler(activity) != null) {
                HalfScreenLoginActivity.getHandler(activity).sendMessage(msg);
            }
            return;
        }

        // optInt yields -1 when resultCode is absent, which falls into the error branch.
        int resultCode = resultJson.optInt("resultCode", -1);
        msg.arg1 = resultCode;
        if (resultCode == 102000 || 103522 == resultCode || 103521 == resultCode) {
            HalfScreenLoginActivity.setOpenId(activity, resultJson.optString("openID"));
            msg.obj = new ResultMessage(resultJson.optString("bindmsg"), phone);
        } else {
            String resultMessage = resultJson.optString("resultString");
            // Example: code 104000 with resultString "fail" gives "fail(YJ104000)".
            if (!TextUtils.isEmpty(resultMessage) && !resultMessage.contains("YJ")) {
                resultMessage = resultMessage + "(YJ" + resultCode + ")";
            }
            msg.obj = new ResultMessage(resultMessage, "");
        }

        if (HalfScreenLoginActivity.getHandler(activity) != null) {
            HalfScreenLoginActivity.getHandler(activity).sendMessage(msg);
        }
    }

}
