/*
 * Switches tabs on the login popup by passing the clicked view's tag to selectTab.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * Tab点击监听
 */
public final class TabClickListener implements View.OnClickListener {

    private PopUpSsoAuthLoginView view;

    public TabClickListener(PopUpSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // The tag must be an Integer. Any other type throws ClassCastException, and a null tag
        // throws NullPointerException when it is unboxed.
        PopUpSsoAuthLoginView.selectTab(view,((Integer) v.getTag()).intValue());
    }
}
