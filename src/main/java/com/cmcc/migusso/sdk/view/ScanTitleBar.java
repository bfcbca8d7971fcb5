/*
 * The title bar of the scan screens: the sign-in title bar in white on a dark strip, its back
 * button on the left and a text button on the right, both hidden until shown.
 */
package com.cmcc.migusso.sdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmcc.migusso.ssoutil.ResUtil;

public class ScanTitleBar extends TitleBar {

    public ScanTitleBar(Activity activity) {
        super(activity);
        setBackgroundColor(0x66000000);
        setLayoutParams(new RelativeLayout.LayoutParams(-1, ResUtil.dp2px(activity, 48)));
        applyTheme(1);
        rightButton.setText("");
        setLeftButtonVisible(false);
        setRightButtonVisible(false);
    }

    public void showBackButton() {
        setLeftButtonVisible(true);
    }

    public void showRightButton() {
        setRightButtonVisible(true);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
