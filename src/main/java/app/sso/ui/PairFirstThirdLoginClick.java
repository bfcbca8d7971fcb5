/*
 * The first of 2 third-party icons of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class PairFirstThirdLoginClick extends ThirdLoginClick {

    public PairFirstThirdLoginClick(SsoHalfScreenLoginView view) {
        super(view);
    }
}
