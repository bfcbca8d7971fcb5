/*
 * Runs a countdown for the code button on the SMS pane of a PopUpSsoAuthLoginView. While it
 * runs, the button stays disabled and grey and shows the seconds left. When it ends, the button
 * gets back its fixed label, its normal text colour and its enabled state, and the phone field is
 * enabled again.
 */
package app.sso.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;

/**
 * 短信倒计时 2
 */
public final class SmsCountdownTimer2 extends CountDownTimer {

    private PopUpSsoAuthLoginView view;

    public SmsCountdownTimer2(PopUpSsoAuthLoginView view) {
        // The timer runs 61000 ms and ticks every 1000 ms, and each tick shows one second less
        // than the whole seconds left.
        super(61000, 1000);
        this.view = view;
    }

    @Override
    public final void onFinish() {
        PopUpSsoAuthLoginView.getSmsView(view).codeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        PopUpSsoAuthLoginView.getSmsView(view).codeButton.setTextColor(PopUpSsoAuthLoginView.getNormalTextColor(view));
        PopUpSsoAuthLoginView.getSmsView(view).codeButton.setEnabled(true);
        PopUpSsoAuthLoginView.getSmsView(view).phoneEditText.setEnabled(true);
        PopUpSsoAuthLoginView.getSmsView(view).phoneEditText.phoneInput.setEnabled(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        PopUpSsoAuthLoginView.getSmsView(view).codeButton.setEnabled(false);
        // For example, 30500 ms gives 30500 / 1000 - 1 = 29, shown as "29s". Any value from
        // 1000 to 1999 gives 0.
        long remainTime = millisUntilFinished / 1000 - 1;
        PopUpSsoAuthLoginView.getSmsView(view).codeButton.setText(String.format("%ds", remainTime));
        PopUpSsoAuthLoginView.getSmsView(view).codeButton.setTextColor(Color.parseColor("#8A909B"));
        // At zero the tick restores the button itself, runs onFinish and then cancels the timer,
        // so no further callbacks arrive.
        if (remainTime == 0) {
            PopUpSsoAuthLoginView.getSmsView(view).codeButton.setEnabled(true);
            PopUpSsoAuthLoginView.getSmsView(view).codeButton.setTextColor(PopUpSsoAuthLoginView.getNormalTextColor(view));
            PopUpSsoAuthLoginView.getSmsView(view).phoneEditText.setEnabled(true);
            PopUpSsoAuthLoginView.getSmsView(view).phoneEditText.phoneInput.setEnabled(true);
            onFinish();
            cancel();
        }
    }
}
