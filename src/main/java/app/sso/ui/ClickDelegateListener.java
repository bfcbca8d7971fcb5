/*
 * Forwards clicks on the account-and-password view, passing the clicked view along, to its
 * OnViewClickListener, such as PhoneNumberSubmitListener. UEMAgent gets the click first.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 点击委托
 */
public final class ClickDelegateListener implements View.OnClickListener {

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public ClickDelegateListener(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // With no listener set, the click does nothing beyond the UEMAgent call.
        if (PopUpSsoAuthNewLoginAccountAndPwdView.getViewCallback(view) != null) {
            PopUpSsoAuthNewLoginAccountAndPwdView.getViewCallback(view).onClick(v);
        }
    }
}
