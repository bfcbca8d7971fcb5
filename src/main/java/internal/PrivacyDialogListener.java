/*
 * The answer to the consent dialog of the full-screen sign-in page. Accepting ticks the consent
 * box of the pane on screen and goes on with what asked: the third-party login of the
 * attributes' eventId (event 4), else the pane's own button again. Refusing leaves the page as it
 * is.
 */
package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginBaseView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.util.CommonUtils;

import org.json.JSONObject;

import app.sso.ui.PrivacyDialog;

public final class PrivacyDialogListener implements PrivacyDialog.Callback2 {
    private final SsoAuthLoginView view;
    private final int eventId;
    private final JSONObject attr;

    public PrivacyDialogListener(SsoAuthLoginView view, int eventId, JSONObject attr) {
        this.view = view;
        this.eventId = eventId;
        this.attr = attr;
    }

    @Override
    public final void onAccept() {
        int mode = SsoAuthLoginView.getLoginMode(view);
        SsoAuthNewLoginBaseView pane = mode == 2192 ? SsoAuthLoginView.getAutoLoginView(view)
                : mode == 2193 ? SsoAuthLoginView.getAccountView(view) : SsoAuthLoginView.getSmsView(view);
        pane.protocolView.checkBox.setChecked(true);
        if (eventId == 4) {
            HistoryInfoUtils.setAcceptProtocolTime2Sp(SsoAuthLoginView.getActivity(view), CommonUtils.getLocalTimeStr());
            SsoAuthLoginView.loginWithTypeFor(view, attr.optInt("eventId"));
        } else {
            pane.loginButton.performClick();
        }
    }

    @Override
    public final void onCancel() {
    }
}
