/*
 * Calls the retry listener at most once every two seconds. The start time stored on the login view
 * is the shared timestamp.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class DebouncedClickListener implements View.OnClickListener {
    private DigitalSsoAuthLoginView view;

    public DebouncedClickListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        // Ignore clicks within two seconds of the previous one
        if (DigitalSsoAuthLoginView.getRetryListener(this.view) != null && System.currentTimeMillis() - DigitalSsoAuthLoginView.getLastClickTime(this.view) > 2000) {
            DigitalSsoAuthLoginView.setLastClickTime(this.view, System.currentTimeMillis());
            DigitalSsoAuthLoginView.getRetryListener(this.view).onRetry();
        }
    }
}
