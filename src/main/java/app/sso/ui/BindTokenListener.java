/*
 * Converts the reply to a bind request into a what=21 handler message whose obj is a
 * ResultMessage. Codes 102000, 103522 and 103521 store the reply's openID on the activity and pair
 * bindmsg with the phone. Any other code pairs resultString with an empty second value.
 */
package app.sso.ui;

import android.os.Message;
import android.text.TextUtils;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.auth.TokenListener;

import org.json.JSONObject;

public final class BindTokenListener implements TokenListener {

    private HalfScreenLoginActivity activity;
    private String phone;

    public BindTokenListener(HalfScreenLoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onGetTokenComplete(JSONObject resultJson) {
        // what is set before the null check, so a null reply is also sent as 21.
        Message msg = Message.obtain();
        msg.what = 21;
        if (resultJson == null) {
            // A null reply leaves arg1 at 0 and sends a fixed text, which is dropped if the
            // handler is null.
            msg.obj = new ResultMessage("服务器开小差了，请稍后再试", "");
            if (HalfScreenLoginActivity.getHandler(activity) != null) {
                HalfScreenLoginActivity.getHandler(activity).sendMessage(msg);
            }
            return;
        }

        int resultCode = resultJson.optInt("resultCode", -1);
        msg.arg1 = resultCode;
        if (resultCode == 102000 || 103522 == resultCode || 103521 == resultCode) {
            HalfScreenLoginActivity.setOpenId(activity, resultJson.optString("openID"));
            msg.obj = new ResultMessage(resultJson.optString("bindmsg"), phone);
        } else {
            String resultMessage = resultJson.optString("resultString");
            // Example: code 103000 with "busy" becomes "busy(YJ103000)". Text that already holds
            // "YJ", or empty text, stays unchanged.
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
