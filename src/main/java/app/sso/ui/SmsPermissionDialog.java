/*
 * Asks before the one-tap login signs in by sending an SMS. Agreeing is remembered (readSmsFlag
 * gives "true"), so it is asked once.
 */
package app.sso.ui;

import android.app.Activity;
import android.content.Context;

import com.cmcc.migusso.sdk.common.BoolCallBack;

public final class SmsPermissionDialog extends ConfirmDialog {

    public SmsPermissionDialog(final Activity activity, final BoolCallBack callback) {
        super(activity, "本机号码需通过发送一条短信完成验证，是否同意发送短信登录？", "同意", "拒绝", agreed -> {
            if (agreed) {
                prefs(activity).edit().putString("smsFlag", "true").apply();
            }
            callback.callback(agreed);
        });
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sso_history", Context.MODE_PRIVATE);
    }

    public static String readSmsFlag(Context context) {
        return prefs(context).getString("smsFlag", "");
    }
}
