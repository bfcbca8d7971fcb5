/*
 * Handles the account-and-password login button. It hides the keyboard, reads the account and the
 * password, and passes them to the account login listener only when the privacy checkbox is
 * ticked.
 */
package app.sso.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 账号登录点击监听
 */
public final class AccountLoginClickListener implements View.OnClickListener {

    private PopUpSsoAuthLoginView view;

    public AccountLoginClickListener(PopUpSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // UEMAgent gets the click before anything else, including clicks that are later rejected.
        UEMAgent.onClick(v);
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) PopUpSsoAuthLoginView.getActivity(view).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        //登录
        String account = PopUpSsoAuthLoginView.getAccountPwdView(view).getAccount();
        PopUpSsoAuthNewLoginAccountAndPwdView accountPwdView = PopUpSsoAuthLoginView.getAccountPwdView(view);
        String pwd = accountPwdView.passwordInput != null ? accountPwdView.passwordInput.getInputText().toString().trim() : null;

        // With no account login listener set, the click ends here without even showing the
        // checkbox message.
        if (PopUpSsoAuthLoginView.getAccountLoginListener(view) != null) {
            if (PopUpSsoAuthLoginView.getAccountPwdView(view).rememberCheckBox.isChecked()) {
                PopUpSsoAuthLoginView.getAccountLoginListener(view).onAccountLogin(account, pwd);
            }
            else {
                PopUpSsoAuthLoginView.getErrorReporter(view).showMessage("\u767b\u5f55\u524d\u8bf7\u5148\u52fe\u9009\u4e0b\u65b9\u534f\u8bae");
            }
        }
    }
}
