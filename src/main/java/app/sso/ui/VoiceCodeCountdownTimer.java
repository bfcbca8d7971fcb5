/*
 * Runs the voice-code countdown over 61 seconds in one-second ticks. While it runs, the voice-code
 * button is disabled and labelled with the remaining seconds in a colour chosen by theme mode. On
 * finish, the button is re-enabled and its plain label is set in the theme colour.
 */
package app.sso.ui;

import android.os.CountDownTimer;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;

public final class VoiceCodeCountdownTimer extends CountDownTimer {
    private DigitalSsoAuthLoginView view;

    public VoiceCodeCountdownTimer(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        super(61000L, 1000L);
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onFinish() {
        DigitalSsoAuthLoginView.getSmsVidcodeView(this.view).tipView.setEnabled(true);
        DigitalSsoAuthLoginView.showVidcodeTip(this.view, "语音验证", DigitalSsoAuthLoginView.getThemeColor(this.view));
    }

    @Override
    public final void onTick(long j) {
        String format;
        DigitalSsoAuthLoginView.getSmsVidcodeView(this.view).tipView.setEnabled(false);
        // The same arithmetic as the SMS timer: j = 45200 shows 44 seconds.
        format = String.format("语音验证(%ds)", (j / 1000) - 1);
        // Disabled text color depends on the theme mode
        if (LoginConfig.getInstance().themeMode == 0) {
            DigitalSsoAuthLoginView.showVidcodeTip(this.view, format, -6973284);
        } else {
            DigitalSsoAuthLoginView.showVidcodeTip(this.view, format, -7829368);
        }
        // j is reused to hold the displayed seconds, so 0 means the label just showed 0.
        j = (j / 1000) - 1;
        // Finishing here and then cancelling keeps the timer from calling onFinish a second time.
        if (j == 0) {
            onFinish();
            cancel();
        }
    }
}
