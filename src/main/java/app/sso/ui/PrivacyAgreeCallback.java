/*
 * Acts on the privacy dialog's accept for one event type. Every handled type first ticks the
 * privacy checkbox in the auto-login view. Type 0 then dismisses through the dismiss listener,
 * type 4 records the acceptance time and starts third-party login, and type 5 calls the cancel
 * listener; other types and cancel do nothing.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.util.CommonUtils;

import org.json.JSONObject;

public final class PrivacyAgreeCallback implements PrivacyDialog.Callback2 {
    private DigitalSsoAuthLoginView view;
    private int eventType;
    /**
     * Read only by type 4.
     */
    private JSONObject eventData;

    public PrivacyAgreeCallback(DigitalSsoAuthLoginView digitalSsoAuthLoginView, int eventType, JSONObject eventData) {
        this.view = digitalSsoAuthLoginView;
        this.eventType = eventType;
        this.eventData = eventData;
    }

    @Override
    public final void onAccept() {
        switch (this.eventType) {
            case 0:
                DigitalSsoAuthLoginView.getAutoLoginView(this.view).agreeCheckBox.setChecked(true);
                DigitalSsoAuthLoginView.getDismissListener(this.view).onDismiss();
                return;
            case 4:
                DigitalSsoAuthLoginView.getAutoLoginView(this.view).agreeCheckBox.setChecked(true);
                // optInt returns 0 when eventId is absent or not a number, so third-party login
                // then starts with 0.
                int eventId = this.eventData.optInt("eventId");
                // The time is recorded only for type 4; types 0 and 5 don't store it here.
                HistoryInfoUtils.setAcceptProtocolTime2Sp(DigitalSsoAuthLoginView.getActivity(this.view), CommonUtils.getLocalTimeStr());
                DigitalSsoAuthLoginView.startThirdPartyLogin(this.view, eventId);
                return;
            case 5:
                DigitalSsoAuthLoginView.getAutoLoginView(this.view).agreeCheckBox.setChecked(true);
                // A missing cancel listener leaves just the checkbox ticked.
                if (DigitalSsoAuthLoginView.getCancelListener(this.view) != null) {
                    DigitalSsoAuthLoginView.getCancelListener(this.view).onCancel();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCancel() {
    }
}
