/*
 * Opens InputPhone4FindPasswordActivity from the account-and-password form, but only once its
 * privacy checkbox is ticked. Otherwise a fixed message is shown through the error reporter.
 */
package app.sso.ui;

import android.content.Intent;

import com.cmcc.migusso.sdk.activity.InputPhone4FindPasswordActivity;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.cmcc.migusso.ssoutil.EncUtil;

/**
 * 忘记密码点击监听
 */
public final class ForgotPasswordClickListener implements PopUpSsoAuthNewLoginAccountAndPwdView.ActionCallback {

    private PopUpSsoAuthLoginView view;

    public ForgotPasswordClickListener(PopUpSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (PopUpSsoAuthLoginView.getAccountPwdView(view).rememberCheckBox.isChecked()) {
            Intent intent = new Intent(PopUpSsoAuthLoginView.getActivity(view), InputPhone4FindPasswordActivity.class);
            // The trimmed account goes in as INPUT_PHONENUMBER only when EncUtil accepts it as a
            // phone number. Any other input reaches the next screen with no prefill.
            if (EncUtil.isRightPhoneNum(PopUpSsoAuthLoginView.getAccountPwdView(view).getAccount().trim())) {
                intent.putExtra("INPUT_PHONENUMBER", PopUpSsoAuthLoginView.getAccountPwdView(view).getAccount().trim());
            }
            intent.putExtra("FROM_DEFAULT_LOGINACTIVITY", true);
            // The activity is started for a result, so the hosting activity receives the outcome
            // under request code 51.
            PopUpSsoAuthLoginView.getActivity(view).startActivityForResult(intent, 51);
        } else {
            PopUpSsoAuthLoginView.getErrorReporter(view).showMessage("\u767b\u5f55\u524d\u8bf7\u5148\u52fe\u9009\u4e0b\u65b9\u534f\u8bae");
        }
    }
}
