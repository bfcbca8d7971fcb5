/*
 * Rebuilds the half-screen login layout, clears the token cache, then shows login type 2194 with
 * empty text and false in the place where other callers pass a checkbox state.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;

public final class ShowLoginRunnable implements Runnable {

    private HalfScreenLoginActivity activity;

    public ShowLoginRunnable(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HalfScreenLoginActivity.getLoginView(activity).buildLayout();
        HalfScreenLoginActivity.clearTokenCache();
        HalfScreenLoginActivity.getLoginView(activity).showView(2194, "", false);
    }

}
