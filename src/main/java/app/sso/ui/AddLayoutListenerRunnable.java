/*
 * When run, registers the login view as a layout-change listener on itself. If the activity has no
 * login view yet, the run does nothing.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;

public final class AddLayoutListenerRunnable implements Runnable {

    private HalfScreenLoginActivity activity;

    public AddLayoutListenerRunnable(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (HalfScreenLoginActivity.getLoginView(activity) != null) {
            HalfScreenLoginActivity.getLoginView(activity).addOnLayoutChangeListener(HalfScreenLoginActivity.getLoginView(activity));
        }
    }

}
