/*
 * Toggles the password-visible flag on the account-and-password view each time the bound view is
 * clicked, after UEMAgent gets the click.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 切换可视点击监听
 */
public final class ToggleVisibilityClickListener implements View.OnClickListener {

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public ToggleVisibilityClickListener(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // Turning visibility on sets the flag and then calls applyPasswordVisibility. Turning it
        // off only clears the flag.
        if (!PopUpSsoAuthNewLoginAccountAndPwdView.isDropdownOpen(view)) {
            PopUpSsoAuthNewLoginAccountAndPwdView.setDropdownOpen(view, true);
            PopUpSsoAuthNewLoginAccountAndPwdView.showDropdownArrowUp(view);
        } else {
            PopUpSsoAuthNewLoginAccountAndPwdView.setDropdownOpen(view, false);
        }
    }
}
