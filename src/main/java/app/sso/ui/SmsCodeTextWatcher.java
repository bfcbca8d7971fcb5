/*
 * The pop-up SMS pane's code field: the login button is enabled once a code and a whole mobile
 * number are typed.
 */
package app.sso.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginSmsView;
import com.cmcc.migusso.ssoutil.EncUtil;

public final class SmsCodeTextWatcher implements TextWatcher {
    private final PopUpSsoAuthNewLoginSmsView view;

    public SmsCodeTextWatcher(PopUpSsoAuthNewLoginSmsView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        PopUpSsoAuthNewLoginSmsView.getLoginButton(view).setEnabled(editable.length() > 0
                && EncUtil.isRightPhoneNum(view.getFullPhoneNumber()));
    }
}
