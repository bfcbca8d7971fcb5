/*
 * What the panes of the full-screen sign-in page share: a centred column of texts and inputs, the
 * main button with its spinner, the consent row, and links in the theme colour.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.migusso.sdk.view.CircleButton;
import com.cmcc.migusso.ssoutil.ResUtil;

import java.util.ArrayList;
import java.util.List;

import cn.telvebex.gamehall.util.ResourceUtil;

public abstract class SsoAuthNewLoginBaseView extends LinearLayout {
    public CircleButton loginButton;
    public ProgressBar progressBar;
    public UserPrivacyView protocolView;
    /** The texts and inputs that applyTheme recolours; links keep the theme colour. */
    private final List<TextView> texts = new ArrayList<>();

    SsoAuthNewLoginBaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ResUtil.dp2px(context, 32);
        setPadding(padding, padding / 2, padding, 0);
    }

    final <T extends TextView> T addText(T view, String text, float size) {
        view.setText(text);
        view.setTextSize(size);
        LayoutParams params = new LayoutParams(view instanceof EditText ? -1 : -2, -2);
        params.topMargin = ResUtil.dp2px(getContext(), 12);
        addView(view, params);
        texts.add(view);
        return view;
    }

    final TextView addText(String text, float size) {
        return addText(new TextView(getContext()), text, size);
    }

    /** The main button, the spinner that shows while a request runs, and the consent row. */
    final void addButtonAndConsent(String text) {
        Context context = getContext();
        loginButton = new CircleButton(context, 22, false);
        loginButton.setText(text);
        loginButton.setTextSize(16);
        LayoutParams params = new LayoutParams(-1, ResUtil.dp2px(context, 44));
        params.topMargin = ResUtil.dp2px(context, 24);
        addView(loginButton, params);
        progressBar = SsoAuthLoginAutoView.newProgressBar(context);
        addView(progressBar, new LayoutParams(ResUtil.dp2px(context, 24), ResUtil.dp2px(context, 24)));
        protocolView = new UserPrivacyView(context);
        addView(protocolView);
    }

    final TextView addLink(String text, View.OnClickListener listener) {
        TextView link = new TextView(getContext());
        link.setText(text);
        link.setTextSize(14);
        link.setTextColor(ResourceUtil.getColor(getContext(), "main_theme_color"));
        int padding = ResUtil.dp2px(getContext(), 8);
        link.setPadding(padding, padding, padding, padding);
        link.setOnClickListener(listener);
        addView(link, new LayoutParams(-2, -2));
        return link;
    }

    /** 0 light, anything else dark. */
    public void applyTheme(int theme) {
        for (TextView text : texts) {
            text.setTextColor(theme == 0 ? 0xFF31363E : 0xFFFFFFFF);
            text.setHintTextColor(theme == 0 ? 0xFFB0B3B5 : 0xFF777777);
        }
    }
}
