/*
 * The password form of the half-screen panel: account and password, the login button with its
 * spinner (to callback), links back to one-tap, to the SMS form and for a forgotten password, and
 * the consent row.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.view.CircleButton;
import com.cmcc.migusso.ssoutil.ResUtil;

import app.sso.ui.SdkConfig;

/**
 * callback must be set before the login button, the SMS link or the forgotten-password link is
 * tapped, because each of these clicks calls it.
 */
public class SsoAuthLoginAccountAndPwdView extends LinearLayout {
    public ProgressBar progressBar;
    public Callback callback;
    public EditText accountInput;
    public EditText passwordInput;
    public CircleButton loginButton;
    public TextView backButton;
    public TextView switchButton;
    public TextView forgetPasswordButton;
    public UserPrivacyView privacyView;

    public SsoAuthLoginAccountAndPwdView(HalfScreenLoginActivity activity, int themeColor) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        accountInput = input(activity, "请输入手机号/邮箱", InputType.TYPE_CLASS_TEXT);
        // The password variation masks the typed characters. It is combined with TYPE_CLASS_TEXT
        // because a variation only takes effect together with its class.
        passwordInput = input(activity, "请输入密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new CircleButton(activity, 22f, false);
        loginButton.setText("登录");
        // The account is trimmed but the password is passed as typed, so any spaces in it reach
        // onLogin unchanged.
        loginButton.setOnClickListener(view -> callback.onLogin(accountInput.getText().toString().trim(), passwordInput.getText().toString()));
        progressBar = SsoAuthLoginAutoView.newProgressBar(activity);
        // The spinner starts hidden and sits over the left end of the 44dp button. Showing it
        // while a request runs is left to the owner through the public progressBar field.
        addView(SsoAuthLoginAutoView.buttonWithSpinner(activity, loginButton, progressBar), SsoAuthLoginAutoView.rowParams(activity, 16));
        LinearLayout links = new LinearLayout(activity);
        // No listener is attached to backButton here. The owner sets one on the public field.
        backButton = link(activity, links, "返回一键登录", themeColor);
        switchButton = link(activity, links, "短信验证码登录", themeColor);
        switchButton.setOnClickListener(view -> callback.onSwitch());
        forgetPasswordButton = link(activity, links, "忘记密码", themeColor);
        // The trimmed account goes with the request, so the forgotten-password step can start from
        // whatever was typed.
        forgetPasswordButton.setOnClickListener(view -> callback.onForget(accountInput.getText().toString().trim()));
        addView(links, SsoAuthLoginAutoView.rowParams(activity, 0));
        privacyView = new UserPrivacyView(activity);
        addView(privacyView, new LayoutParams(-2, -2));
        // The theme is applied last because applyTheme needs both inputs to exist already.
        applyTheme(SdkConfig.getInstance().themeMode);
    }

    private EditText input(Context context, String hint, int inputType) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setInputType(inputType);
        input.setSingleLine();
        input.setTextSize(16f);
        addView(input, SsoAuthLoginAutoView.rowParams(context, 8));
        return input;
    }

    /** A link in the theme colour that takes an equal share of the row. */
    static TextView link(Context context, LinearLayout row, String text, int color) {
        TextView link = new TextView(context);
        link.setText(text);
        link.setTextSize(14f);
        link.setTextColor(color);
        link.setGravity(Gravity.CENTER);
        link.setPadding(0, ResUtil.dp2px(context, 12), 0, ResUtil.dp2px(context, 12));
        row.addView(link, new LayoutParams(0, -2, 1f));
        return link;
    }

    /**
     * Replaces whatever the account field already holds.
     */
    public final void setPhone(String phone) {
        accountInput.setText(phone);
    }

    /** 0 light, anything else dark. */
    public final void applyTheme(int theme) {
        // Only the two inputs follow the theme. The links keep the theme colour they were given
        // and the hints keep their default colour.
        accountInput.setTextColor(theme == 0 ? 0xFF31363E : 0xFFFFFFFF);
        passwordInput.setTextColor(theme == 0 ? 0xFF31363E : 0xFFFFFFFF);
    }

    /** The form's actions: login, forgotten password, switch to the SMS form. */
    public interface Callback {
        void onLogin(String account, String password);

        void onForget(String account);

        void onSwitch();
    }
}
