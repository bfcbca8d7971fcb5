/*
 * "忘记密码" on the account pane: the find-password screen (request 51), with the account as its
 * number when it is a phone number.
 */
package internal;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.activity.InputPhone4FindPasswordActivity;
import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.cmcc.migusso.ssoutil.EncUtil;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * Opens the find-password screen from the account pane. The page's activity gets the result under
 * request code 51, so that number and the activity's result handling must agree.
 */
public final class AccountSecondaryCallback implements View.OnClickListener {
    private final SsoAuthLoginView view;

    public AccountSecondaryCallback(SsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View link) {
        UEMAgent.onClick(link);
        LoginActivity activity = SsoAuthLoginView.getActivity(view);
        Intent intent = new Intent(activity, InputPhone4FindPasswordActivity.class);
        // Only an account that EncUtil.isRightPhoneNum accepts is passed on; for any other account
        // the intent carries no INPUT_PHONENUMBER extra at all, not an empty one.
        String account = SsoAuthLoginView.getAccountView(view).getAccount();
        if (EncUtil.isRightPhoneNum(account)) {
            intent.putExtra("INPUT_PHONENUMBER", account);
        }
        activity.startActivityForResult(intent, 51);
    }
}
