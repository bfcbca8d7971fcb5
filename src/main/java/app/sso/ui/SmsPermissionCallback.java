/*
 * Receives the outcome of an SMS permission prompt. When it is granted, SMS login starts only if
 * checkPermissionFor also confirms SEND_SMS for the given context; if not, nothing happens. When
 * it is refused, setLoginInProgressFor runs on the activity.
 */
package app.sso.ui;

import android.content.Context;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.cmcc.migusso.sdk.common.BoolCallBack;

public final class SmsPermissionCallback implements BoolCallBack {
    private AutoLoginActivity activity;
    private Context context;

    public SmsPermissionCallback(AutoLoginActivity autoLoginActivity, Context context) {
        this.activity = autoLoginActivity;
        this.context = context;
    }

    @Override // com.cmcc.migusso.sdk.common.BoolCallBack
    public final void callback(boolean granted) {
        if (granted) {
            if (AutoLoginActivity.checkPermissionFor(this.activity, this.context, "android.permission.SEND_SMS")) {
                AutoLoginActivity.startSmsLoginFor(this.activity);
            }
        } else {
            AutoLoginActivity.setLoginInProgressFor(this.activity);
        }
    }
}
