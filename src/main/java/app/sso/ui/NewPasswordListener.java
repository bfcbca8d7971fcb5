/*
 * Forwards each integer result it receives to InputNewPassword4ChangePwdActivity.onResult, without
 * checking, filtering or changing it.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.InputNewPassword4ChangePwdActivity;

public final class NewPasswordListener implements ResultCallback {

    private InputNewPassword4ChangePwdActivity activity;

    public NewPasswordListener(InputNewPassword4ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        activity.onResult(result);
    }

}
