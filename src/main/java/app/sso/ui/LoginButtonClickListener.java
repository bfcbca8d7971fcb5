/*
 * Handles the SMS pane's login button on the login popup: it refuses to go on until the pane's
 * agreement checkbox is ticked, then gives the login listener the view's phoneNumber and the code
 * typed.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 登录按钮点击监听
 */
public final class LoginButtonClickListener implements View.OnClickListener {

    private PopUpSsoAuthLoginView view;

    public LoginButtonClickListener(PopUpSsoAuthLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // UEMAgent gets the click first, so it also sees clicks that the checkbox test rejects.
        UEMAgent.onClick(v);
        // An unticked box shows a fixed message through the error reporter and returns, so the
        // login listener is not reached.
        if (!PopUpSsoAuthLoginView.getSmsView(view).agreeCheckBox.isChecked()) {
            PopUpSsoAuthLoginView.getErrorReporter(view).showMessage("\u767b\u5f55\u524d\u8bf7\u5148\u52fe\u9009\u4e0b\u65b9\u534f\u8bae");
            return;
        }
        if (PopUpSsoAuthLoginView.getLoginListener(view) != null) {
            PopUpSsoAuthLoginView.getLoginListener(view).onLogin(view.phoneNumber, PopUpSsoAuthLoginView.getSmsView(view).getCodeInput());
        }
    }
}
