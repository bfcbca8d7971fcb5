/*
 * The first of 4 third-party icons of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class ThirdLogin4Click1 extends ThirdLoginClick {

    public ThirdLogin4Click1(SsoHalfScreenLoginView view) {
        super(view);
    }
}
