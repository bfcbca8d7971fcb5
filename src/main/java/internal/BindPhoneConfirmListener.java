/*
 * "继续" on the bind-phone prompt: the third-party login type goes on to the page.
 */
package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

import app.sso.ui.ThirdLoginTip;

public final class BindPhoneConfirmListener implements ThirdLoginTip.IndexCallback {
    private final SsoAuthLoginView view;
    private final int loginType;

    public BindPhoneConfirmListener(SsoAuthLoginView view, int loginType) {
        this.view = view;
        this.loginType = loginType;
    }

    @Override
    public final void onSelected() {
        SsoAuthLoginView.getTypeSelectedListener(view).onTypeSelected(loginType);
    }
}
