/*
 * A CountDownTimer tied to a PopUpSsoAuthLoginView. It runs for 61 seconds with one-second ticks
 * and builds a seconds label on each tick.
 */
package app.sso.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;

/**
 * 重新计时
 */
public final class CountdownTextTimer extends CountDownTimer {

    private PopUpSsoAuthLoginView view;

    public CountdownTextTimer(PopUpSsoAuthLoginView view) {
        super(61 * 1000, 1000);
        this.view = view;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The label is one less than the whole seconds left: 45200 ms gives 45 - 1 = 44, formatted
        // as "44s".
        PopUpSsoAuthLoginView.getCountdownView(view).setText(String.format("%ds", Long.valueOf(millisUntilFinished / 1000 - 1)));
    }

    @Override
    public final void onFinish() {
        PopUpSsoAuthLoginView.getCountdownView(view).setVisibility(View.GONE);
    }
}
