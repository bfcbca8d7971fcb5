/*
 * The one-tap button of the half-screen panel: hands the login to the host's AutoListener.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class AutoLoginClick implements View.OnClickListener {
    private SsoHalfScreenLoginView view;

    public AutoLoginClick(SsoHalfScreenLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        UEMAgent.onClick(clicked);
        SsoHalfScreenLoginView.getAutoListener(view).onAuto("", "");
    }
}
