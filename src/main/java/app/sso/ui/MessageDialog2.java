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
import com.cmcc.util.CommonUtils;
import com.zendarel.uem.amberio.UEMAgent;

import cn.telvebex.gamehall.util.ResourceUtil;

public class MessageDialog2 extends Dialog {
    public String btnText = "确定";
    public int btnColor;
    private final TextView button;

    public MessageDialog2(Activity activity, String message, final Callback callback) {
        super(activity);
        requestWindowFeature(1);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        btnColor = ResourceUtil.getColor(activity, "sso_color_maintheme");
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
        button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16.0F);
        button.setOnClickListener(view -> {
            UEMAgent.onClick(view);
            callback.onClick();
        });
        layout.addView(button, new LinearLayout.LayoutParams(-1, ResUtil.dp2px(activity, 48)));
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
