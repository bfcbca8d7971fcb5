/*
 * Handler built around a login view that passes every message to the base Handler unchanged, so
 * handleMessage adds no behaviour of its own.
 */
package app.sso.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;

public final class LoginViewHandler extends Handler {
    private DigitalSsoAuthLoginView view;

    public LoginViewHandler(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
