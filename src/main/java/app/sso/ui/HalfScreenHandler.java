/*
 * Handler of the half-screen panel; it passes every message to the base Handler unchanged.
 */
package app.sso.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;

public final class HalfScreenHandler extends Handler {
    private SsoHalfScreenLoginView view;

    public HalfScreenHandler(SsoHalfScreenLoginView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
