/*
 * On a yes answer, opens SetPasswordActivity for the current user name and waits for its result;
 * on a no answer, closes the half-screen login activity.
 */
package app.sso.ui;

import android.content.Intent;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.activity.SetPasswordActivity;
import com.cmcc.migusso.sdk.common.BoolCallBack;

public final class SetPasswordCallback implements BoolCallBack {

    private HalfScreenLoginActivity activity;

    public SetPasswordCallback(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(boolean accepted) {
        if (accepted) {
            Intent intent = new Intent(activity, SetPasswordActivity.class);
            intent.putExtra("userName", HalfScreenLoginActivity.getUserName(activity));
            intent.putExtra("FLAG_NEED_LOGIN", true);
            // The outcome comes back to the activity's onActivityResult under request code 54.
            activity.startActivityForResult(intent, 54);
        } else {
            activity.finish();
        }
    }

}
