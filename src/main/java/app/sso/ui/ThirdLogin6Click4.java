/*
 * The fourth of 6 third-party icons of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class ThirdLogin6Click4 extends ThirdLoginClick {

    public ThirdLogin6Click4(SsoHalfScreenLoginView view) {
        super(view);
    }
}
