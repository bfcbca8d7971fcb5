/*
 * Starts a fixed Intent from the account-and-password view's host context on every click, after
 * passing the click to UEMAgent.
 */
package app.sso.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 启动Activity点击监听
 */
public final class StartActivityClickListener implements View.OnClickListener {

    /**
     * The same Intent object is reused for every click and started as given, so its flags and
     * extras must be set by whoever builds it.
     */
    private Intent intent;

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public StartActivityClickListener(PopUpSsoAuthNewLoginAccountAndPwdView view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        PopUpSsoAuthNewLoginAccountAndPwdView.getHostActivity(view).startActivity(intent);
    }
}
