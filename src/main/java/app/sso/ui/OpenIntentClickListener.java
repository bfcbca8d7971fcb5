/*
 * Launches the Intent given at construction from the host context of the account-and-password view
 * each time the bound view is clicked.
 */
package app.sso.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 打开Intent点击监听
 */
public final class OpenIntentClickListener implements View.OnClickListener {

    private Intent intent;

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public OpenIntentClickListener(PopUpSsoAuthNewLoginAccountAndPwdView view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // startActivity is called on the host context as it is. If that context is not an
        // Activity, the intent needs FLAG_ACTIVITY_NEW_TASK set by its creator.
        PopUpSsoAuthNewLoginAccountAndPwdView.getHostActivity(view).startActivity(intent);
    }
}
