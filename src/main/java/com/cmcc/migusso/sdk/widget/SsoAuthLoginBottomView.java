/*
 * The third-party row of the half-screen panel: "其他方式登录" over one round icon per configured
 * third-party login (at most six), in the map's order. Each icon shows its name on its own colour
 * and carries its login type as its tag.
 */
package com.cmcc.migusso.sdk.widget;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.common.ThirdEventProcess;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;

import java.util.Map;

import app.sso.ui.EventReporter;

/**
 * Builds one 44dp round icon per configured third-party login in a horizontal row under a grey
 * title, and copies the first six into public fields so the panel can bind them later.
 */
public class SsoAuthLoginBottomView extends LinearLayout {
    /**
     * Slots are filled in key order. A slot stays null when fewer than six icons were made, and
     * all six stay null when the map is null or empty.
     */
    public TextView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon;

    public SsoAuthLoginBottomView(HalfScreenLoginActivity activity, Map<Integer, ThirdEventProcess> processes) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // With no third-party login the view stays an empty vertical column, with no title and no
        // row.
        if (processes == null || processes.isEmpty()) {
            return;
        }
        TextView title = new TextView(activity);
        title.setText("其他方式登录");
        title.setTextSize(12f);
        title.setTextColor(0xFFA0A3A5);
        addView(title);
        LinearLayout row = new LinearLayout(activity);
        TextView[] icons = new TextView[6];
        int count = 0;
        for (Integer type : processes.keySet()) {
            // Keys after the sixth are skipped. The check comes before any view is built, so the
            // array is never written past index 5.
            if (count == icons.length) {
                break;
            }
            TextView icon = new TextView(activity);
            // The tag holds the Integer key itself, not the enum that loginTypeOf maps it to.
            icon.setTag(type);
            icon.setGravity(Gravity.CENTER);
            icon.setTextSize(12f);
            icon.setTextColor(0xFFFFFFFF);
            // The label and fill come from the enum that loginTypeOf gives for the key. Any
            // constant not listed below falls to the default and shows 京东.
            switch (EventReporter.loginTypeOf(type)) {
                case HUAWEI:
                    icon.setText("华为");
                    // A 22dp corner radius on a 44dp square makes a circle. At density 3, dp2px
                    // gives (int)(22*3+0.5) = 66px of radius on a 132px side.
                    icon.setBackground(CommonUtils.getShapeDrawable(0xFFCF0A2C, ResUtil.dp2px(activity, 22)));
                    break;
                case QQ:
                    icon.setText("QQ");
                    icon.setBackground(CommonUtils.getShapeDrawable(0xFF12B7F5, ResUtil.dp2px(activity, 22)));
                    break;
                case WECHAT:
                    icon.setText("微信");
                    icon.setBackground(CommonUtils.getShapeDrawable(0xFF07A35A, ResUtil.dp2px(activity, 22)));
                    break;
                case WEIBO:
                    icon.setText("微博");
                    icon.setBackground(CommonUtils.getShapeDrawable(0xFFE6162D, ResUtil.dp2px(activity, 22)));
                    break;
                case AND:
                    icon.setText("和");
                    icon.setBackground(CommonUtils.getShapeDrawable(0xFF0085D0, ResUtil.dp2px(activity, 22)));
                    break;
                default:
                    icon.setText("京东");
                    icon.setBackground(CommonUtils.getShapeDrawable(0xFFB8141B, ResUtil.dp2px(activity, 22)));
                    break;
            }
            LayoutParams params = new LayoutParams(ResUtil.dp2px(activity, 44), ResUtil.dp2px(activity, 44));
            // With 10dp on either side, six icons take 6 × (44 + 20) = 384dp of row width.
            params.setMargins(ResUtil.dp2px(activity, 10), ResUtil.dp2px(activity, 8), ResUtil.dp2px(activity, 10), 0);
            row.addView(icon, params);
            icons[count++] = icon;
        }
        addView(row);
        // Reading all six slots stays in bounds because the array length is fixed at six. Unused
        // slots copy null.
        firstIcon = icons[0];
        secondIcon = icons[1];
        thirdIcon = icons[2];
        fourthIcon = icons[3];
        fifthIcon = icons[4];
        sixthIcon = icons[5];
    }
}
