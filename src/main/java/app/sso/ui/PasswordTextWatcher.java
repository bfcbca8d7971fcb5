/*
 * Watches the password field of the account-and-password view and keeps the login button's enabled
 * state in step with both fields. Only afterTextChanged does any work.
 */
package app.sso.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;

/**
 * 密码文本输入器
 */
public final class PasswordTextWatcher implements TextWatcher {

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public PasswordTextWatcher(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // 检查密码框是否已输入内容
        PopUpSsoAuthNewLoginAccountAndPwdView.setPasswordFilled(view, !TextUtils.isEmpty(editable.toString()));
        // 如果账号框和密码框都输入了内容，则登录按钮激活
        if (PopUpSsoAuthNewLoginAccountAndPwdView.isAccountFilled(view) && PopUpSsoAuthNewLoginAccountAndPwdView.isPasswordFilled(view)) {
            PopUpSsoAuthNewLoginAccountAndPwdView.getLoginButton(view).setEnabled(true);
        } else {
            PopUpSsoAuthNewLoginAccountAndPwdView.getLoginButton(view).setEnabled(false);
        }
    }
}
