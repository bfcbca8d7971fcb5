/*
 * The fifth of 5 third-party icons of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class ThirdLogin5Click5 extends ThirdLoginClick {

    public ThirdLogin5Click5(SsoHalfScreenLoginView view) {
        super(view);
    }
}
