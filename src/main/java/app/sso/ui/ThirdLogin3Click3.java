/*
 * The third of 3 third-party icons of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class ThirdLogin3Click3 extends ThirdLoginClick {

    public ThirdLogin3Click3(SsoHalfScreenLoginView view) {
        super(view);
    }
}
