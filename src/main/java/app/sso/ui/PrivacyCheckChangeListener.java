/*
 * Keeps a UserPrivacyView's checkbox icon in step with its state. Each change is reported to
 * UEMAgent, then the box's button drawable is set to the view's checked or unchecked icon through
 * UserPrivacyView's static accessors. Only the drawable changes here; the checked state stays with
 * the CompoundButton.
 */
package app.sso.ui;

import android.widget.CompoundButton;

import com.cmcc.migusso.sdk.widget.UserPrivacyView;
import com.zendarel.uem.amberio.UEMAgent;

public final class PrivacyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    private UserPrivacyView view;

    public PrivacyCheckChangeListener(UserPrivacyView userPrivacyView) {
        this.view = userPrivacyView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UEMAgent.onCheckedChanged(this, compoundButton, isChecked);
        UserPrivacyView.getCheckBox(view).setButtonDrawable(isChecked ? UserPrivacyView.getCheckedIcon(view) : UserPrivacyView.getUncheckedIcon(view));
    }
}
