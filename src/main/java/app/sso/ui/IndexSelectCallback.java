/*
 * Holds an index fixed at construction. When the third-party login tip reports a selection, it
 * passes that index to the login view's third-party listener.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;

public final class IndexSelectCallback implements ThirdLoginTip.IndexCallback {
    private DigitalSsoAuthLoginView view;
    private int index;

    public IndexSelectCallback(DigitalSsoAuthLoginView digitalSsoAuthLoginView, int index) {
        this.view = digitalSsoAuthLoginView;
        this.index = index;
    }

    @Override
    public final void onSelected() {
        DigitalSsoAuthLoginView.getThirdPartyListener(this.view).onThirdPartyLogin(this.index);
    }
}
