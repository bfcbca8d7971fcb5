/*
 * "更多风格" on the digital page's open style panel: the panel folds back into its strip.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class MoreStyleFoldClickListener implements View.OnClickListener {
    private final DigitalSsoAuthLoginView view;

    public MoreStyleFoldClickListener(DigitalSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        DigitalSsoAuthLoginView.getAutoLoginView(view).moreStylePanel.setVisibility(View.GONE);
        DigitalSsoAuthLoginView.getAutoLoginView(view).moreStylePanelBottom.setVisibility(View.VISIBLE);
    }
}
