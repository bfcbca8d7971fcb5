/*
 * "更多风格" on the digital page's folded strip: the style panel opens in its place.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class MoreStyleOpenClickListener implements View.OnClickListener {
    private final DigitalSsoAuthLoginView view;

    public MoreStyleOpenClickListener(DigitalSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        DigitalSsoAuthLoginView.getAutoLoginView(view).moreStylePanelBottom.setVisibility(View.GONE);
        DigitalSsoAuthLoginView.getAutoLoginView(view).moreStylePanel.setVisibility(View.VISIBLE);
    }
}
