/*
 * Change password, first step: the current password of the account signed in last on this device,
 * checked by the sign-in service; InputNewPassword4ChangePwdActivity then sets the new one, and
 * this screen closes with RESULT_OK.
 */
package com.cmcc.migusso.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.cmcc.migusso.auth.common.LoginInfo;
import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.view.SsoFormView;

import app.sso.ui.OldPasswordListener;
import app.sso.ui.ResultCallback;

public class InputOldPassword4ChangePwdActivity extends AbstractSsoBaseActivity {
    private final ResultCallback resultCallback = new OldPasswordListener(this);
    private String userName, message;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        userName = LoginInfo.getLastUserName(this);
        SsoFormView form = new SsoFormView(this);
        form.addText("帐号：" + userName);
        passwordInput = form.addInput("请输入原密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addButton("下一步", view -> MiguAuthFactory.createMiguApi(this).getAccessEmpowerByCondition(userName,
                passwordInput.getText().toString(), 1, "", "", "", json -> {
                    message = json.optString("resultString");
                    resultCallback.onResult(json.optInt("resultCode", -1));
                }));
        setContentView(form);
    }

    public void onResult(int resultCode) {
        if (resultCode == 102000) {
            startActivityForResult(new Intent(this, InputNewPassword4ChangePwdActivity.class)
                    .putExtra("userName", userName).putExtra("oldPassword", passwordInput.getText().toString()), 1);
        } else {
            showToast(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
