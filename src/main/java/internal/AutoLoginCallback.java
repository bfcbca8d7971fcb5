/*
 * "其他手机号登录" on the one-tap pane: the SMS pane, with the consent state carried over.
 */
package internal;

import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

public final class AutoLoginCallback implements View.OnClickListener {
    private final SsoAuthLoginView view;

    public AutoLoginCallback(SsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View link) {
        view.showLoginView(2194, "", SsoAuthLoginView.isAutoCheckedFor(view));
    }
}
