/*
 * Starts the Intent supplied at construction from the auto-login view's host context whenever the
 * bound view is clicked, after UEMAgent gets the click.
 */
package app.sso.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAutoView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 跳转Intent点击监听
 */
public final class AutoViewIntentClickListener implements View.OnClickListener {

    private Intent intent;

    private PopUpSsoAuthNewLoginAutoView view;

    public AutoViewIntentClickListener(PopUpSsoAuthNewLoginAutoView view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // The Intent is held by reference and not changed here, so edits its creator makes after
        // construction show up on later clicks.
        PopUpSsoAuthNewLoginAutoView.getViewContext(view).startActivity(intent);
    }
}
