/*
 * Switch-to-SMS handler. It closes the keyboard and copies the account typed in the
 * account-and-password view into the login view. It then opens the SMS view, prefilled only when
 * that account passes the phone-number check.
 */
package app.sso.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginAccountAndPwdView;
import com.cmcc.migusso.ssoutil.EncUtil;

public final class PhoneNumberCheckListener implements SsoAuthNewLoginAccountAndPwdView.OnSwitchToSmsListener {
    private DigitalSsoAuthLoginView view;

    public PhoneNumberCheckListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onSwitchToSms(View view) {
        ((InputMethodManager) DigitalSsoAuthLoginView.getActivity(this.view).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        String phone = DigitalSsoAuthLoginView.getAccountPwdView(this.view).getAccount();
        // The raw account is stored even when it fails the phone check, so the login view keeps
        // exactly what was typed.
        this.view.smsLoginPhone = phone;
        // Only prefill the SMS view when the typed account is a valid phone number
        if (EncUtil.isRightPhoneNum(phone)) {
            this.view.showSmsLoginView(phone);
        } else {
            // Any account that EncUtil.isRightPhoneNum rejects opens the SMS view with an empty
            // number field.
            this.view.showSmsLoginView("");
        }
    }
}
