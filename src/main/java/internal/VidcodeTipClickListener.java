/*
 * The tip on the code-entry pane: the number the code was sent to goes to the page's tip
 * listener, which asks for the code by a voice call.
 */
package internal;

import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class VidcodeTipClickListener implements View.OnClickListener {
    private final SsoAuthLoginView view;

    public VidcodeTipClickListener(SsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View tip) {
        UEMAgent.onClick(tip);
        SsoAuthLoginView.getTipListener(view).onTip(view.tempPhone);
    }
}
