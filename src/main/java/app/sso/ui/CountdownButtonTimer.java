/*
 * A CountDownTimer tied to a PopUpSsoAuthLoginView that runs for 61 seconds with one-second ticks.
 * Both its tick and its finish first call PopUpSsoAuthLoginView.getCountdownView().
 */
package app.sso.ui;

import android.os.CountDownTimer;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;

/**
 * 计时按钮
 */
public final class CountdownButtonTimer extends CountDownTimer {

    private PopUpSsoAuthLoginView view;

    public CountdownButtonTimer(PopUpSsoAuthLoginView view) {
        // The timer runs 61 * 1000 ms in total with 1000 ms between ticks, and counting begins
        // only when start() is called.
        super(61 * 1000, 1000);
        this.view = view;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        PopUpSsoAuthLoginView.getCountdownView(view).setEnabled(false);
    }

    @Override
    public final void onFinish() {
        PopUpSsoAuthLoginView.getCountdownView(view).setEnabled(true);
    }
}
