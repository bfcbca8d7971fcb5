/*
 * A spinner over the sign-in screen while a request runs; it doesn't dim the screen and Back doesn't
 * close it.
 */
package app.sso.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cmcc.migusso.ssoutil.ResUtil;

import cn.telvebex.gamehall.util.ResourceUtil;

public final class LoadingDialog extends Dialog {
    private final ImageView spinner;

    public LoadingDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView; requesting it after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With cancelable false, Back and outside taps leave it open; only dismiss closes it.
        setCancelable(false);
        spinner = new ImageView(context);
        spinner.setImageResource(ResourceUtil.getDrawableId(context, "sso_loading"));
        setContentView(spinner);
    }

    @Override
    public void show() {
        // The animation starts only after the dialog is shown and is cleared before it is
        // dismissed. Each show and dismiss pair starts and stops it once.
        super.show();
        ResUtil.setAnimation(spinner);
    }

    @Override
    public void dismiss() {
        ResUtil.clearAnimation(spinner);
        super.dismiss();
    }
}
