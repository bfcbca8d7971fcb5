/*
 * Handles the SMS view's "密码登录" callback: it hides the soft keyboard for the tapped view, then
 * reads the typed phone number from the SMS view and opens the password page with it, using an
 * empty string when the number fails EncUtil.isRightPhoneNum.
 */
package app.sso.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginSmsView;
import com.cmcc.migusso.ssoutil.EncUtil;

/**
 * 说明：短信登录视图回调，隐藏软键盘，并把输入的手机号（不合法时为空串）交给登录视图
 */
public final class PhoneSubmitListener implements SsoAuthNewLoginSmsView.OnSwitchToPasswordListener {

    private DigitalSsoAuthLoginView loginView;

    public PhoneSubmitListener(DigitalSsoAuthLoginView view) {
        this.loginView = view;
    }

    @Override
    public final void onSwitchToPassword(View v) {
        ((InputMethodManager) DigitalSsoAuthLoginView.getActivity(loginView).getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        // When the SMS view is null no number can be read, so the page gets the empty string as well.
        if (DigitalSsoAuthLoginView.getSmsView(loginView) != null) {
            String account = DigitalSsoAuthLoginView.getSmsView(loginView).getInputText();
            if (EncUtil.isRightPhoneNum(account)) {
                loginView.showAccountPwdView(account);
            } else {
                loginView.showAccountPwdView("");
            }
        } else
            loginView.showAccountPwdView("");
    }
}
