/*
 * Toggles the dropdown-open flag on the account-and-password view each time its account dropdown
 * arrow is clicked, after UEMAgent gets the click.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 账号下拉箭头点击监听
 */
public final class DropdownArrowClickListener implements View.OnClickListener {

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public DropdownArrowClickListener(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // Opening sets the flag and then calls showDropdownArrowUp. Closing only clears the
        // flag.
        if (!PopUpSsoAuthNewLoginAccountAndPwdView.isDropdownOpen(view)) {
            PopUpSsoAuthNewLoginAccountAndPwdView.setDropdownOpen(view, true);
            PopUpSsoAuthNewLoginAccountAndPwdView.showDropdownArrowUp(view);
        } else {
            PopUpSsoAuthNewLoginAccountAndPwdView.setDropdownOpen(view, false);
        }
    }
}
