/*
 * The account and password pane of the full-screen sign-in page, with links to the SMS pane and
 * to the find-password screen.
 */
package com.cmcc.migusso.sdk.widget;

import android.app.Activity;
import android.text.InputType;
import android.view.View;

import com.cmcc.migusso.sdk.view.ClearEditText;
import com.cmcc.migusso.sdk.view.PasswordEditText;
import com.cmcc.migusso.ssoutil.ResUtil;

import app.sso.ui.SdkConfig;

/**
 * Adds a title, the account field, the password field, the main button with consent, and two
 * links, in that top-to-bottom order.
 */
public class SsoAuthNewLoginAccountAndPwdView extends SsoAuthNewLoginBaseView {
    public ClearEditText accountInput;
    public PasswordEditText passwordInput;
    /** "短信验证码登录"; set each time the pane is shown. */
    public OnSwitchToSmsListener actionListener;
    /** "忘记密码"; set each time the pane is shown. */
    public View.OnClickListener secondaryActionListener;

    public SsoAuthNewLoginAccountAndPwdView(Activity activity, int themeColor) {
        super(activity);
        addText("帐号密码登录", 20);
        // addText puts the field in the base list that applyTheme recolours. The empty string
        // starts it blank.
        accountInput = addText(new ClearEditText(activity, themeColor, (byte) 0), "", 16);
        accountInput.setHint("手机号/邮箱/用户名");
        // The password field is added with addView, not addText, so the base applyTheme never
        // reaches it. The override below covers it.
        passwordInput = new PasswordEditText(activity, themeColor);
        passwordInput.setInputHint("密码");
        passwordInput.initStyle();
        passwordInput.initLayout();
        // The password variation masks the characters, and it takes effect only together with
        // TYPE_CLASS_TEXT.
        passwordInput.setEditInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LayoutParams params = new LayoutParams(-1, -2);
        params.topMargin = ResUtil.dp2px(activity, 12);
        addView(passwordInput, params);
        addButtonAndConsent("登录");
        // Both lambdas read their listener at tap time, so a listener can be replaced each time
        // the pane is shown.
        addLink("短信验证码登录", view -> actionListener.onSwitchToSms(view));
        addLink("忘记密码", view -> secondaryActionListener.onClick(view));
        applyTheme(SdkConfig.getInstance().themeMode);
    }

    public void setPhone(String phone) {
        accountInput.setText(phone);
    }

    public String getAccount() {
        // Surrounding spaces are trimmed from the account. The password below is returned
        // untrimmed.
        return accountInput.getText().toString().trim();
    }

    public String getPassword() {
        return passwordInput.getInputText().toString();
    }

    @Override
    public void applyTheme(int theme) {
        super.applyTheme(theme);
        // The base class recolours the texts in its list, and the password field needs its own
        // call.
        passwordInput.applyTheme(theme);
    }

    public interface OnSwitchToSmsListener {
        void onSwitchToSms(View view);
    }
}
