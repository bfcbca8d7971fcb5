/*
 * Builds login and auth event records and delivers each one in two ways: to SdkConfig's
 * logReporter when one is set, and as a broadcast limited to the host app's own package. It also
 * maps integer login-source codes to LoginType and, as a ResultCallback, passes result codes to
 * AbcUpgradeActivity.handleResult.
 */
package app.sso.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.migusso.sdk.activity.AbcUpgradeActivity;
import com.cmcc.migusso.sdk.common.LoginType;

import org.json.JSONObject;

public final class EventReporter implements ResultCallback {
    private AbcUpgradeActivity activity;

    public EventReporter(AbcUpgradeActivity abcUpgradeActivity) {
        this.activity = abcUpgradeActivity;
    }

    /**
     * Shorthand for the full form when there is no passId.
     */
    public static void report(Context context, String eventType, String username, int resultCode, String resultString) {
        report(context, eventType, username, resultCode, resultString, "");
    }

    /**
     * org.json's put removes the key when the value is null, so a null username, resultString or
     * loginType is simply absent from the JSON. Any exception, such as a null context at
     * getPackageName, is logged and swallowed; logReporter may already have received the event by
     * then.
     */
    public static void report(Context context, String eventType, String username, int resultCode, String resultString, String passId) {
        try {
            JSONObject event = new JSONObject();
            event.put("eventType", eventType);
            event.put("resultCode", resultCode);
            event.put("username", username);
            event.put("resultString", resultString);
            event.put("loginType", SdkConfig.getInstance().loginMode);
            event.put("pageType", SdkConfig.getInstance().pageType);
            if (passId != null && !TextUtils.isEmpty(passId)) {
                event.put("passid", passId);
            }
            if (SdkConfig.getInstance().logReporter != null) {
                SdkConfig.getInstance().logReporter.logReport(event);
            }
            Intent intent = new Intent();
            intent.setAction("com.cmcc.migusso.ACTION_UNIONAUTH");
            intent.putExtra("eventResult", event.toString());
            // setPackage limits delivery to receivers in this app's own package; the event travels
            // as its JSON text under eventResult.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps codes 1 to 6; 4 and every other value, including 0 and negative numbers, fall to JD, so
     * the result is never null.
     */
    public static LoginType loginTypeOf(int type) {
        switch (type) {
            case 1:
                return LoginType.HUAWEI;
            case 2:
                return LoginType.QQ;
            case 3:
                return LoginType.WECHAT;
            case 4:
            default:
                return LoginType.JD;
            case 5:
                return LoginType.WEIBO;
            case 6:
                return LoginType.AND;
        }
    }

    @Override
    public final void onResult(int resultCode) {
        this.activity.handleResult(resultCode);
    }
}
