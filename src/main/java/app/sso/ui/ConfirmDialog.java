/*
 * A message with two buttons; the answer goes to the callback (true for the confirm button) and the
 * dialog closes. Back doesn't close it, so the screen always hears an answer.
 */
package app.sso.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.common.BoolCallBack;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import com.zendarel.uem.amberio.UEMAgent;

import cn.telvebex.gamehall.util.ResourceUtil;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Activity activity, String message, String confirmText, String cancelText, final BoolCallBack callback) {
        super(activity);
        LinearLayout layout = card(this, activity, message);
        LinearLayout buttons = new LinearLayout(activity);
        layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtil.dp2px(activity, 48)));
        String[] texts = {cancelText, confirmText};
        int[] colors = {0xFF95989C, ResourceUtil.getColor(activity, "main_theme_color")};
        for (int i = 0; i < 2; i++) {
            final boolean confirmed = i == 1;
            TextView button = new TextView(activity);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16.0F);
            button.setText(texts[i]);
            button.setTextColor(colors[i]);
            button.setOnClickListener(view -> {
                UEMAgent.onClick(view);
                dismiss();
                callback.callback(confirmed);
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        }
        setContentView(layout);
    }

    /** Sets the dialog up (no title, a clear window, Back ignored) and gives its card with the message; the buttons go below. */
    static LinearLayout card(Dialog dialog, Activity activity, String message) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackground(CommonUtils.getShapeDrawable(0xFFFFFFFF, ResUtil.dp2px(activity, 12)));
        TextView text = new TextView(activity);
        int padding = ResUtil.dp2px(activity, 24);
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(15.0F);
        text.setTextColor(0xFF31363E);
        text.setText(message);
        layout.addView(text);
        return layout;
    }
}
