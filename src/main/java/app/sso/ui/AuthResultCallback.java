/*
 * Passes each ResultCallback code unchanged to AuthAndLoginActivity.handleResult, so the activity
 * alone decides what each code means.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.AuthAndLoginActivity;

public final class AuthResultCallback implements ResultCallback {
    private AuthAndLoginActivity activity;

    public AuthResultCallback(AuthAndLoginActivity authAndLoginActivity) {
        this.activity = authAndLoginActivity;
    }

    @Override
    public final void onResult(int resultCode) {
        activity.handleResult(resultCode);
    }
}
