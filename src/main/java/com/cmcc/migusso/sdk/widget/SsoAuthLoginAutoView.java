/*
 * The one-tap form of the half-screen panel: this phone's number when it is known, the one-tap
 * button with its spinner, the "other number" link (to callback) and the consent row.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.view.CircleButton;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;

import app.sso.ui.SdkConfig;
import cn.telvebex.gamehall.util.ResourceUtil;

public class SsoAuthLoginAutoView extends LinearLayout {
    public ProgressBar progressBar;
    public Callback callback;
    public CircleButton loginButton;
    public TextView switchButton;
    public UserPrivacyView privacyView;
    private TextView numberText;

    public SsoAuthLoginAutoView(HalfScreenLoginActivity activity, String phone) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        numberText = new TextView(activity);
        numberText.setTextSize(22f);
        numberText.setText(TextUtils.isEmpty(phone) ? "本机号码" : CommonUtils.phoneNumberFormat(phone));
        addView(numberText);
        loginButton = new CircleButton(activity, 22f, false);
        loginButton.setText("本机号码一键登录");
        progressBar = newProgressBar(activity);
        addView(buttonWithSpinner(activity, loginButton, progressBar), rowParams(activity, 24));
        switchButton = new TextView(activity);
        switchButton.setText("其他手机号登录");
        switchButton.setTextSize(14f);
        switchButton.setPadding(0, ResUtil.dp2px(activity, 12), 0, ResUtil.dp2px(activity, 12));
        switchButton.setOnClickListener(view -> callback.onSwitch());
        addView(switchButton);
        privacyView = new UserPrivacyView(activity);
        addView(privacyView, new LayoutParams(-2, -2));
        applyTheme(SdkConfig.getInstance().themeMode);
    }

    /** A spinner in the sign-in screens' loading image, hidden until a request runs. */
    static ProgressBar newProgressBar(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminateDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "sso_loading")));
        bar.setVisibility(GONE);
        return bar;
    }

    /** A 44dp main button with the spinner over its left end. */
    static RelativeLayout buttonWithSpinner(Context context, TextView button, ProgressBar bar) {
        RelativeLayout layout = new RelativeLayout(context);
        button.setTextSize(16f);
        layout.addView(button, new RelativeLayout.LayoutParams(-1, ResUtil.dp2px(context, 44)));
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ResUtil.dp2px(context, 20), ResUtil.dp2px(context, 20));
        barParams.addRule(RelativeLayout.CENTER_VERTICAL);
        barParams.leftMargin = ResUtil.dp2px(context, 16);
        layout.addView(bar, barParams);
        return layout;
    }

    /** Full width less 24dp a side, topDp above. */
    static LayoutParams rowParams(Context context, int topDp) {
        LayoutParams params = new LayoutParams(-1, -2);
        params.setMargins(ResUtil.dp2px(context, 24), ResUtil.dp2px(context, topDp), ResUtil.dp2px(context, 24), 0);
        return params;
    }

    /** 0 light, anything else dark. */
    public final void applyTheme(int theme) {
        numberText.setTextColor(theme == 0 ? 0xFF31363E : 0xFFFFFFFF);
        switchButton.setTextColor(theme == 0 ? 0xFF95989C : 0xFF888888);
    }

    /** The "other number" link. */
    public interface Callback {
        void onSwitch();
    }
}
