/*
 * The sign-in screens' main button: white text on a rounded bar in the theme colour, darker while
 * pressed and faded while disabled.
 */
package com.cmcc.migusso.sdk.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;

import cn.telvebex.gamehall.util.ResourceUtil;

public class CircleButton extends TextView {

    /** radius in dp; the third argument is false at every call and changes nothing. */
    public CircleButton(Context context, float radius, boolean unused) {
        super(context);
        int color = ResourceUtil.getColor(context, "main_theme_color");
        int corner = ResUtil.dp2px(context, radius);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, CommonUtils.getShapeDrawable(color & 0x66FFFFFF, corner));
        background.addState(new int[]{android.R.attr.state_pressed}, CommonUtils.getShapeDrawable(color & 0xFFBBBBBB, corner));
        background.addState(new int[0], CommonUtils.getShapeDrawable(color, corner));
        setBackground(background);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
