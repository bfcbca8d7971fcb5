/*
 * The first of 3 third-party icons of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class ThirdLogin3Click1 extends ThirdLoginClick {

    public ThirdLogin3Click1(SsoHalfScreenLoginView view) {
        super(view);
    }
}
