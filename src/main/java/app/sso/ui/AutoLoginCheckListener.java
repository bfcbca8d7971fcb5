/*
 * Keeps the agree checkbox's drawable matched to its checked state. Each change sets either the
 * checked or the unchecked drawable held by the auto-login view.
 */
package app.sso.ui;

import android.widget.CompoundButton;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthNewLoginAutoView;
import com.zendarel.uem.amberio.UEMAgent;

public final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    private DigitalSsoAuthNewLoginAutoView view;

    public AutoLoginCheckListener(DigitalSsoAuthNewLoginAutoView digitalSsoAuthNewLoginAutoView) {
        this.view = digitalSsoAuthNewLoginAutoView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UEMAgent.onCheckedChanged(this, compoundButton, isChecked);
        // Only the drawable is set here; the CompoundButton keeps the checked state itself.
        DigitalSsoAuthNewLoginAutoView.getAgreeCheckBox(this.view).setButtonDrawable(isChecked ? DigitalSsoAuthNewLoginAutoView.getCheckedDrawable(this.view) : DigitalSsoAuthNewLoginAutoView.getUncheckedDrawable(this.view));
    }
}
