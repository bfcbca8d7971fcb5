/*
 * Forwards each integer result it receives to InputPhone4FindPasswordActivity.onResult, without
 * checking, filtering or changing it.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.InputPhone4FindPasswordActivity;

public final class FindPasswordListener implements ResultCallback {

    private InputPhone4FindPasswordActivity activity;

    public FindPasswordListener(InputPhone4FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        activity.onResult(result);
    }

}
