/*
 * When run, initializes the login view's widgets, then shows login type 2192 with the given
 * account and false as the checkbox flag.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.LoginActivity;

public final class ShowAutoLoginViewRunnable implements Runnable {

    private LoginActivity activity;
    private String account;

    public ShowAutoLoginViewRunnable(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void run() {
        LoginActivity.getLoginView(activity).initViews();
        LoginActivity.getLoginView(activity).showLoginView(2192, account, false);
    }

}
