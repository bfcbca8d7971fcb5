/*
 * The second of 5 third-party icons of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class ThirdLogin5Click2 extends ThirdLoginClick {

    public ThirdLogin5Click2(SsoHalfScreenLoginView view) {
        super(view);
    }
}
