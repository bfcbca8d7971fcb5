/*
 * Click handler that goes through the cancel listener when the privacy box in the auto-login view
 * is ticked. Otherwise it shows event dialog 5 to ask for agreement.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class PrivacyCheckClickListener implements View.OnClickListener {
    private DigitalSsoAuthLoginView view;

    public PrivacyCheckClickListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (DigitalSsoAuthLoginView.getAutoLoginView(this.view).agreeCheckBox.isChecked()) {
            if (DigitalSsoAuthLoginView.getCancelListener(this.view) != null) {
                DigitalSsoAuthLoginView.getCancelListener(this.view).onCancel();
            }
            return;
        }
        // The dialog is skipped while the activity is finishing, since showing a window for a
        // finishing activity can fail.
        if (!DigitalSsoAuthLoginView.getActivity(this.view).isFinishing()) {
            // Event 5 matches PrivacyAgreeCallback's case 5, which ticks the box and calls the
            // same onCancel on accept.
            DigitalSsoAuthLoginView.showPrivacyDialog(this.view, 5);
        }
    }
}
