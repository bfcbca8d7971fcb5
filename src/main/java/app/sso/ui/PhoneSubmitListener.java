/*
 * Handles the SMS view's submit callback: it hides the soft keyboard for the tapped view, then
 * reads the typed phone number from the login view's h object and passes it to b, using an empty
 * string when the number fails EncUtil.isRightPhoneNum.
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
public final class PhoneSubmitListener implements SsoAuthNewLoginSmsView.a {

    private DigitalSsoAuthLoginView loginView;

    public PhoneSubmitListener(DigitalSsoAuthLoginView view) {
        this.loginView = view;
    }

    @Override
    public final void a(View v) {
        ((InputMethodManager) DigitalSsoAuthLoginView.a(loginView).getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        // When h is null no number can be read, so b is given the empty string as well.
        if (DigitalSsoAuthLoginView.h(loginView) != null) {
            String _account = DigitalSsoAuthLoginView.h(loginView).b();
            if (EncUtil.isRightPhoneNum(_account)) {
                loginView.b(_account);
            } else {
                loginView.b("");
            }
        } else
            loginView.b("");
    }
}
