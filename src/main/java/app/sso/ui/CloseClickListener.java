/*
 * The half-screen panel's close icon: hands the click to the host's CloseListener.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class CloseClickListener implements View.OnClickListener {
    private SsoHalfScreenLoginView view;

    public CloseClickListener(SsoHalfScreenLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        UEMAgent.onClick(clicked);
        SsoHalfScreenLoginView.getCloseListener(view).onClose();
    }
}
