/*
 * The new password for the account in userName, proven by oldPassword (change password) or by
 * smsCode (forgot password); the sign-in service sets it, and the screen closes with RESULT_OK.
 */
package com.cmcc.migusso.sdk.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.view.SsoFormView;

import app.sso.ui.NewPasswordListener;
import app.sso.ui.ResultCallback;

public class InputNewPassword4ChangePwdActivity extends AbstractSsoBaseActivity {
    private final ResultCallback resultCallback = new NewPasswordListener(this);
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置新密码");
        SsoFormView form = new SsoFormView(this);
        EditText passwordInput = form.addInput("请输入6-16位新密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addButton("完成", view -> MiguAuthFactory.createMiguApi(this).changePassword(getIntent().getStringExtra("userName"),
                getIntent().getStringExtra("oldPassword"), getIntent().getStringExtra("smsCode"), passwordInput.getText().toString(), json -> {
                    message = json.optString("resultString");
                    resultCallback.onResult(json.optInt("resultCode", -1));
                }));
        setContentView(form);
    }

    public void onResult(int resultCode) {
        showToast(message);
        if (resultCode == 102000) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
