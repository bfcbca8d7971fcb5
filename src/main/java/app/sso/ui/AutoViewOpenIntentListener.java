/*
 * Opens the Intent given at construction from the auto-login view's host context on each click,
 * after handing the click to UEMAgent.
 */
package app.sso.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAutoView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 打开Intent监听
 */
public final class AutoViewOpenIntentListener implements View.OnClickListener {

    private Intent intent;

    private PopUpSsoAuthNewLoginAutoView view;

    public AutoViewOpenIntentListener(PopUpSsoAuthNewLoginAutoView view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // startActivity is called on the host context as it is. If that context is not an
        // Activity, the intent needs FLAG_ACTIVITY_NEW_TASK set by its creator.
        PopUpSsoAuthNewLoginAutoView.getViewContext(view).startActivity(intent);
    }
}
