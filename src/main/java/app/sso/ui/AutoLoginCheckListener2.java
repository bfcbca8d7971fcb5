/*
 * Swaps the icon of AutoLoginActivity's agree checkbox each time it is toggled, after reporting
 * the change to UEMAgent. The checkbox and both icons come from the activity's static accessors.
 * AutoLoginButtonListener reads this same checkbox to decide whether the consent dialog is needed.
 */
package app.sso.ui;

import android.widget.CompoundButton;

import com.cmcc.migusso.sdk.activity.AutoLoginActivity;
import com.zendarel.uem.amberio.UEMAgent;

public final class AutoLoginCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    private AutoLoginActivity activity;

    public AutoLoginCheckListener2(AutoLoginActivity autoLoginActivity) {
        this.activity = autoLoginActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UEMAgent.onCheckedChanged(this, compoundButton, isChecked);
        AutoLoginActivity.getAgreeCheckBox(this.activity).setButtonDrawable(isChecked ? AutoLoginActivity.getCheckedIcon(this.activity) : AutoLoginActivity.getUncheckedIcon(this.activity));
    }
}
