/*
 * A short message (and an optional icon) shown like a toast: show() puts view in a Toast; callers
 * that limit how often it shows use view and lastShowTime themselves.
 */
package app.sso.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;

import cn.telvebex.gamehall.util.ResourceUtil;

public final class ErrorDialog {
    /** When a rate-limited message was last shown, shared by every ErrorDialog. */
    public static long lastShowTime;
    public Context context;
    public View view;
    private final ImageView icon;

    public ErrorDialog(Context context, String message) {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = ResUtil.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(CommonUtils.getShapeDrawable(0xCC000000, ResUtil.dp2px(context, 8)));
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        layout.addView(icon);
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(14.0F);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        layout.addView(text);
        this.view = layout;
    }

    public void setIconByName(String drawableName) {
        icon.setImageResource(ResourceUtil.getDrawableId(context, drawableName));
        icon.setVisibility(View.VISIBLE);
    }

    public void show() {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
