/*
 * Forwards clicks on the auto-login view to its listener's onOneKeyLogin, after passing the click
 * to UEMAgent.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAutoView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 自动登录点击动作
 */
public final class AutoLoginActionClickListener implements View.OnClickListener {

    private PopUpSsoAuthNewLoginAutoView view;

    public AutoLoginActionClickListener(PopUpSsoAuthNewLoginAutoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // The listener is read at click time and may be null, in which case the click does nothing
        // more.
        if (PopUpSsoAuthNewLoginAutoView.getListener(view) != null) {
            PopUpSsoAuthNewLoginAutoView.getListener(view).onOneKeyLogin();
        }

    }
}
