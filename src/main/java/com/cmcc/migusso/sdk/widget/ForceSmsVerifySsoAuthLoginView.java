/*
 * The forced SMS check: sign-in only by a code sent to the phone. Two tabs choose how the code
 * comes (tag 0 by SMS, 1 by a voice call), as does the "no SMS?" link under the form; the back
 * text leaves the page through the host activity's Back.
 */
package com.cmcc.migusso.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;

import app.sso.ui.ForceSmsHideKeyboardClickListener;
import app.sso.ui.TabSelectClickListener;
import app.sso.ui.TagSelectClickListener;
import app.sso.ui.ViewTagClickListener;
import cn.telvebex.gamehall.util.ResourceUtil;

public class ForceSmsVerifySsoAuthLoginView extends SsoAuthAndLoginView {
    private final Activity activity;
    private final TextView[] tabs = new TextView[2];

    public ForceSmsVerifySsoAuthLoginView(Activity activity) {
        super(activity);
        this.activity = activity;
        TextView back = new TextView(activity);
        back.setText("返回");
        back.setOnClickListener(new ForceSmsHideKeyboardClickListener(this));
        addView(back, 0);
        LinearLayout tabRow = new LinearLayout(activity);
        String[] names = {"短信验证码", "语音验证码"};
        View.OnClickListener[] listeners = {new TabSelectClickListener(this), new TagSelectClickListener(this)};
        for (int i = 0; i < 2; i++) {
            tabs[i] = new TextView(activity);
            tabs[i].setText(names[i]);
            tabs[i].setTag(i);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, ResUtil.dp2px(activity, 12), 0, ResUtil.dp2px(activity, 12));
            tabs[i].setOnClickListener(listeners[i]);
            tabRow.addView(tabs[i], new LinearLayout.LayoutParams(0, -2, 1.0F));
        }
        addView(tabRow, 1);
        TextView voiceLink = addText("收不到短信？试试语音验证码");
        voiceLink.setTag(1);
        voiceLink.setOnClickListener(new ViewTagClickListener(this));
        onTabSelected(this, 0);
    }

    public static Activity getHostActivity(ForceSmsVerifySsoAuthLoginView view) {
        return view.activity;
    }

    public static void onTabSelected(ForceSmsVerifySsoAuthLoginView view, int tab) {
        view.codeType = tab;
        for (int i = 0; i < view.tabs.length; i++) {
            view.tabs[i].setTextColor(i == tab ? ResourceUtil.getColor(view.activity, "main_theme_color") : 0xFF95989C);
        }
    }

    public void onBackClick() {
        activity.onBackPressed();
    }
}
