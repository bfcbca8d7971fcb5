/*
 * A third-party icon of the half-screen panel: hands the icon's login type (its tag, set by
 * SsoAuthLoginBottomView) to the host's TypeListener. The panel binds one named subclass per icon.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public class ThirdLoginClick implements View.OnClickListener {
    private final SsoHalfScreenLoginView view;

    public ThirdLoginClick(SsoHalfScreenLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View icon) {
        UEMAgent.onClick(icon);
        SsoHalfScreenLoginView.getTypeListener(view).onType((Integer) icon.getTag());
    }
}
