/*
 * Shows a centred one-tap login dialog that asks the SDK for an access token for the device's own
 * number and reacts to the outcome. Clicks on the one-tap button run through listener classes into
 * requestAccessToken, whose AccessTokenListener callback either starts a TokenParseThread for a
 * returned token or posts a failure Message. Every outcome ends as a Message on LoginHandler,
 * which picks the UI path from failureCount, loginInProgress and the message's what code. Results
 * and closing are reported through SdkConfig callbacks, and public static accessors give code
 * outside the class access to the private widgets and flags.
 */
package com.cmcc.migusso.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.cmcc.migusso.auth.common.LoginInfo;
import com.cmcc.migusso.sdk.api.LoginTokenListener;
import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.common.LoginPage;
import com.cmcc.migusso.sdk.common.LoginType;
import com.cmcc.migusso.sdk.common.OnLoginTriggerListener;
import com.cmcc.migusso.sdk.common.TokenProcess;
import com.cmcc.migusso.sdk.common.TokenProcess4More;
import com.cmcc.migusso.sdk.view.CircleButton;
import com.cmcc.migusso.ssoutil.EncUtil;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import com.cmcc.util.LogUtil;
import com.cmcc.util.PermissionUtil;
import cn.telvebex.gamehall.util.ResourceUtil;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;

import app.sso.ui.AgreementClickListener;
import app.sso.ui.AutoLoginButtonListener;
import app.sso.ui.AutoLoginCheckListener2;
import app.sso.ui.AutoLoginRunnable;
import app.sso.ui.ConfirmDialog;
import app.sso.ui.ErrorDialog;
import app.sso.ui.EventReporter;
import app.sso.ui.LoadingDialog;
import app.sso.ui.PermissionCallback;
import app.sso.ui.PrivacyLinkClickListener;
import app.sso.ui.RetryClickListener;
import app.sso.ui.SdkConfig;
import app.sso.ui.SmsPermissionCallback;
import app.sso.ui.SmsPermissionDialog;
import app.sso.ui.SwitchAccountClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view ids set in the constructor must exist before createContentView runs, because its
 * RelativeLayout rules chain views to one another by those ids.
 */
public class AutoLoginActivity extends AbstractSsoBaseActivity {
    private RelativeLayout overlayLayout;
    private LinearLayout contentLayout;
    private CheckBox agreeCheckBox;
    private TextView otherLoginText;
    private String appId, appSecret;
    private Drawable checkedIcon, uncheckedIcon;
    private CircleButton oneKeyButton;
    private ImageView closeButton;
    private MiguAuthApi authApi;
    private ErrorDialog toast;
    private LoadingDialog loadingDialog;
    private LoginHandler handler;
    /**
     * loginInProgress is true only while the overlay is hidden, and it sends results to dialogs
     * instead of the inline button; touchBlocked makes dispatchTouchEvent and onBackPressed ignore
     * the user.
     */
    private boolean loginInProgress, touchBlocked;
    /**
     * Raised by AccessTokenListener for every failure code except 102010, and by handleLoginResult when
     * result is false; the handler sends the user to LoginActivity whenever it equals exactly 1.
     */
    private int failureCount;
    /**
     * Both processors come from SdkConfig in initFields; when both are set, TokenParseThread keeps
     * the tokenProcessMore result, while handleLoginResult passes the final JSON to each of them.
     */
    private TokenProcess tokenProcess;
    private TokenProcess4More tokenProcessMore;
    private OnLoginTriggerListener loginTriggerListener;
    private ProgressBar loadingBar;

    /**
     * Sends resultCode 102905 to the host's tokenCallback, and does nothing when no callback is
     * registered; both the user closing the dialog and the first-failure fallback use it.
     */
    private static void notifyDialogClosed() {
        if (SdkConfig.getInstance().tokenCallback != null) {
            JSONObject json = new JSONObject();

            try {
                json.put("resultCode", 102905);
                json.put("resultString", "弹框关闭了");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            SdkConfig.getInstance().tokenCallback.onGetTokenComplete(json);
        }

    }

    /**
     * Each id must be unique inside the layout: RIGHT_OF, ALIGN_TOP and ALIGN_RIGHT rules resolve
     * siblings through them.
     */
    public AutoLoginActivity() {
        this.contentLayoutId = 20012;
        this.checkBoxId = 980005;
        this.agreeTextId = 980006;
        this.protocolTextId = 980007;
        this.andTextId = 980008;
    }

    /**
     * Builds the whole view tree in code: a full-screen tinted RelativeLayout holds a 316dp card
     * with title, optional phone number, button, agreement row and "other login" link, plus a
     * close icon pinned to the card's corner. The fields it assigns are the ones onCreate attaches
     * listeners to afterwards.
     */
    private RelativeLayout createContentView() {
        this.overlayLayout = new RelativeLayout(this);
        this.overlayLayout.setBackgroundColor(-1728053248);
        this.contentLayout = new LinearLayout(this);
        // Width is fixed at 316dp and height is -2 (WRAP_CONTENT); rule 13 is CENTER_IN_PARENT, so
        // the card floats in the middle of the overlay.
        android.widget.RelativeLayout.LayoutParams contentParams = new android.widget.RelativeLayout.LayoutParams(ResUtil.dp2px(this, 316.0F), -2);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.contentLayout.setLayoutParams(contentParams);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.contentLayout.setId(this.contentLayoutId);
        GradientDrawable background = new GradientDrawable();
        background.setColor(-1);
        background.setCornerRadius(ResUtil.dp2px(this, 12.0F));
        this.contentLayout.setBackgroundDrawable(background);
        TextView titleText = new TextView(this);
        android.widget.LinearLayout.LayoutParams titleParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        titleParams.setMargins(0, ResUtil.dp2px(this, 23.0F), 0, 0);
        titleParams.gravity = 1;
        titleText.setLayoutParams(titleParams);
        titleText.setTextSize(18.0F);
        titleText.setTextColor(-13552066);
        titleText.setTypeface(Typeface.defaultFromStyle(1));
        // A non-empty loginPromptText from SdkConfig overrides the built-in title.
        titleText.setText(!TextUtils.isEmpty(SdkConfig.getInstance().loginPromptText)? SdkConfig.getInstance().loginPromptText:"登录注册解锁更多精彩内容");
        this.contentLayout.addView(titleText);
        // preWap is an optional JSON string extra; when it contains a non-empty msisdn, that
        // number is formatted by CommonUtils.phoneNumberFormat and shown under the title.
        // Malformed JSON is caught below, so the dialog still appears, just without the number.
        String preWap = this.getIntent().getStringExtra("preWap");
        if(!TextUtils.isEmpty(preWap)) {
            try {
                JSONObject preWapJson = new JSONObject(preWap);
                String msisdn;
                if(!TextUtils.isEmpty(msisdn = preWapJson.optString("msisdn"))) {
                    TextView phoneText = new TextView(this);
                    LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(-2, -2);
                    phoneParams.setMargins(0, ResUtil.dp2px(this, 39.0F), 0, 0);
                    phoneParams.gravity = 1;
                    phoneText.setLayoutParams(phoneParams);
                    phoneText.setTextSize(18.0F);
                    phoneText.setTextColor(-13552066);
                    phoneText.setText(CommonUtils.phoneNumberFormat(msisdn));
                    this.contentLayout.addView(phoneText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The FrameLayout stacks the 44dp button and a 14dp progress bar, letting the spinner sit
        // over the button's right end without changing the button's size.
        FrameLayout buttonFrame = new FrameLayout(this.context);
        LinearLayout.LayoutParams buttonFrameParams = new LinearLayout.LayoutParams(-1, -2);
        buttonFrameParams.setMargins(ResUtil.dp2px(this.context, 16.0F), ResUtil.dp2px(this.context, 20.0F), ResUtil.dp2px(this.context, 16.0F), 0);
        FrameLayout.LayoutParams buttonContainerParams = new FrameLayout.LayoutParams(-1, ResUtil.dp2px(this.context, 44.0F));
        LinearLayout buttonContainer = new LinearLayout(this.context);
        buttonFrame.setForegroundGravity(17);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        this.oneKeyButton = new CircleButton(this.context, 50.0F, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ResUtil.dp2px(this.context, 44.0F));
        this.oneKeyButton.setTextSize(18.0F);
        this.oneKeyButton.setText("本机号码一键登录");
        buttonContainer.addView(this.oneKeyButton, layoutParams);
        buttonFrame.addView(buttonContainer, buttonContainerParams);

        // Starts hidden; showLoading, hideLoading and showLoginSuccess toggle it and swap its
        // drawable.
        this.loadingBar = new ProgressBar(this.context);
        this.loadingBar.setVisibility(View.GONE);
        this.loadingBar.setIndeterminate(true);
        this.loadingBar.setIndeterminateDrawable(this.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_loading")));
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ResUtil.dp2px(this.context, 14.0F), ResUtil.dp2px(this.context, 14.0F));
        // 0x15 is CENTER_VERTICAL|RIGHT, and the 16dp right margin keeps the spinner inside the
        // button's rounded edge.
        loadingParams.gravity = 0x15;
        loadingParams.setMargins(0, 0, ResUtil.dp2px(this.context, 16.0F), 0);
        buttonFrame.addView(this.loadingBar, loadingParams);

        this.contentLayout.addView(buttonFrame, buttonFrameParams);
        RelativeLayout agreementLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams agreementParams = new RelativeLayout.LayoutParams(-2, -2);
        agreementParams.setMargins(0, ResUtil.dp2px(this, 6.0F), 0, 0);
        agreementLayout.setLayoutParams(agreementParams);
        this.contentLayout.addView(agreementLayout);
        this.agreeCheckBox = new CheckBox(this.context);
        android.widget.RelativeLayout.LayoutParams checkBoxParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        // Rule 15 is CENTER_VERTICAL and rule 1 is RIGHT_OF: each agreement view is placed right
        // of the previous one's id, giving the order checkbox, agree text, protocol link, "and",
        // privacy link.
        checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.agreeCheckBox.setLayoutParams(checkBoxParams);
        this.agreeCheckBox.setPadding(ResUtil.dp2px(this.context, 6.0F), ResUtil.dp2px(this.context, 10.0F), 0, ResUtil.dp2px(this.context, 10.0F));
        this.agreeCheckBox.setTextSize(11.0F);
        this.agreeCheckBox.setId(this.checkBoxId);
        this.agreeCheckBox.setTextColor(-6249563);
        agreementLayout.addView(this.agreeCheckBox);
        TextView agreeText = new TextView(this.context);
        android.widget.RelativeLayout.LayoutParams agreeTextParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        agreeTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        agreeTextParams.addRule(RelativeLayout.RIGHT_OF, this.checkBoxId);
        agreeText.setLayoutParams(agreeTextParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if (TextUtils.isEmpty("")) {
            agreeText.setText("同意");
        } else {
            SdkConfig.getInstance();
            agreeText.setText("");
        }
        agreeText.setTextColor(-6249563);
        agreeText.setId(this.agreeTextId);
        agreeText.setTextSize(11.0F);
        agreementLayout.addView(agreeText);
        TextView protocolText = new TextView(this.context);
        android.widget.RelativeLayout.LayoutParams protocolParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        protocolParams.addRule(RelativeLayout.CENTER_VERTICAL);
        protocolParams.addRule(RelativeLayout.RIGHT_OF, this.agreeTextId);
        protocolText.setLayoutParams(protocolParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if (TextUtils.isEmpty("")) {
            protocolText.setText("《星云用户服务协议》");
        } else {
            SdkConfig.getInstance();
            protocolText.setText("");
        }
        protocolText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this.context, "main_theme_color")));
        protocolText.setId(this.protocolTextId);
        protocolText.setTextSize(11.0F);
        agreementLayout.addView(protocolText);
        TextView andText = new TextView(this.context);
        RelativeLayout.LayoutParams andTextParams = new RelativeLayout.LayoutParams(-2, -2);
        andTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        andTextParams.addRule(RelativeLayout.RIGHT_OF, this.protocolTextId);
        andText.setLayoutParams(andTextParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if (TextUtils.isEmpty("")) {
            andText.setText("和");
        } else {
            SdkConfig.getInstance();
            andText.setText("");
        }

        andText.setTextColor(-6249563);
        andText.setId(this.andTextId);
        andText.setTextSize(11.0F);
        agreementLayout.addView(andText);
        TextView privacyText = new TextView(this.context);
        android.widget.RelativeLayout.LayoutParams privacyParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        privacyParams.addRule(RelativeLayout.CENTER_VERTICAL);
        privacyParams.addRule(RelativeLayout.RIGHT_OF, this.andTextId);
        privacyText.setLayoutParams(privacyParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if (TextUtils.isEmpty("")) {
            privacyText.setText("《隐私政策》");
        } else {
            SdkConfig.getInstance();
            privacyText.setText("");
        }
        privacyText.setTextSize(11.0F);
        privacyText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this.context, "main_theme_color")));
        agreementLayout.addView(privacyText);
        // The two link texts open UserProtocolActivity and PrivacyActivity through their own click
        // listener classes, which receive these prepared intents.
        Intent protocolIntent = new Intent(this.context, UserProtocolActivity.class);
        Intent privacyIntent = new Intent(this.context, PrivacyActivity.class);
        protocolText.setOnClickListener(new AgreementClickListener(this, protocolIntent));
        privacyText.setOnClickListener(new PrivacyLinkClickListener(this, privacyIntent));
        this.checkedIcon = getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_ic_checked"));
        this.uncheckedIcon = getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_ic_unchecked"));
        // The listener is attached before setChecked(false); since the box already starts
        // unchecked, that call does not change state and does not trigger the listener.
        this.agreeCheckBox.setButtonDrawable(this.uncheckedIcon);
        this.agreeCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener2(this));
        this.agreeCheckBox.setChecked(false);
        LinearLayout otherLoginLayout = new LinearLayout(this);

        android.widget.LinearLayout.LayoutParams otherLoginParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        otherLoginParams.setMargins(0, ResUtil.dp2px(this, 26.0F), 0, 0);
        otherLoginParams.gravity = 1;
        otherLoginLayout.setLayoutParams(otherLoginParams);
        otherLoginLayout.setOrientation(LinearLayout.HORIZONTAL);
        otherLoginLayout.setPadding(0, 0, 0, ResUtil.dp2px(this, 16.0F));
        otherLoginLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.otherLoginText = new TextView(this);
        RelativeLayout.LayoutParams otherLoginTextParams = new RelativeLayout.LayoutParams(-2, -2);
        this.otherLoginText.setLayoutParams(otherLoginTextParams);
        this.otherLoginText.setTextSize(14.0F);
        this.otherLoginText.setTextColor(-13552066);
        this.otherLoginText.setText("其它登录方式/注册");
        otherLoginLayout.addView(this.otherLoginText);
        ImageView arrowImage = new ImageView(this);
        arrowImage.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        arrowImage.setBackgroundResource(ResourceUtil.getDrawableId(this, "sso_icon_arrow_right"));
        otherLoginLayout.addView(arrowImage);
        this.contentLayout.addView(otherLoginLayout);
        this.overlayLayout.addView(this.contentLayout);
        // Rules 6 (ALIGN_TOP) and 7 (ALIGN_RIGHT) against contentLayoutId put the close icon in
        // the card's top-right corner, inset by the margins.
        this.closeButton = new ImageView(this);
        android.widget.RelativeLayout.LayoutParams closeParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        closeParams.setMargins(0, ResUtil.dp2px(this, 10.0F), ResUtil.dp2px(this, 8.0F), 0);
        closeParams.addRule(RelativeLayout.ALIGN_TOP, this.contentLayoutId);
        closeParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.contentLayoutId);
        this.closeButton.setLayoutParams(closeParams);
        this.closeButton.setBackgroundResource(ResourceUtil.getDrawableId(this, "sso_ic_close"));
        this.overlayLayout.addView(this.closeButton);
        return this.overlayLayout;
    }

    /**
     * Returns at once when authApi is null, which is the case after onDestroy, so a late click
     * cannot start a request. Otherwise it notifies the trigger listener first and then asks for a
     * token of the given authType; the answer comes back through AccessTokenListener.
     */
    private void requestAccessToken(String authType) {
        if(this.authApi == null) {
            return;
        }

        if(this.loginTriggerListener != null) {
            this.loginTriggerListener.onCallback(LoginPage.ONE_KEY_DIALOG, LoginType.ONE_KEY);
        }

        this.authApi.getAccessToken(this.appId, this.appSecret, null, authType, new AccessTokenListener(this, ""));
    }

    /**
     * Turns a parsed login JSON into a handler Message: result true gives what 16 and records the
     * privacy-agree time for the last user name; otherwise it gives what 17, raises failureCount
     * and uses errorString or a default text. Example: {"result":false} gives what 17, obj set to
     * the default retry text, and failureCount goes 0 to 1, so the handler takes the LoginActivity
     * fallback.
     */
    private void handleLoginResult(JSONObject json) {
        boolean result = json.optBoolean("result");
        String errorString = json.optString("errorString");
        Message message = Message.obtain();
        if(result) {
            message.what = 16;
            MiguAuthApi api = this.authApi;
            if(api != null) {
                api.upPrivacyAgreeTime(this.appId, LoginInfo.getLastUserName(this.context), "", null);
            }
        } else {
            message.what = 17;
            ++this.failureCount;
            if(!TextUtils.isEmpty(errorString)) {
                message.obj = errorString;
            } else {
                message.obj = "由于客户端原因登录失败，请重试";
            }
        }

        // Both processors see the JSON before the UI message is posted; when called from
        // TokenParseThread this runs on that background thread.
        if(this.tokenProcess != null) {
            this.tokenProcess.afterLogin(json);
        }

        if(this.tokenProcessMore != null) {
            this.tokenProcessMore.afterLogin(json);
        }

        // Sending through the handler moves the UI work onto the handler's looper thread, which
        // matters when this is called from TokenParseThread.
        if(this.handler != null) {
            this.handler.sendMessage(message);
        }

    }

    /**
     * The AutoLoginRunnable is posted on the same handler, so onDestroy's
     * removeCallbacksAndMessages also drops it if the activity dies during the delay.
     */
    private void runDelayed(long delay) {
        this.handler.postDelayed(new AutoLoginRunnable(this), delay);
    }

    /**
     * Reports the close to the host callback before finishing; overridePendingTransition(0, 0)
     * removes the exit animation.
     */
    private void cancelLogin() {
        notifyDialogClosed();
        this.finish();
        this.overridePendingTransition(0, 0);
    }

    /**
     * Blocks cancelling of the progress display so the SMS-based request cannot be dismissed while
     * it runs.
     */
    private void startSmsLogin() {
        this.showProgress("登录中");
        this.setCancelable(false);
        this.requestAccessToken("datasms");
    }

    /**
     * true hides the whole overlay so dialogs take over; false shows it again and resets the
     * button text, touch block and spinner to their idle state.
     */
    private void setLoginInProgress(boolean inProgress) {
        this.overlayLayout.setVisibility(inProgress? View.GONE: View.VISIBLE);
        this.loginInProgress = inProgress;
        if(!inProgress) {
            this.oneKeyButton.setText("本机号码自动登录");
            this.touchBlocked = false;
            this.hideLoading();
        }

    }

    /**
     * On API 23+ a missing permission starts a request with requestCode 1 and returns false; the
     * answer arrives in onRequestPermissionsResult, which resumes via startSmsLogin. Below API 23,
     * or when granted, it returns true and the caller continues right away.
     */
    private boolean checkPermission(Context context, String permission) {
        if(Build.VERSION.SDK_INT >= 23 && !PermissionUtil.checkHasPermission(context, permission)) {
            LogUtil.debug("check permission " + permission + " not granted");

            if(!SdkConfig.getInstance().useDirectRequest) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }

            return false;
        }

        LogUtil.debug("check permission " + permission + " granted");
        return true;
    }

    /**
     * The parameter means hide: true dismisses loadingDialog and false shows it; exceptions from
     * show or dismiss are caught and printed, so a failing window call does not crash the
     * activity.
     */
    private void setLoadingVisible(boolean hide) {
        try {
            if(hide && this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            } else if(this.loadingDialog != null) {
                this.loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides both the dialog and the inline spinner, clearing the spinner's animation first.
     */
    public final void hideLoading() {
        this.setLoadingVisible(true);
        if(this.loadingBar != null) {
            ResUtil.clearAnimation(this.loadingBar);
            this.loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows both the dialog and the inline spinner, with the animation applied through ResUtil.
     */
    public final void showLoading() {
        this.setLoadingVisible(false);
        if(this.loadingBar != null) {
            ResUtil.setAnimation(this.loadingBar);
            this.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the spinner's indeterminate drawable with a 14dp success icon, leaving the bar
     * visible as a static check mark.
     */
    public final void showLoginSuccess() {
        this.setLoadingVisible(true);
        if(this.loadingBar != null) {
            ResUtil.clearAnimation(this.loadingBar);
            Drawable successIcon = this.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_success"));
            successIcon.setBounds(0, 0, ResUtil.dp2px(this.context, 14.0F), ResUtil.dp2px(this.context, 14.0F));
            this.loadingBar.setIndeterminateDrawable(successIcon);
            this.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive,
     * and ignores messages once the activity is gone or finishing. It chooses among these paths:
     * first-failure fallback, SMS consent for 102010, dialog results while loginInProgress, and
     * inline button results otherwise.
     */
    static final class LoginHandler extends Handler {
        private WeakReference<AutoLoginActivity> activityRef;

        public LoginHandler(AutoLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            AutoLoginActivity activity = this.activityRef.get();
            if(activity != null && !activity.isFinishing()) {
                StringBuilder builder;
                // Any message while failureCount is exactly 1 opens LoginActivity, shows a reason
                // toast and closes this dialog. Example: resultCodeNew 10220533 with what 102103
                // yields "当前SIM卡不可用(YJ102103)".
                if(activity.failureCount == 1) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("auth_have_auto_login", true);
                    activity.startActivity(intent);
                    // arg2 carries resultCodeNew from AccessTokenListener; 0 (messages that never set
                    // it) and -1 (absent in the JSON) both fall back to the generic text.
                    if(message.arg2 != 0 && message.arg2 != -1) {
                        int code = message.arg2;
                        if(code == 10220511) {
                            builder = new StringBuilder("不支持VPN环境(YJ");
                        } else if(code == 10220522) {
                            builder = new StringBuilder("不支持非电信、移动或联通(YJ");
                        } else if(code == 10220533) {
                            builder = new StringBuilder("当前SIM卡不可用(YJ");
                        } else if(code == 10220544) {
                            builder = new StringBuilder("当前数据网络不可用(YJ");
                        } else if(code == 10220555) {
                            builder = new StringBuilder("缺少改变网络连接状态权限(YJ");
                        } else if(code == 10220566) {
                            builder = new StringBuilder("仅支持移动网络(YJ");
                        } else if(code == 10220577) {
                            builder = new StringBuilder("不支持模拟器(YJ");
                        } else if(code == 10220588) {
                            builder = new StringBuilder("SIM卡取号失败(YJ");
                        } else {
                            builder = new StringBuilder("一键登录失败\n请使用其他方式进行登录(YJ");
                        }
                    } else {
                        builder = new StringBuilder("一键登录失败\n请使用其他方式进行登录(YJ");
                    }

                    activity.showToast(builder.append(message.what).append(")").toString());
                    // Reports the closed result to the host callback before finishing, as
                    // cancelLogin does.
                    AutoLoginActivity.dismissDialog();
                    activity.finish();
                } else {
                    // 102010 never raises failureCount, so it reaches here; a stored "true"
                    // consent flag goes straight to the permission check and SMS token request,
                    // otherwise the overlay is hidden and SmsPermissionDialog asks first.
                    if(message.what == 102010) {
                        String smsFlag = SmsPermissionDialog.readSmsFlag(activity);
                        if(!EncUtil.isEmpty(smsFlag) && "true".equals(smsFlag)) {
                            if(activity.checkPermission(activity, "android.permission.SEND_SMS")) {
                                activity.requestAccessToken("datasms");
                            }
                        } else {
                            activity.setLoginInProgress(true);
                            SmsPermissionDialog smsPermissionDialog = new SmsPermissionDialog(activity, new SmsPermissionCallback(activity, activity));
                            smsPermissionDialog.show();
                        }

                    } else {
                        // While the overlay is hidden, results go to dialogs: failures open a
                        // retry/cancel ConfirmDialog and return, and success shows an ErrorDialog
                        // with a success icon, then runs AutoLoginRunnable after 2000 ms.
                        if(activity.loginInProgress) {
                            activity.hideProgress();
                            if(message.what != 16) {
                                ConfirmDialog confirmDialog = new ConfirmDialog(activity, message.obj.toString(), "再试一次", "取消", new PermissionCallback(activity));
                                confirmDialog.show();

                                return;
                            }

                            activity.toast = new ErrorDialog(activity, "登录成功");
                            activity.toast.setIconByName("sso_icon_bind_success");
                            activity.toast.show();
                            activity.runDelayed(2000L);
                        } else if(message.what != 16) {
                            setTouchBlocked(activity, false);
                            activity.hideLoading();
                            getOneKeyButton(activity).setText("登录失败，请点击重试");
                            ErrorDialog failureToast = new ErrorDialog(activity, message.obj.toString());
                            activity.toast = failureToast;
                            // lastShowTime is a static field on ErrorDialog, so the two-second
                            // limit is shared by every failure message, and the Toast shows the
                            // ErrorDialog's view for the short duration (0).
                            long now = System.currentTimeMillis();
                            // Shows the toast at most once every two seconds
                            if(now - ErrorDialog.lastShowTime >= 2000L) {
                                ErrorDialog.lastShowTime = now;
                                Toast systemToast = new Toast(failureToast.context);
                                systemToast.setDuration(0);
                                systemToast.setView(failureToast.view);
                                systemToast.show();
                            }
                        } else {
                            // Inline success shows the check icon on the button, then runs
                            // AutoLoginRunnable after 1000 ms.
                            activity.showLoginSuccess();
                            getOneKeyButton(activity).setText("登录成功");
                            activity.runDelayed(1000L);
                        }

                    }
                }
            }
        }
    }

    /**
     * Runs token parsing off the UI thread with only a weak hold on the activity; nothing happens
     * if the activity is gone, finishing, or neither processor returns a JSON.
     */
    final static class TokenParseThread extends Thread {
        private WeakReference<AutoLoginActivity> activityRef;
        private String token;

        public TokenParseThread(AutoLoginActivity activity, String token) {
            this.activityRef = new WeakReference<>(activity);
            this.token = token;
        }

        @Override
        public final void run() {
            final AutoLoginActivity activity = this.activityRef.get();
            if(activity != null && !activity.isFinishing()) {
                JSONObject json = null;
                if(activity.tokenProcess != null) {
                    json = activity.tokenProcess.parseToken(this.token);
                }

                // When tokenProcessMore exists its result replaces any tokenProcess result; the
                // token is first combined with pageType and resultMode from SdkConfig.
                if(activity.tokenProcessMore != null) {
                    json = activity.tokenProcessMore.tokenWithType(CommonUtils.loginPageTypeToken(this.token, SdkConfig.getInstance().pageType, SdkConfig.getInstance().resultMode));
                }

                if(json != null) {
                    SdkConfig.getInstance();
                    activity.handleLoginResult(json);
                }
            }
        }
    }

    /**
     * Callback for getAccessToken: a null reply or an empty token becomes a what-0 error Message,
     * 102000 with a token starts TokenParseThread, and every other code becomes a Message with
     * what set to that code.
     */
    static final class AccessTokenListener extends LoginTokenListener {
        private WeakReference<AutoLoginActivity> activityRef;
        private String sourceTag;

        public AccessTokenListener(AutoLoginActivity activity, String sourceTag) {
            this.activityRef = null;
            this.activityRef = new WeakReference<>(activity);
            this.sourceTag = sourceTag;
            this.init();
        }

        /**
         * Lets the auth layer stop delivering once the activity is gone or finishing.
         */
        @Override
        public final boolean isCancelled() {
            AutoLoginActivity activity = this.activityRef.get();
            return activity == null || activity.isFinishing();
        }

        @Override
        public final void onResult(JSONObject json) {
            AutoLoginActivity activity = this.activityRef.get();
            if(activity != null && !activity.isFinishing()) {
                // A null reply is reported with this listener's sourceTag and a what-0 Message,
                // which does not change failureCount.
                if(json == null) {
                    Message errorMessage = Message.obtain();
                    errorMessage.obj = "服务器开小差了，请稍后再试";
                    if(activity.handler != null) {
                        activity.handler.sendMessage(errorMessage);
                    }

                    EventReporter.report(activity, this.sourceTag, null, 1, "服务器开小差了，请稍后再试");
                } else {
                    int resultCode = json.optInt("resultCode", -1);
                    String username = json.optString("username");
                    // Each non-null reply is reported under tag "10" with its username and result,
                    // whatever its code.
                    EventReporter.report(activity, "10", username, resultCode, json.optString("resultString"));
                    if(resultCode == 102000) {
                        String token = json.optString("token", null);
                        if(TextUtils.isEmpty(token)) {
                            Message message = Message.obtain();
                            message.obj = "token为空";
                            if(activity.handler != null) {
                                activity.handler.sendMessage(message);
                            }
                        } else {
                            (new AutoLoginActivity.TokenParseThread(activity, token)).start();
                        }
                    } else {
                        // 102010 is left out of the failure count so the handler sends it to the
                        // SMS consent branch and not to the first-failure fallback.
                        if(resultCode != 102010) {
                            ++activity.failureCount;
                        }

                        Message failureMessage = Message.obtain();
                        failureMessage.what = resultCode;
                        // resultCodeNew (default -1) goes in arg2, where the handler uses it to
                        // pick a specific toast reason.
                        failureMessage.arg2 = json.optInt("resultCodeNew", -1);
                        String resultText;
                        // Builds the user text: 102201 gets a fixed text; otherwise a non-empty
                        // resultString without "YJ" gets "(YJcode)" appended. When the overlay is
                        // visible (not loginInProgress) the text is only the numeric code.
                        // Example: "网络异常" with code 103111 gives "网络异常(YJ103111)" in a dialog, or
                        // "103111" inline.
                        if(resultCode == 102201) {
                            resultText = "自动登录失败(YJ" + resultCode + ")";
                        } else {
                            resultText = json.optString("resultString");
                            if(!TextUtils.isEmpty(resultText) && !resultText.contains("YJ")) {
                                resultText = resultText + "(YJ" + resultCode + ")";
                            }

                            if(!activity.loginInProgress) {
                                resultText = String.valueOf(resultCode);
                            }
                        }

                        failureMessage.obj = resultText;
                        if(activity.handler != null) {
                            activity.handler.sendMessage(failureMessage);
                        }
                    }

                }
            }
        }
    }

    /**
     * Ignored while touchBlocked, so the dialog cannot be closed while a request is under way;
     * otherwise it closes with the 102905 callback.
     */
    @Override
    public void onBackPressed() {
        if(!this.touchBlocked) {
            this.cancelLogin();
        }
    }

    /**
     * requestCode 1 matches checkPermission; grantResults[0] == 0 is PERMISSION_GRANTED. A grant
     * resumes the SMS login, and a denial posts what 102208 with an explanation, which does not
     * change failureCount.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1) {
            if(grantResults.length > 0 && grantResults[0] == 0) {
                LogUtil.debug("request permission android.permission.SEND_SMS granted");
                this.startSmsLogin();
            } else {
                LogUtil.debug("request permission android.permission.SEND_SMS not granted");
                if(this.handler != null) {
                    this.handler.obtainMessage(102208, "登录失败：网络异常或未获取短信发送权限。您可尝试在手机设置中更改权限，或使用其它方式登录。"
                            + "(YJ" + 102208 + ")").sendToTarget();
                }
            }
        }
    }

    /**
     * The content must be built before the listeners below are attached, since oneKeyButton,
     * otherLoginText and closeButton are created in createContentView.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.createContentView());
        // resultMode is global SdkConfig state that TokenParseThread later passes to
        // loginPageTypeToken, so this dialog sets it for every result it parses.
        SdkConfig.getInstance().resultMode = "WIN-OK";
        if(this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.context);
        }

        this.oneKeyButton.setOnClickListener(new AutoLoginButtonListener(this));
        this.otherLoginText.setOnClickListener(new SwitchAccountClickListener(this));
        this.closeButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Copies the app credentials, token processors and trigger listener from SdkConfig and creates
     * the handler and auth API; requestAccessToken and the result paths rely on these fields.
     */
    @Override
    protected final void initFields() {
        this.appId = SdkConfig.getInstance().appId;
        this.appSecret = SdkConfig.getInstance().appSecret;
        this.authApi = MiguAuthFactory.createMiguApi(this);
        this.handler = new LoginHandler(this);
        this.tokenProcess = SdkConfig.getInstance().tokenProcess;
        this.tokenProcessMore = SdkConfig.getInstance().tokenProcessMore;
        this.loginTriggerListener = SdkConfig.getInstance().loginTriggerListener;
    }

    /**
     * Public entry to the 102905 close callback, also used by LoginHandler's fallback path.
     */
    public static void dismissDialog() {
        notifyDialogClosed();
    }

    /**
     * A null result posts a what-0 error Message without changing failureCount; a non-null one
     * goes through handleLoginResult.
     */
    @Override
    protected final void onLoginResult(JSONObject json) {
        if(json == null) {
            Message message = Message.obtain();
            message.obj = "登录出错";
            if(this.handler != null) {
                this.handler.sendMessage(message);
            }
        } else {
            this.handleLoginResult(json);
        }
    }

    /**
     * Returning false while blocked drops every touch before it reaches any view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(this.touchBlocked) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
    }

    /**
     * Clearing the handler drops queued results and pending AutoLoginRunnable posts; nulling
     * authApi turns later requestAccessToken calls into no-ops.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.authApi = null;
    }

    /**
     * Static accessors expose private state to code outside this class, such as the icons the
     * checkbox listener swaps between.
     */
    public static Drawable getCheckedIcon(AutoLoginActivity activity) {
        return activity.checkedIcon;
    }

    public static Drawable getUncheckedIcon(AutoLoginActivity activity) {
        return activity.uncheckedIcon;
    }

    public static CheckBox getAgreeCheckBox(AutoLoginActivity activity) {
        return activity.agreeCheckBox;
    }

    public static RelativeLayout getOverlayLayout(AutoLoginActivity activity) {
        return activity.overlayLayout;
    }

    /**
     * Returns the value it stored so callers can use it inline.
     */
    public static boolean setTouchBlocked(AutoLoginActivity activity, boolean touchBlocked) {
        activity.touchBlocked = touchBlocked;
        return touchBlocked;
    }

    public static CircleButton getOneKeyButton(AutoLoginActivity activity) {
        return activity.oneKeyButton;
    }

    public static void cancelLoginFor(AutoLoginActivity activity) {
        activity.cancelLogin();
    }

    public static void requestAccessTokenFor(AutoLoginActivity activity, String authType) {
       activity.requestAccessToken(authType);
    }

    public static boolean checkPermissionFor(AutoLoginActivity activity, Context context, String permission) {
        return activity.checkPermission(context, permission);
    }

    public static void startSmsLoginFor(AutoLoginActivity activity) {
        activity.startSmsLogin();
    }

    /**
     * Always passes false: it shows the overlay again and resets the idle state.
     */
    public static void setLoginInProgressFor(AutoLoginActivity activity) {
        activity.setLoginInProgress(false);
    }

    /**
     * Set once in the constructor; declared final, so they cannot change after construction.
     */
    private final int contentLayoutId;
    private final int checkBoxId;
    private final int agreeTextId;
    private final int protocolTextId;
    private final int andTextId;
}
