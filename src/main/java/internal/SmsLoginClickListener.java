/*
 * The get-code button of the SMS pane: the number and the consent state go to the page's SMS
 * listener.
 */
package internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class SmsLoginClickListener implements View.OnClickListener {
    private final SsoAuthLoginView view;

    public SmsLoginClickListener(SsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        UEMAgent.onClick(button);
        ((InputMethodManager) button.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(button.getWindowToken(), 0);
        SsoAuthLoginView.getSmsListener(view).onSms(SsoAuthLoginView.getSmsView(view).getInputText(), SsoAuthLoginView.isSmsCheckedFor(view));
    }
}
