/*
 * Forwards each integer result it receives to InputOldPassword4ChangePwdActivity.onResult, without
 * checking, filtering or changing it.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.InputOldPassword4ChangePwdActivity;

public final class OldPasswordListener implements ResultCallback {

    private InputOldPassword4ChangePwdActivity activity;

    public OldPasswordListener(InputOldPassword4ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        activity.onResult(result);
    }

}
