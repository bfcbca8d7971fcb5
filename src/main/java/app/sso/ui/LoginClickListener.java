/*
 * Handles the login button click: after reporting it to UEMAgent, it copies three values from the
 * login view's h object into the view's x, v and w fields. When i is set, it logs in directly if
 * account v was accepted before, otherwise calls a with 2194.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 说明：登录按钮点击监听器，已同意过的账号直接登录，否则弹出对话框
 */
public final class LoginClickListener implements View.OnClickListener {

    private DigitalSsoAuthLoginView loginView;

    public LoginClickListener(DigitalSsoAuthLoginView view) {
        this.loginView = view;
    }

    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
        // h is dereferenced without a null check here, unlike in the SMS submit callback.
        loginView.x = DigitalSsoAuthLoginView.h(loginView).a();
        loginView.v = DigitalSsoAuthLoginView.h(loginView).b();
        loginView.w = DigitalSsoAuthLoginView.h(loginView).c.a();
        // Without i nothing further happens, though x, v and w stay updated.
        if (DigitalSsoAuthLoginView.i(loginView) != null) {
            if (HistoryInfoUtils.isHaveAccept(DigitalSsoAuthLoginView.a(loginView), loginView.v)) {
                DigitalSsoAuthLoginView.i(loginView).a(loginView.x, true);
                loginView.a(false);
            } else {
                DigitalSsoAuthLoginView.a(loginView, 2194, loginView.x, "");
            }
        }
    }
}
