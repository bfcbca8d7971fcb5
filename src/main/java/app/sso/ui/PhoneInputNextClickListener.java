/*
 * Handles the SMS pane's get-code button. When a phone listener is set, it receives the phone
 * read from the SMS pane, and the loading state is then cleared.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 手机输入点击监听
 */
public final class PhoneInputNextClickListener implements View.OnClickListener {

    private PopUpSsoAuthLoginView view;

    public PhoneInputNextClickListener(PopUpSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        if (PopUpSsoAuthLoginView.getPhoneListener(view) != null) {
            PopUpSsoAuthLoginView.getPhoneListener(view).onPhoneSubmit(PopUpSsoAuthLoginView.getSmsView(view).getFullPhoneNumber());
            // Loading is turned off only after onPhoneSubmit returns. With no listener set, the
            // loading state is left as it was.
            view.setLoading(false);
        }
    }
}
