/*
 * The one-tap form's "other number" link: the panel switches to the SMS form and keeps the consent.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginAutoView;
import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class AutoViewCallback implements SsoAuthLoginAutoView.Callback {
    private SsoHalfScreenLoginView view;

    public AutoViewCallback(SsoHalfScreenLoginView view) {
        this.view = view;
    }

    @Override
    public final void onSwitch() {
        view.showView(2194, "", view.autoView.privacyView.checkBox.isChecked());
    }
}
