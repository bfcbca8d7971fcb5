/*
 * The image check: the sign-in service's picture code (the stand-in's picture is its text, shown
 * here on a tinted tile) is typed in; once the service accepts it the screen closes with RESULT_OK
 * and the code as imageCode. A wrong code brings a new picture, as a tap on the picture does.
 */
package com.cmcc.migusso.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.view.SsoFormView;

import app.sso.ui.ImageCheckListener;
import app.sso.ui.ResultCallback;

public class ImageCheckActivity extends AbstractSsoBaseActivity {
    private final ResultCallback resultCallback = new ImageCheckListener(this);
    private MiguAuthApi authApi;
    private TextView picture;
    private EditText codeInput;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("图形验证码");
        authApi = MiguAuthFactory.createMiguApi(this);
        SsoFormView form = new SsoFormView(this);
        picture = form.addText("");
        picture.setTextSize(28.0F);
        picture.setLetterSpacing(0.5F);
        picture.setGravity(Gravity.CENTER);
        picture.setBackgroundColor(0xFFDCE6FA);
        picture.setOnClickListener(view -> refresh());
        codeInput = form.addInput("请输入图中字符", InputType.TYPE_CLASS_TEXT);
        form.addButton("确定", view -> authApi.checkImageCode(codeInput.getText().toString().trim(), json -> {
            message = json.optString("resultString");
            resultCallback.onResult(json.optInt("resultCode", -1));
        }));
        setContentView(form);
        refresh();
    }

    private void refresh() {
        authApi.getImageCode(json -> picture.setText(json.optString("imageCode")));
    }

    public void onResult(int resultCode) {
        if (resultCode == 102000) {
            setResult(RESULT_OK, new Intent().putExtra("imageCode", codeInput.getText().toString().trim()));
            finish();
        } else {
            showToast(message);
            codeInput.setText("");
            refresh();
        }
    }
}
