/*
 * Forwards each integer result from a ResultCallback straight to HalfScreenLoginActivity.onResult
 * and adds no logic of its own.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;

public final class ActivityIntCallback implements ResultCallback {

    private HalfScreenLoginActivity activity;

    public ActivityIntCallback(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        activity.onResult(result);
    }

}
