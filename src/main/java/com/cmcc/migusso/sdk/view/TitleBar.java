/*
 * The sign-in page's title bar: a back word on the left and a close word on the right, both
 * handed to the title listener.
 */
package com.cmcc.migusso.sdk.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;

/**
 * leftButton and rightButton are protected so subclasses such as ScanTitleBar can relabel them and
 * set their listeners directly.
 */
public class TitleBar extends RelativeLayout {
    protected final TextView leftButton;
    protected final TextView rightButton;

    public TitleBar(Activity activity) {
        super(activity);
        // The 48dp minimum matches the 48dp height each button gets below, so the bar is never
        // shorter than its buttons.
        setMinimumHeight(ResUtil.dp2px(activity, 48));
        leftButton = addButton(activity, "返回", RelativeLayout.ALIGN_PARENT_LEFT);
        rightButton = addButton(activity, "关闭", RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    private TextView addButton(Activity activity, String text, int rule) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        int padding = ResUtil.dp2px(activity, 16);
        button.setPadding(padding, 0, padding, 0);
        // A button wraps its text's width and is 48dp tall. The rule pins it to one side,
        // ALIGN_PARENT_LEFT for the back word and ALIGN_PARENT_RIGHT for the close word.
        LayoutParams params = new LayoutParams(-2, ResUtil.dp2px(activity, 48));
        params.addRule(rule);
        addView(button, params);
        return button;
    }

    public void setLeftButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no room in the bar.
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Both buttons share one listener, which has to tell them apart by the view it is handed, for
     * example by comparing it with leftButton.
     */
    public void setTitleListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }

    /** 0 light, anything else dark. */
    public void applyTheme(int theme) {
        // Theme 0 gives dark text. Any other value, such as the 1 that ScanTitleBar passes, gives
        // white.
        int color = theme == 0 ? 0xFF31363E : 0xFFFFFFFF;
        leftButton.setTextColor(color);
        rightButton.setTextColor(color);
    }
}
