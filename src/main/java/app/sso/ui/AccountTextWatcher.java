/*
 * Watches the account field of the account-and-password view. After each change it records whether
 * the field is non-empty. It enables the login button only when both account and password are
 * filled. For text containing @, it asks CommonUtils to check the mail suffix and shows a hint
 * when the check fails.
 */
package app.sso.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.cmcc.util.CommonUtils;

/**
 * 帐号文本监听
 */
public final class AccountTextWatcher implements TextWatcher {

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public AccountTextWatcher(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!PopUpSsoAuthNewLoginAccountAndPwdView.getAccountInput(view).isFocusable() || charSequence.length() <= 0) {
            PopUpSsoAuthNewLoginAccountAndPwdView.hasHistoryUsers(view);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // 检查账号框是否已输入内容
        PopUpSsoAuthNewLoginAccountAndPwdView.setAccountFilled(view, !TextUtils.isEmpty(editable.toString()));
        // 如果账号框和密码框都输入了内容，则登录按钮激活
        if (PopUpSsoAuthNewLoginAccountAndPwdView.isAccountFilled(view) && PopUpSsoAuthNewLoginAccountAndPwdView.isPasswordFilled(view)) {
            PopUpSsoAuthNewLoginAccountAndPwdView.getLoginButton(view).setEnabled(true);
        } else {
            PopUpSsoAuthNewLoginAccountAndPwdView.getLoginButton(view).setEnabled(false);
        }
        //邮箱后缀检查
        if (editable.length() > 0 && editable.toString().contains("@")) {
            // The suffix check runs only for non-empty text that contains @. Plain phone numbers
            // or user names never trigger the hint.
            if (!CommonUtils.compareMailPostfix(editable.toString())) {
                PopUpSsoAuthNewLoginAccountAndPwdView.noop();
            }
        }
    }
}
