/*
 * A Handler that holds a PopUpSsoAuthLoginView and passes every message to the default
 * handleMessage. Its no-argument constructor binds it to the Looper of the creating thread.
 */
package app.sso.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;

/**
 * 登录Handler
 */
public final class SsoLoginHandler extends Handler {

    private PopUpSsoAuthLoginView view;

    public SsoLoginHandler(PopUpSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
