/*
 * A tap on a third-party icon of the full-screen sign-in page: the login type of the icon's slot
 * goes through the page's consent check (SsoAuthLoginView.handleLoginClick). Each
 * ThirdIcon…Of…Listener is this listener for one slot of a row of that many icons.
 */
package internal;

import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginBottomView;
import com.zendarel.uem.amberio.UEMAgent;

public class ThirdIconClickListener implements View.OnClickListener {
    private final SsoAuthLoginView view;
    private final int slot;

    ThirdIconClickListener(SsoAuthLoginView view, int slot) {
        this.view = view;
        this.slot = slot;
    }

    @Override
    public final void onClick(View icon) {
        UEMAgent.onClick(icon);
        SsoAuthLoginView.handleLoginClick(view, SsoAuthNewLoginBottomView.getType(view.bottomView, slot));
    }
}
