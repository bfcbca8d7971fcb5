/*
 * The second of 2 third-party icons of the half-screen panel (ThirdLoginClick).
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class PairSecondThirdLoginClick extends ThirdLoginClick {

    public PairSecondThirdLoginClick(SsoHalfScreenLoginView view) {
        super(view);
    }
}
