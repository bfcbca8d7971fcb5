/*
 * The digital sign-in page (page type "digital"), host of DigitalSsoAuthLoginView: the one-tap with
 * this phone's number (extra "preWap", a JSON with "msisdn", shows it) over the digital human's
 * picture, the image under src/main/assets that SdkConfig.digitalInfo names (drawable
 * sso_digital_human when unset; one that can't be read shows the failure and "重新刷新").
 * "登录并编辑" signs in the same way with resultMode "EDIT", so the host knows to open the editor;
 * third-party items go to the host's ThirdEventProcess. A token goes to the host's token
 * processors, as on the other screens; leaving the page reports 102905.
 */
package com.cmcc.migusso.sdk.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.DigitalSsoAuthNewLoginAutoView;
import com.cmcc.migusso.ssoutil.ResUtil;

import org.json.JSONObject;

import app.sso.ui.SdkConfig;
import cn.telvebex.gamehall.util.ResourceUtil;

public class DigitalLoginActivity extends AbstractSsoBaseActivity implements DigitalSsoAuthLoginView.OnDismissListener,
        DigitalSsoAuthLoginView.OnCancelListener, DigitalSsoAuthLoginView.OnRetryListener,
        DigitalSsoAuthLoginView.OnThirdPartyListener, TokenListener {
    /** True while the page is up; the view clears it when the page closes. */
    public boolean loginInProgress;
    private DigitalSsoAuthLoginView loginView;
    private MiguAuthApi authApi;

    @Override
    protected void initFields() {
        authApi = MiguAuthFactory.createMiguApi(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loginView = new DigitalSsoAuthLoginView(this, null, getApplicationInfo().loadLabel(getPackageManager()).toString(),
                SdkConfig.getInstance().thirdEventProcesses, true);
        loginView.dismissListener = this;
        loginView.cancelListener = this;
        loginView.retryListener = this;
        loginView.thirdPartyListener = this;
        loginView.closeListener = AutoLoginActivity::dismissDialog;
        setContentView(loginView);
        loginView.initViews();
        loginView.showPage(2192, preWapNumber(getIntent()));
        loginView.editButtonLayout.setVisibility(View.VISIBLE);
        loginInProgress = true;
        onRetry();
    }

    /** The number in extra "preWap" ({"msisdn": ...}), or "". */
    static String preWapNumber(Intent intent) {
        try {
            return new JSONObject(intent.getStringExtra("preWap")).optString("msisdn");
        } catch (Exception e) {
            return "";
        }
    }

    /** Loads the digital human's picture; one that can't be read leaves the failure and the retry pill. */
    @Override
    public void onRetry() {
        String path = SdkConfig.getInstance().digitalInfo;
        Drawable image = TextUtils.isEmpty(path) ? getResources().getDrawable(ResourceUtil.getDrawableId(this, "sso_digital_human"))
                : ResUtil.getDrawableFromAsserts(this, path);
        DigitalSsoAuthNewLoginAutoView autoView = DigitalSsoAuthLoginView.getAutoLoginView(loginView);
        int failed = image == null ? View.VISIBLE : View.GONE;
        autoView.backgroundImage.setImageDrawable(image);
        autoView.loadingLayout.setVisibility(failed);
        autoView.loadFailedImage.setVisibility(failed);
        autoView.networkErrorText.setVisibility(failed);
        autoView.retryButton.setVisibility(failed);
        loginView.getLightSpinner().setVisibility(View.GONE);
        loginView.getDarkSpinner().setVisibility(View.GONE);
        autoView.moreStylePanelBottom.setVisibility(image == null ? View.GONE : View.VISIBLE);
    }

    /** The one-tap, consent given. */
    @Override
    public void onDismiss() {
        oneTap("WIN-OK");
    }

    /** "登录并编辑", consent given. */
    @Override
    public void onCancel() {
        oneTap("EDIT");
    }

    private void oneTap(String resultMode) {
        SdkConfig.getInstance().loginMode = "CMWAP";
        SdkConfig.getInstance().resultMode = resultMode;
        loginView.showLoading();
        authApi.getAccessToken(SdkConfig.getInstance().appId, SdkConfig.getInstance().appSecret, null, "default", this);
    }

    @Override
    public void onThirdPartyLogin(int loginType) {
        SdkConfig.getInstance().thirdEventProcesses.get(loginType).process(this, loginType);
    }

    @Override
    public void onGetTokenComplete(JSONObject json) {
        loginView.hideLoading();
        handOnToken(json, "1");
    }

    @Override
    public void onBackPressed() {
        loginView.goBack();
    }
}
