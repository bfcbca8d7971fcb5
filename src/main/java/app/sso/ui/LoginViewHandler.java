/*
 * Handler built around a login view that passes every message to the base Handler unchanged, so
 * handleMessage adds no behaviour of its own.
 */
package app.sso.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class LoginViewHandler extends Handler {
    private View view;

    public LoginViewHandler(View loginView) {
        this.view = loginView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
