/*
 * The digital page's title bar: back goes back a page or closes, as the back icon does.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class TitleBarBackListener implements View.OnClickListener {
    private final DigitalSsoAuthLoginView view;

    public TitleBarBackListener(DigitalSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        view.goBack();
    }
}
