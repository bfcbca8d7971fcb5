/*
 * Click handler that hides the soft keyboard for the clicked view's window, then runs the login
 * view's back handling.
 */
package app.sso.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class KeyboardHideClickListener implements View.OnClickListener {
    private DigitalSsoAuthLoginView view;

    public KeyboardHideClickListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        ((InputMethodManager) DigitalSsoAuthLoginView.getActivity(this.view).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        this.view.goBack();
    }
}
