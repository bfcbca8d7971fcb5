/*
 * Done on the keyboard in the pop-up SMS pane's phone field: the code field comes next.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginSmsView;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewPhoneEditText;

public final class SmsPhoneEditCallback implements PopUpSsoAuthNewPhoneEditText.Callback {
    private final PopUpSsoAuthNewLoginSmsView view;

    public SmsPhoneEditCallback(PopUpSsoAuthNewLoginSmsView view) {
        this.view = view;
    }

    @Override
    public void onDone() {
        PopUpSsoAuthNewLoginSmsView.getCodeEditText(view).requestFocus();
    }
}
