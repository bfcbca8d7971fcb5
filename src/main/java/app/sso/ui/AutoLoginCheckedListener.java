/*
 * Handles the checkbox on the auto-login view. It stores the new state as rememberPassword in the
 * LoginConfig singleton and shows the checked or unchecked drawable on that view's agree checkbox.
 */
package app.sso.ui;

import android.widget.CompoundButton;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAutoView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 自动登录选中监听
 */
public final class AutoLoginCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private PopUpSsoAuthNewLoginAutoView view;

    public AutoLoginCheckedListener(PopUpSsoAuthNewLoginAutoView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UEMAgent.onCheckedChanged(this, buttonView, isChecked);
        // RememberCheckedListener writes this same field, so both views set one global value.
        LoginConfig.getInstance().rememberPassword = isChecked;
        PopUpSsoAuthNewLoginAutoView.getAgreeCheckBox(view).setButtonDrawable(isChecked
                ? PopUpSsoAuthNewLoginAutoView.getCheckedDrawable(view) : PopUpSsoAuthNewLoginAutoView.getUncheckedDrawable(view));
    }
}
