/*
 * A message with one button (btnText in btnColor, set before show()); the button goes to the
 * callback, which closes the dialog. Back doesn't close it unless a key listener says so.
 */
package app.sso.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;
import com.zendarel.uem.amberio.UEMAgent;

import cn.telvebex.gamehall.util.ResourceUtil;

public class MessageDialog2 extends Dialog {
    public String btnText = "确定";
    public int btnColor;
    private final TextView button;

    public MessageDialog2(Activity activity, String message, final Callback callback) {
        super(activity);
        btnColor = ResourceUtil.getColor(activity, "sso_color_maintheme");
        LinearLayout layout = ConfirmDialog.card(this, activity, message);
        button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16.0F);
        button.setOnClickListener(view -> {
            UEMAgent.onClick(view);
            callback.onClick();
        });
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtil.dp2px(activity, 48)));
        setContentView(layout);
    }

    @Override
    public void show() {
        button.setText(btnText);
        button.setTextColor(btnColor);
        super.show();
    }

    public interface Callback {
        void onClick();
    }
}
