/*
 * "密码登录" on the SMS pane: the account pane, with the typed number (the view keeps it only when
 * it is a phone number) and the consent state carried over.
 */
package internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginSmsView;

public final class SmsLoginCallback implements SsoAuthNewLoginSmsView.OnSwitchToPasswordListener {
    private final SsoAuthLoginView view;

    public SmsLoginCallback(SsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onSwitchToPassword(View link) {
        ((InputMethodManager) link.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(link.getWindowToken(), 0);
        view.showLoginView(2193, SsoAuthLoginView.getSmsView(view).getInputText(), SsoAuthLoginView.isSmsCheckedFor(view));
    }
}
