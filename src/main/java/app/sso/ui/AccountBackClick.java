/*
 * The password form's back link: hands it to the host's BackListener.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class AccountBackClick implements View.OnClickListener {
    private SsoHalfScreenLoginView view;

    public AccountBackClick(SsoHalfScreenLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        UEMAgent.onClick(clicked);
        SsoHalfScreenLoginView.getBackListener(view).onBack();
    }
}
