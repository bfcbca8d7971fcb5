/*
 * The SMS pane of the full-screen sign-in page: the phone number and the button that asks for a
 * code, the consent row and a link to the password pane.
 */
package com.cmcc.migusso.sdk.widget;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.cmcc.migusso.sdk.view.ClearEditText;

import app.sso.ui.SdkConfig;

public class SsoAuthNewLoginSmsView extends SsoAuthNewLoginBaseView {
    public ClearEditText phoneInput;
    /** "密码登录"; set each time the pane is shown. */
    public OnSwitchToPasswordListener actionListener;

    public SsoAuthNewLoginSmsView(Activity activity, int themeColor) {
        super(activity);
        addText("短信验证码登录", 20);
        phoneInput = addText(new ClearEditText(activity, themeColor, (byte) 0), "", 16);
        phoneInput.setHint("请输入手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        addButtonAndConsent("获取验证码");
        addLink("密码登录", view -> actionListener.onSwitchToPassword(view));
        applyTheme(SdkConfig.getInstance().themeMode);
    }

    public void setPhone(String phone) {
        phoneInput.setText(phone);
    }

    /** The phone number typed. */
    public String getInputText() {
        return phoneInput.getText().toString().trim();
    }

    /** The link to the password pane, with the link tapped. */
    public interface OnSwitchToPasswordListener {
        void onSwitchToPassword(View view);
    }
}
