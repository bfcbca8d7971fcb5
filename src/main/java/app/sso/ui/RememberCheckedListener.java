/*
 * Handles the remember-password checkbox on the account-and-password view. It writes the new state
 * into the shared LoginConfig singleton and swaps the agree checkbox's drawable to match.
 */
package app.sso.ui;

import android.widget.CompoundButton;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * <p>Description: 记住密码勾选监听 </p>
 */
public final class RememberCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public RememberCheckedListener(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UEMAgent.onCheckedChanged(this, buttonView, isChecked);
        // AutoLoginCheckedListener writes the same rememberPassword field, so whichever view's
        // checkbox changed last decides its value.
        LoginConfig.getInstance().rememberPassword = isChecked;
        PopUpSsoAuthNewLoginAccountAndPwdView.getRememberCheckBox(view).setButtonDrawable(isChecked
                ? PopUpSsoAuthNewLoginAccountAndPwdView.getCheckedDrawable(view) : PopUpSsoAuthNewLoginAccountAndPwdView.getUncheckedDrawable(view));
    }
}
