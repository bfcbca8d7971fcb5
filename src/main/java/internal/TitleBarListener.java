/*
 * The title bar's buttons of the full-screen sign-in page: the same as the Back key.
 */
package internal;

import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class TitleBarListener implements View.OnClickListener {
    private final SsoAuthLoginView view;

    public TitleBarListener(SsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        UEMAgent.onClick(button);
        view.onBackPressed();
    }
}
