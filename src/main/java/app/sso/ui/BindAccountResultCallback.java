/*
 * Passes each result code straight to BindAccountActivity.handleResult, with no filtering or
 * mapping.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.BindAccountActivity;

public final class BindAccountResultCallback implements ResultCallback {
    private BindAccountActivity activity;

    public BindAccountResultCallback(BindAccountActivity bindAccountActivity) {
        this.activity = bindAccountActivity;
    }

    @Override
    public final void onResult(int resultCode) {
        this.activity.handleResult(resultCode);
    }
}
