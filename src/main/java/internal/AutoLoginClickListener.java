/*
 * The one-tap button of the full-screen sign-in page: with consent ticked the page starts the
 * one-tap login; else the consent dialog asks first.
 */
package internal;

import android.view.View;

import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

public final class AutoLoginClickListener implements View.OnClickListener {
    private final SsoAuthLoginView view;

    public AutoLoginClickListener(SsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        UEMAgent.onClick(button);
        if (SsoAuthLoginView.isAutoCheckedFor(view)) {
            LoginActivity.startLoginType(SsoAuthLoginView.getActivity(view), 1);
        } else {
            SsoAuthLoginView.showThirdPartyDialogFor(view, 2192, new JSONObject());
        }
    }
}
