/*
 * The pop-up SMS pane's consent box: its icon follows its state, and the state is kept for the
 * other panes (LoginConfig.rememberPassword), as the one-tap pane's box does.
 */
package app.sso.ui;

import android.widget.CompoundButton;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginSmsView;
import com.zendarel.uem.amberio.UEMAgent;

public final class SmsAgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final PopUpSsoAuthNewLoginSmsView view;

    public SmsAgreeCheckedListener(PopUpSsoAuthNewLoginSmsView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UEMAgent.onCheckedChanged(this, buttonView, isChecked);
        LoginConfig.getInstance().rememberPassword = isChecked;
        PopUpSsoAuthNewLoginSmsView.getAgreeCheckBox(view).setButtonDrawable(isChecked
                ? PopUpSsoAuthNewLoginSmsView.getCheckedDrawable(view) : PopUpSsoAuthNewLoginSmsView.getUncheckedDrawable(view));
    }
}
