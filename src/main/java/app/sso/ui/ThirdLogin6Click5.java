/*
 * The fifth of 6 third-party icons of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class ThirdLogin6Click5 extends ThirdLoginClick {

    public ThirdLogin6Click5(SsoHalfScreenLoginView view) {
        super(view);
    }
}
