/*
 * Handles a link tap in the SMS code view. It hides the soft keyboard, then opens the configured
 * SMS link URL in another app, launched from the login view's activity.
 */
package app.sso.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginSmsVidcodeView;

public final class SmsVidcodeLinkClickListener implements SsoAuthNewLoginSmsVidcodeView.OnLinkClickListener {
    private DigitalSsoAuthLoginView view;

    public SmsVidcodeLinkClickListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onLinkClick(View view) {
        ((InputMethodManager) DigitalSsoAuthLoginView.getActivity(this.view).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        String smsLink = LoginConfig.getInstance().smsLinkUrl;
        // A null or empty smsLink ends the tap with no navigation.
        if (TextUtils.isEmpty(smsLink)) {
            return;
        }
        // ACTION_VIEW with the parsed URI lets the system pick the app that handles the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(smsLink));
        DigitalSsoAuthLoginView.getActivity(this.view).startActivity(intent);
    }
}
