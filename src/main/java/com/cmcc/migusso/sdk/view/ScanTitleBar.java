/*
 * The title bar of the scan screens: a back button on the left and a text button on the right, both
 * hidden until shown.
 */
package com.cmcc.migusso.sdk.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;

public class ScanTitleBar extends RelativeLayout {
    private final TextView backButton;
    private final TextView rightButton;

    public ScanTitleBar(Activity activity) {
        super(activity);
        setBackgroundColor(0x66000000);
        setLayoutParams(new RelativeLayout.LayoutParams(-1, ResUtil.dp2px(activity, 48)));
        backButton = addButton(activity, "返回", RelativeLayout.ALIGN_PARENT_LEFT);
        rightButton = addButton(activity, "", RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    private TextView addButton(Activity activity, String text, int rule) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(16.0F);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        int padding = ResUtil.dp2px(activity, 16);
        button.setPadding(padding, 0, padding, 0);
        button.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
        params.addRule(rule);
        addView(button, params);
        return button;
    }

    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    public void showRightButton() {
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
