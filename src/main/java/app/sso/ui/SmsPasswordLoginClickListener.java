/*
 * "密码登录" on the pop-up SMS pane: handed to the pane's listener (the container opens the password
 * pane).
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginSmsView;
import com.zendarel.uem.amberio.UEMAgent;

public final class SmsPasswordLoginClickListener implements View.OnClickListener {
    private final PopUpSsoAuthNewLoginSmsView view;

    public SmsPasswordLoginClickListener(PopUpSsoAuthNewLoginSmsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (PopUpSsoAuthNewLoginSmsView.getListener(view) != null) {
            PopUpSsoAuthNewLoginSmsView.getListener(view).onViewClick(v);
        }
    }
}
