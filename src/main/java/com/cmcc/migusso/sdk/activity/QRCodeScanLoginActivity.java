/*
 * The confirm page of a scanned code. With scanQrcodeSuccess the signed-in user (userName) confirms
 * that the session of the code (sessionid; a TV or PC) logs in with the account, and the page
 * closes showing the service's answer; scanhint, when the service gave one, says what logs in.
 * Without it the page says that the code is no sign-in code.
 */
package com.cmcc.migusso.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.cmcc.migusso.sdk.view.CircleButton;
import com.cmcc.migusso.sdk.view.ScanTitleBar;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

import app.sso.ui.BackClickListener;
import app.sso.ui.SdkConfig;

public class QRCodeScanLoginActivity extends AbstractSsoBaseActivity implements TokenListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean success = intent.getBooleanExtra("scanQrcodeSuccess", false);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        ScanTitleBar bar = new ScanTitleBar(this);
        bar.showBackButton();
        bar.setBackClickListener(new BackClickListener(this));
        layout.addView(bar);
        String hint = intent.getStringExtra("scanhint");
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(17.0F);
        message.setTextColor(0xFF31363E);
        message.setText(!success ? "未识别到登录二维码，请扫描正确的二维码"
                : !TextUtils.isEmpty(hint) ? hint : "即将在其他设备上登录帐号\n" + CommonUtils.phoneNumberFormat(intent.getStringExtra("userName")));
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-2, -2);
        messageParams.setMargins(0, ResUtil.dp2px(this, 120), 0, ResUtil.dp2px(this, 60));
        layout.addView(message, messageParams);
        CircleButton confirmButton = new CircleButton(this, 22.0F, false);
        confirmButton.setText(success ? "确认登录" : "知道了");
        confirmButton.setTextSize(16.0F);
        confirmButton.setOnClickListener(this);
        layout.addView(confirmButton, new LinearLayout.LayoutParams(ResUtil.dp2px(this, 280), ResUtil.dp2px(this, 44)));
        if (success) {
            TextView cancel = new TextView(this);
            cancel.setText("取消登录");
            cancel.setTextSize(15.0F);
            cancel.setTextColor(0xFF95989C);
            cancel.setPadding(0, ResUtil.dp2px(this, 20), 0, 0);
            cancel.setOnClickListener(new BackClickListener(this));
            layout.addView(cancel);
        }
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        Intent intent = getIntent();
        if (!intent.getBooleanExtra("scanQrcodeSuccess", false)) {
            finish();
            return;
        }
        view.setEnabled(false);
        SdkConfig config = SdkConfig.getInstance();
        MiguAuthFactory.createMiguApi(this).qrcodeLogin(config.appId, config.appKey, intent.getStringExtra("userName"),
                intent.getStringExtra("sessionid"), this);
    }

    /** The service's answer to the confirmation. */
    @Override
    public void onGetTokenComplete(JSONObject json) {
        showToast(json.optString("resultString"));
        finish();
    }
}
