/*
 * The digital page's one-tap button: with the consent box ticked the login goes on through the
 * dismiss listener; otherwise the privacy dialog asks first (type 0, which ticks the box and goes
 * on, see PrivacyAgreeCallback).
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class AutoViewClickListener implements View.OnClickListener {
    private final DigitalSsoAuthLoginView view;

    public AutoViewClickListener(DigitalSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (DigitalSsoAuthLoginView.getAutoLoginView(view).agreeCheckBox.isChecked()) {
            DigitalSsoAuthLoginView.getDismissListener(view).onDismiss();
        } else {
            DigitalSsoAuthLoginView.showPrivacyDialog(view, 0);
        }
    }
}
