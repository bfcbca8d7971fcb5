/*
 * Forwards clicks to the account-and-password view's OnActionListener, such as
 * ForgotPasswordClickListener, after passing them to UEMAgent.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 动作点击监听
 */
public final class ActionClickListener implements View.OnClickListener {

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public ActionClickListener(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // The listener is looked up on each click, so one set later still takes effect. A null
        // listener makes the click do nothing more.
        if (PopUpSsoAuthNewLoginAccountAndPwdView.getActionCallback(view) != null) {
            PopUpSsoAuthNewLoginAccountAndPwdView.getActionCallback(view).run();
        }
    }
}
