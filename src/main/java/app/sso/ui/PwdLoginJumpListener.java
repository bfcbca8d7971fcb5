/*
 * Opens LoginActivity on its password page. It passes the current privacy checkbox state and sets
 * auth_have_auto_login to true and showPrivacyDialog4ThirdLogin to false.
 */
package app.sso.ui;

import android.content.Intent;

import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginBottomDigitalView;

public final class PwdLoginJumpListener implements SsoAuthNewLoginBottomDigitalView.OnPwdLoginClickListener {
    private DigitalSsoAuthLoginView view;

    public PwdLoginJumpListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onPwdLoginClick() {
        Intent intent = new Intent(DigitalSsoAuthLoginView.getActivity(this.view), LoginActivity.class);
        // setFlags replaces any flags the intent already had with this single value.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("auth_have_auto_login", true);
        intent.putExtra("showPrivacyDialog4ThirdLogin", false);
        intent.putExtra("pageSmsOrPwd", "pwd");
        // The box is read at click time, so the extra shows its state now, not when the listener
        // was built.
        intent.putExtra("privacyState", DigitalSsoAuthLoginView.getAutoLoginView(this.view).agreeCheckBox.isChecked());
        DigitalSsoAuthLoginView.getActivity(this.view).startActivity(intent);
    }
}
