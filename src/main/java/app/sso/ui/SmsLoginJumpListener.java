/*
 * Opens LoginActivity on its SMS page when the auto-login view reports an auth action. It carries
 * the current privacy checkbox state and the same auto-login and privacy-dialog extras as
 * PwdLoginJumpListener.
 */
package app.sso.ui;

import android.content.Intent;

import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.DigitalSsoAuthNewLoginAutoView;

public final class SmsLoginJumpListener implements DigitalSsoAuthNewLoginAutoView.AuthCallback {
    private DigitalSsoAuthLoginView view;

    public SmsLoginJumpListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onAuthAction() {
        Intent intent = new Intent(DigitalSsoAuthLoginView.getActivity(this.view), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("auth_have_auto_login", true);
        intent.putExtra("showPrivacyDialog4ThirdLogin", false);
        // The box is read when the action fires, so the new screen receives the box's state at
        // that moment.
        intent.putExtra("privacyState", DigitalSsoAuthLoginView.getAutoLoginView(this.view).agreeCheckBox.isChecked());
        // "sms" instead of "pwd" is the only extra that differs from the password-page jump.
        intent.putExtra("pageSmsOrPwd", "sms");
        DigitalSsoAuthLoginView.getActivity(this.view).startActivity(intent);
    }
}
