/*
 * The bottom row of the full-screen sign-in page: one round icon for each third-party login the
 * host configured, in the order of the map. SsoAuthLoginView binds a listener to each icon.
 */
package com.cmcc.migusso.sdk.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.migusso.sdk.common.ThirdEventProcess;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;

import java.util.Collections;
import java.util.Map;

import cn.telvebex.gamehall.util.ResourceUtil;

public class SsoAuthNewLoginBottomView extends LinearLayout {
    /** The word on the icon of each login type, 1 to 7. */
    private static final String[] NAMES = {"其他", "华为", "QQ", "微信", "其他", "微博", "和", "京东"};
    public View firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon, seventhIcon;
    private final int[] types;

    public SsoAuthNewLoginBottomView(LoginActivity activity, Map<Integer, ThirdEventProcess> map) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = ResUtil.dp2px(activity, 44);
        int margin = ResUtil.dp2px(activity, 8);
        setPadding(0, margin, 0, margin * 3);
        Map<Integer, ThirdEventProcess> entries = map == null ? Collections.<Integer, ThirdEventProcess>emptyMap() : map;
        types = new int[entries.size()];
        View[] icons = new View[Math.max(7, types.length)];
        int slot = 0;
        for (int type : entries.keySet()) {
            TextView icon = new TextView(activity);
            icon.setText(NAMES[type > 0 && type < NAMES.length ? type : 0]);
            icon.setTextSize(12);
            icon.setTextColor(0xFFFFFFFF);
            icon.setGravity(Gravity.CENTER);
            icon.setBackground(CommonUtils.getShapeDrawable(ResourceUtil.getColor(activity, "sso_color_maintheme"), size / 2));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(icon, params);
            types[slot] = type;
            icons[slot++] = icon;
        }
        firstIcon = icons[0];
        secondIcon = icons[1];
        thirdIcon = icons[2];
        fourthIcon = icons[3];
        fifthIcon = icons[4];
        sixthIcon = icons[5];
        seventhIcon = icons[6];
    }

    /** The login type of the icon in the slot, 0 for the first. */
    public static int getType(SsoAuthNewLoginBottomView view, int slot) {
        return view.types[slot];
    }
}
