/*
 * The pop-up SMS pane's phone field: the code button is enabled (in the theme colour) only for a
 * whole mobile number, and the login button only when the code is typed too.
 */
package app.sso.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginSmsView;
import com.cmcc.migusso.ssoutil.EncUtil;

import cn.telvebex.gamehall.util.ResourceUtil;

public final class SmsPhoneTextWatcher implements TextWatcher {
    private final PopUpSsoAuthNewLoginSmsView view;

    public SmsPhoneTextWatcher(PopUpSsoAuthNewLoginSmsView view) {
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
        boolean valid = EncUtil.isRightPhoneNum(editable.toString().replace(" ", ""));
        PopUpSsoAuthNewLoginSmsView.getCodeButton(view).setEnabled(valid);
        PopUpSsoAuthNewLoginSmsView.getCodeButton(view).setTextColor(valid
                ? ResourceUtil.getColor(PopUpSsoAuthNewLoginSmsView.getViewContext(view), "main_theme_color") : 0xFF8A909B);
        PopUpSsoAuthNewLoginSmsView.getLoginButton(view).setEnabled(valid
                && PopUpSsoAuthNewLoginSmsView.getCodeEditText(view).length() > 0);
    }
}
