/*
 * The auth-and-login page's form: the phone (the last account signed in on this device to start
 * with), the code that the sign-in service sends to it on request, and the login button, which
 * hands both to smsLoginListener.
 */
package com.cmcc.migusso.sdk.widget;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.cmcc.migusso.auth.common.LoginInfo;
import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.view.SsoFormView;

public class SsoAuthAndLoginView extends SsoFormView {
    public SmsLoginListener smsLoginListener;
    /** How the code is sent: 0 by SMS, 1 by a voice call. */
    protected int codeType;

    public SsoAuthAndLoginView(Activity activity) {
        super(activity);
        EditText phoneInput = addInput("请输入手机号码", InputType.TYPE_CLASS_PHONE);
        phoneInput.setText(LoginInfo.getLastUserName(activity));
        EditText codeInput = addInput("请输入验证码", InputType.TYPE_CLASS_NUMBER);
        addButton("获取验证码", view -> MiguAuthFactory.createMiguApi(activity).getSmsCode(phoneInput.getText().toString().trim(),
                codeType, json -> Toast.makeText(activity, json.optString("resultString"), Toast.LENGTH_SHORT).show()));
        addButton("登录", view -> smsLoginListener.onSmsLogin(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim()));
    }

    public interface SmsLoginListener {
        void onSmsLogin(String phone, String smsCode);
    }
}
