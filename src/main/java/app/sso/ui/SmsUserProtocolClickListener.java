/*
 * The user agreement link of the pop-up SMS pane's consent row: opens its document.
 */
package app.sso.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginSmsView;
import com.zendarel.uem.amberio.UEMAgent;

public final class SmsUserProtocolClickListener implements View.OnClickListener {
    private final PopUpSsoAuthNewLoginSmsView view;
    private final Intent intent;

    public SmsUserProtocolClickListener(PopUpSsoAuthNewLoginSmsView view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        PopUpSsoAuthNewLoginSmsView.getViewContext(view).startActivity(intent);
    }
}
