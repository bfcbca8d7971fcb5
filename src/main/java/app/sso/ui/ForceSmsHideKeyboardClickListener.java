/*
 * Back handler for the forced SMS verification view. It hides the soft keyboard for the clicked
 * view's window using the host activity's input method service, then calls the view's onBackClick.
 */
package app.sso.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.ForceSmsVerifySsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class ForceSmsHideKeyboardClickListener implements View.OnClickListener {
    private ForceSmsVerifySsoAuthLoginView view;

    public ForceSmsHideKeyboardClickListener(ForceSmsVerifySsoAuthLoginView forceSmsVerifySsoAuthLoginView) {
        this.view = forceSmsVerifySsoAuthLoginView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        ((InputMethodManager) ForceSmsVerifySsoAuthLoginView.getHostActivity(this.view).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The keyboard is hidden first, so it is already closed when onBackClick runs.
        this.view.onBackClick();
    }
}
