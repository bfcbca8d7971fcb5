/*
 * Forgot password, first step: the account's phone (INPUT_PHONENUMBER to start with) and the SMS
 * code sent to it; InputNewPassword4ChangePwdActivity then sets the new password with that code.
 * Once it has, this screen closes with RESULT_OK and the phone as userName (the pop-up's password
 * pane opens it with request 51).
 */
package com.cmcc.migusso.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.view.SsoFormView;

import app.sso.ui.FindPasswordListener;
import app.sso.ui.ResultCallback;

public class InputPhone4FindPasswordActivity extends AbstractSsoBaseActivity {
    private final ResultCallback resultCallback = new FindPasswordListener(this);
    private EditText phoneInput;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
        SsoFormView form = new SsoFormView(this);
        phoneInput = form.addInput("请输入手机号码", InputType.TYPE_CLASS_PHONE);
        phoneInput.setText(getIntent().getStringExtra("INPUT_PHONENUMBER"));
        EditText codeInput = form.addInput("请输入验证码", InputType.TYPE_CLASS_NUMBER);
        form.addButton("获取验证码", view -> MiguAuthFactory.createMiguApi(this).getSmsCode(phone(), 0, json -> {
            message = json.optString("resultString");
            resultCallback.onResult(json.optInt("resultCode", -1));
        }));
        form.addButton("下一步", view -> startActivityForResult(new Intent(this, InputNewPassword4ChangePwdActivity.class)
                .putExtra("userName", phone()).putExtra("smsCode", codeInput.getText().toString().trim()), 1));
        setContentView(form);
    }

    private String phone() {
        return phoneInput.getText().toString().trim();
    }

    /** The reply to the code request: sent, or why not. */
    public void onResult(int resultCode) {
        showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("userName", phone()));
            finish();
        }
    }
}
