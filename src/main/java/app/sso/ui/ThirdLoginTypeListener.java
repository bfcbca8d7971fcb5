/*
 * Handles a picked login type. Fast repeat taps are ignored; otherwise it either defers to
 * startLoginMode as mode 4, or clears login state and logs in with the picked type.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class ThirdLoginTypeListener implements SsoHalfScreenLoginView.TypeListener {

    private HalfScreenLoginActivity activity;

    public ThirdLoginTypeListener(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onType(int loginType) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The check uses the view's current loginType, while the newly picked type is what gets
        // passed on.
        if (!HalfScreenLoginActivity.isLoginTypeEnabled(activity, HalfScreenLoginActivity.getLoginView(activity).loginType)) {
            HalfScreenLoginActivity.startLoginMode(activity, 4, "", "", loginType);
            return;
        }
        HalfScreenLoginActivity.clearLoginState(activity);
        HalfScreenLoginActivity.loginWithMode(activity, loginType);
    }

}
