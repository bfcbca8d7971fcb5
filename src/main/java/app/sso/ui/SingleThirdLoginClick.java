/*
 * The only third-party icon of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class SingleThirdLoginClick extends ThirdLoginClick {

    public SingleThirdLoginClick(SsoHalfScreenLoginView view) {
        super(view);
    }
}
