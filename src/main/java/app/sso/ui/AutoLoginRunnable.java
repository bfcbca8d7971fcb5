/*
 * When run, unblocks touches on the activity and then calls cancelLoginFor; unblocking comes
 * first, so input returns even if the cancel step throws.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;

public final class AutoLoginRunnable implements Runnable {
    private AutoLoginActivity activity;

    public AutoLoginRunnable(AutoLoginActivity autoLoginActivity) {
        this.activity = autoLoginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AutoLoginActivity.setTouchBlocked(this.activity, false);
        AutoLoginActivity.cancelLoginFor(this.activity);
    }
}
