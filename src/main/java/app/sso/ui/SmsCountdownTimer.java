/*
 * Drives the SMS code countdown over 61 seconds, ticking once a second. Each tick writes the
 * remaining seconds into the countdown text, and when it ends the visibility of the countdown text
 * and the get-code button is switched.
 */
package app.sso.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;

public final class SmsCountdownTimer extends CountDownTimer {
    private DigitalSsoAuthLoginView view;

    public SmsCountdownTimer(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        super(61000L, 1000L);
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onFinish() {
        DigitalSsoAuthLoginView.getSmsVidcodeView(this.view).countdownText.setVisibility(View.GONE);
        DigitalSsoAuthLoginView.getSmsVidcodeView(this.view).getCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000L;
        // Example: 31000 ms gives seconds 31 and shows "30s"; the display always runs one second
        // below the whole seconds left.
        long remaining = seconds - 1L;
        DigitalSsoAuthLoginView.getSmsVidcodeView(this.view).countdownText.setText(String.format("%ds", remaining));
        // Offer voice verification halfway through the countdown
        if (this.view.protocolAccepted && seconds == 30L) {
            DigitalSsoAuthLoginView.showVidcodeTip(this.view, "语音验证", DigitalSsoAuthLoginView.getThemeColor(this.view));
        }
        // Remaining reaches 0 with 1000 to 1999 ms left. onFinish is called directly, a
        // second early, and cancel stops the timer from calling onFinish again.
        if (remaining == 0L) {
            onFinish();
            cancel();
        }
    }
}
