/*
 * Hosts a full-screen login screen that shows one page at a time inside a vertical container: an
 * auto-login page, an SMS page or an account-and-password page, with a shared bottom bar below
 * them. The constructor only sets colors, the loading dialog and the trigger listener. initViews
 * must run before any show method, because those methods use bottomView and contentLayout, which
 * initViews builds. Listener objects from app.sso.ui receive this view and reach its private state
 * through the public static accessors. Third-party clicks pass through a privacy check and a
 * one-time bind-phone prompt before thirdPartyListener is called. currentPage, fromAutoLogin and
 * autoLoginPhone record the page history that goBack uses to choose between returning to an
 * earlier page and finishing the activity.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.DigitalLoginActivity;
import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.migusso.sdk.common.LoginPage;
import com.cmcc.migusso.sdk.common.OnLoginTriggerListener;
import com.cmcc.migusso.sdk.common.ThirdEventProcess;
import com.cmcc.migusso.sdk.view.TitleBar;
import com.cmcc.migusso.sdk.view.VerCodeInputView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import cn.telvebex.gamehall.util.ResourceUtil;

import java.util.Map;

import app.sso.ui.KeyboardHideClickListener;
import app.sso.ui.PhoneNumberCheckListener;
import app.sso.ui.LoginSubmitClickListener;
import app.sso.ui.LoginViewHandler;
import app.sso.ui.ConfirmClickListener;
import app.sso.ui.LoginActionCallback;
import app.sso.ui.PrivacyCheckClickListener;
import app.sso.ui.BottomViewSelectListener;
import app.sso.ui.PwdLoginJumpListener;
import app.sso.ui.PrivacyAgreeCallback;
import app.sso.ui.IndexSelectCallback;
import app.sso.ui.SmsLoginJumpListener;
import app.sso.ui.DebouncedClickListener;
import app.sso.ui.PrivacyDialog;
import app.sso.ui.EventReporter;
import app.sso.ui.LoginConfig;
import app.sso.ui.BindPhoneDialog;
import app.sso.ui.MessageDialog;
import app.sso.ui.LoadingDialog;
import app.sso.ui.TitleBarBackListener;
import sso.AutoViewMarkerListener;
import app.sso.ui.AutoViewClickListener;
import app.sso.ui.MoreStyleOpenClickListener;
import app.sso.ui.MoreStyleFoldClickListener;
import app.sso.ui.PhoneSubmitListener;
import app.sso.ui.LoginClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public fields can be set from outside. Each page view stays null until its show method first
 * builds it, and is then reused on later visits.
 */
public class DigitalSsoAuthLoginView extends RelativeLayout implements View.OnLayoutChangeListener {
    public RelativeLayout editButtonLayout;
    public DigitalSsoAuthNewLoginAutoView.AuthCallback autoLoginListener;
    private TitleBar titleBar;
    private SsoAuthNewLoginSmsView smsView;
    private ProgressBar mProgressBar;
    private String pendingText;
    private String autoLoginPhone;
    private BindPhoneDialog bindPhoneDialog;
    private ImageView backButton;
    private PrivacyDialog privacyDialog;
    public LinearLayout contentLayout;
    public OnLoginCallback loginCallback;
    public OnDismissListener dismissListener;
    public OnRetryListener retryListener;
    public OnCancelListener cancelListener;
    public OnAccountListener accountListener;
    public OnThirdPartyListener thirdPartyListener;
    public OnProtocolListener protocolListener;
    public OnSmsCodeListener smsCodeListener;
    public OnCloseListener closeListener;
    public SsoAuthNewLoginAccountAndPwdView accountPwdView;
    public DigitalSsoAuthNewLoginAutoView autoLoginView;
    public SsoAuthNewLoginSmsVidcodeView smsVidcodeView;
    public CountDownTimer countDownTimer;
    public CountDownTimer smsCountDownTimer;
    public SsoAuthNewLoginBottomDigitalView bottomView;
    public String smsLoginPhone;
    public String pendingAccount;
    public String pendingPassword;
    public MessageDialog messageDialog;
    /**
     * Fixed ids given to the title bar, the content and the bottom view, and to each page view
     * when it is first built.
     */
    private int titleBarId = 19000;
    private int contentId = 19001;
    private int bottomViewId = 19002;
    private int autoLoginViewId = 980001;
    private int accountPwdViewId = 980002;
    private int smsViewId = 980003;
    public int smsVidcodeViewId = 980004;
    public boolean protocolAccepted = false;
    /**
     * Set whenever the auto page is shown, and cleared only on goBack's first close path. goBack
     * reads it to return to the auto page from the account or SMS page.
     */
    private boolean fromAutoLogin = false;
    /**
     * Code of the page in contentLayout: 2192 is auto login, 2193 is account and password, and
     * 2194 is SMS. It starts at 0 before any page is shown, and goBack treats 0 as a close.
     */
    public int currentPage = 0;
    /**
     * Starts at construction time. In the shown code it is only read and written through
     * getLastClickTime and setLastClickTime.
     */
    private long lastClickTime = System.currentTimeMillis();
    public Handler handler = new LoginViewHandler(this);
    /**
     * Compared with 103513 in goBack. That value makes the account and SMS pages close instead of
     * going back to the auto page.
     */
    public int resultCode = 0;
    public DigitalLoginActivity activity;
    /**
     * Handed to the bottom view. When it is null, initViews gives the bottom view no select
     * listener.
     */
    private Map<Integer, ThirdEventProcess> thirdEventProcesses;
    private String logoPath;
    private String title;
    private boolean authFlag;
    public int themeColor;
    public LoadingDialog loadingDialog;
    /**
     * Copied from LoginConfig once at construction, so a later reassignment in the config does not
     * reach this view. It may be null, which doThirdPartyLogin checks.
     */
    private OnLoginTriggerListener loginTriggerListener;

    /**
     * Only calls super, so activity, themeColor and the loading dialog stay unset. The page,
     * dialog and loading methods need those fields and do not fit a view built this way.
     */
    public DigitalSsoAuthLoginView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Stores the logo path, the title and the third-party map for later pages and resolves the theme color
     * from resources. It fills the parent and picks the background from LoginConfig.themeMode:
     * mode 0 gives -1, and any other mode gives -15658735, the same choice setThemeMode makes.
     */
    public DigitalSsoAuthLoginView(DigitalLoginActivity activity, String logoPath, String title, Map<Integer, ThirdEventProcess> thirdEventProcesses, boolean authFlag) {
        super(activity);
        this.activity = activity;
        this.thirdEventProcesses = thirdEventProcesses;
        this.logoPath = logoPath;
        this.title = title;
        this.authFlag = authFlag;
        this.themeColor = getResources().getColor(ResourceUtil.getColorId(activity, "sso_color_maintheme"));
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        if (LoginConfig.getInstance().themeMode == 0) {
            setBackgroundColor(-1);
        } else {
            setBackgroundColor(-15658735);
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.activity);
        }
        addOnLayoutChangeListener(this);
        this.loginTriggerListener = LoginConfig.getInstance().loginTriggerListener;
    }

    /**
     * Static accessor for the helper classes. It returns the value it stores, so the call can sit
     * inside an expression.
     */
    public static long setLastClickTime(DigitalSsoAuthLoginView digitalSsoAuthLoginView, long time) {
        digitalSsoAuthLoginView.lastClickTime = time;
        return time;
    }

    public static DigitalLoginActivity getActivity(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.activity;
    }

    /**
     * Same pattern as setLastClickTime: it stores the string and returns it for use in an
     * expression.
     */
    public static String setPendingText(DigitalSsoAuthLoginView digitalSsoAuthLoginView, String text) {
        digitalSsoAuthLoginView.pendingText = text;
        return text;
    }

    /**
     * Every call builds a new dialog and keeps it in privacyDialog. PrivacyAgreeCallback receives
     * this view, the code and the JSON payload; onThirdPartyClick passes code 4 with an eventId
     * payload.
     */
    private void showPrivacyDialog(int code, JSONObject payload) {
        (this.privacyDialog = new PrivacyDialog(this.activity, new PrivacyAgreeCallback(this, code, payload))).show();
    }

    /**
     * Overload without a payload: the callback receives a null JSONObject.
     */
    public static void showPrivacyDialog(DigitalSsoAuthLoginView digitalSsoAuthLoginView, int code) {
        digitalSsoAuthLoginView.showPrivacyDialog(code, null);
    }

    /**
     * Dismisses any earlier dialog held in messageDialog before replacing it, so this field never
     * points past a dialog still on screen. LoginActionCallback receives the code and both
     * strings.
     */
    public static void showMessageDialog(DigitalSsoAuthLoginView digitalSsoAuthLoginView, int action, String account, String password) {
        LoginActionCallback loginActionCallback = new LoginActionCallback(digitalSsoAuthLoginView, action, account, password);
        MessageDialog messageDialog = digitalSsoAuthLoginView.messageDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        if (!(digitalSsoAuthLoginView.messageDialog = new MessageDialog(digitalSsoAuthLoginView.activity, loginActionCallback)).isShowing()) {
            digitalSsoAuthLoginView.messageDialog.show();
        }
    }

    /**
     * Assumes smsVidcodeView is already set. That public field is not assigned anywhere in this
     * class. Tapping the tip goes to ConfirmClickListener.
     */
    public static void showVidcodeTip(DigitalSsoAuthLoginView digitalSsoAuthLoginView, String text, int color) {
        digitalSsoAuthLoginView.smsVidcodeView.tipView.setText(text);
        digitalSsoAuthLoginView.smsVidcodeView.tipView.setTextColor(color);
        digitalSsoAuthLoginView.smsVidcodeView.tipView.setOnClickListener(new ConfirmClickListener(digitalSsoAuthLoginView));
        digitalSsoAuthLoginView.smsVidcodeView.tipView.setVisibility(View.VISIBLE);
    }

    public static DigitalSsoAuthNewLoginAutoView getAutoLoginView(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.autoLoginView;
    }

    /**
     * Reports the login type to the trigger listener first, even when the bind prompt then stops
     * the login. The id is then mapped to a name that keys the one-time prompt record. For
     * example, id 4 has no case and falls to "Unknown", so every unmapped id shares that single
     * record.
     */
    private void doThirdPartyLogin(int loginType) {
        OnLoginTriggerListener onLoginTriggerListener = this.loginTriggerListener;
        if (onLoginTriggerListener != null) {
            onLoginTriggerListener.onCallback(LoginPage.NORMAL, EventReporter.loginTypeOf(loginType));
        }
        DigitalLoginActivity digitalLoginActivity = this.activity;
        String loginTypeName;
        switch (loginType) {
            case 1:
                loginTypeName = "HUAWEI";
                break;
            case 2:
                loginTypeName = "QQ";
                break;
            case 3:
                loginTypeName = "WECHAT";
                break;
            case 5:
                loginTypeName = "WEIBO";
                break;
            case 6:
                loginTypeName = "AND";
                break;
            case 7:
                loginTypeName = "JD";
                break;
            default:
                loginTypeName = "Unknown";
                break;
        }
        // Third-party logins other than AND and JD ask once for binding a phone number
        if (!HistoryInfoUtils.isHaveShowBindPhoneDialog(digitalLoginActivity, loginTypeName) && loginType != 6 && loginType != 7 && !LoginConfig.getInstance().bindPhoneDisabled) {
            // The previous bind dialog is dismissed before the field is replaced.
            // IndexSelectCallback carries this view and the id. The method returns without calling
            // thirdPartyListener, so the login only continues through that callback.
            BindPhoneDialog bindPhoneDialog = this.bindPhoneDialog;
            if (bindPhoneDialog != null) {
                bindPhoneDialog.dismiss();
            }
            HistoryInfoUtils.setHaveShowBindPhoneDialog(digitalLoginActivity, loginTypeName);
            if (!(this.bindPhoneDialog = new BindPhoneDialog(this.activity, "您正在使用第三方账号登录，需绑定手机号码，是否继续？", new IndexSelectCallback(this, loginType))).isShowing()) {
                this.bindPhoneDialog.show();
            }
            return;
        }
        // Reached for ids 6 and 7, when the prompt was already shown for this name, or when the
        // config skips binding. thirdPartyListener is not null-checked on this line.
        this.thirdPartyListener.onThirdPartyLogin(loginType);
    }

    /**
     * Does nothing when no thirdPartyListener is set. The consent checkbox is read from
     * autoLoginView, so the auto page must have been built. If the box is unchecked, the eventId
     * goes into the payload of privacy dialog code 4 and the login stops there. If it is checked,
     * the acceptance time is saved before the login continues.
     */
    public static void onThirdPartyClick(DigitalSsoAuthLoginView digitalSsoAuthLoginView, int loginType) {
        if (digitalSsoAuthLoginView.thirdPartyListener != null) {
            if (!digitalSsoAuthLoginView.autoLoginView.agreeCheckBox.isChecked()) {
                JSONObject payload = new JSONObject();
                try {
                    payload.put("eventId", loginType);
                } catch (JSONException unused) {
                }
                digitalSsoAuthLoginView.showPrivacyDialog(4, payload);
                return;
            }
            HistoryInfoUtils.setAcceptProtocolTime2Sp(digitalSsoAuthLoginView.activity, CommonUtils.getLocalTimeStr());
            digitalSsoAuthLoginView.doThirdPartyLogin(loginType);
        }
    }

    public static OnCancelListener getCancelListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.cancelListener;
    }

    /**
     * Enters doThirdPartyLogin directly, without the listener check or the consent check that
     * onThirdPartyClick does.
     */
    public static void startThirdPartyLogin(DigitalSsoAuthLoginView digitalSsoAuthLoginView, int loginType) {
        digitalSsoAuthLoginView.doThirdPartyLogin(loginType);
    }

    /**
     * Sets the page to 2192 and sets fromAutoLogin, which lets goBack return here later. The auto
     * view is built once, with the first phone, the logo path and the title. Later calls reuse it, so a
     * different phone has no effect after the first build. Its listeners are reassigned on every
     * show.
     */
    private void showAutoLoginView(String phone) {
        CommonUtils.setWindowSecure(this.activity, false, LoginConfig.getInstance().windowSecure);
        this.currentPage = 2192;
        this.fromAutoLogin = true;
        this.bottomView.setVisibility(View.VISIBLE);
        // Clearing first keeps a single page as the child of contentLayout. All three show methods
        // follow this step.
        if (this.contentLayout.getChildCount() > 0) {
            this.contentLayout.removeAllViews();
        }
        if (this.autoLoginView == null) {
            (this.autoLoginView = new DigitalSsoAuthNewLoginAutoView(this.activity, phone, this.logoPath, this.title)).setId(this.autoLoginViewId);
        }
        // mProgressBar follows the current page, so showLoading and hideLoading animate that
        // page's spinner.
        this.mProgressBar = this.autoLoginView.loginProgress;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.autoLoginView.callback = new SmsLoginJumpListener(this);
        this.autoLoginView.retryButton.setOnClickListener(new DebouncedClickListener(this));
        this.autoLoginView.markerListener = new AutoViewMarkerListener(this);
        this.autoLoginView.loginButton.setOnClickListener(new AutoViewClickListener(this));
        this.autoLoginView.moreStyleRowBottom.setOnClickListener(new MoreStyleOpenClickListener(this));
        this.autoLoginView.moreStyleRow.setOnClickListener(new MoreStyleFoldClickListener(this));
        this.contentLayout.addView(this.autoLoginView, layoutParams);
    }

    public static OnDismissListener getDismissListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.dismissListener;
    }

    public static OnThirdPartyListener getThirdPartyListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.thirdPartyListener;
    }

    public static OnRetryListener getRetryListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.retryListener;
    }

    public static long getLastClickTime(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.lastClickTime;
    }

    public static SsoAuthNewLoginSmsView getSmsView(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.smsView;
    }

    public static OnProtocolListener getProtocolListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.protocolListener;
    }

    public static OnSmsCodeListener getSmsCodeListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.smsCodeListener;
    }

    public static OnAccountListener getAccountListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.accountListener;
    }

    public static SsoAuthNewLoginAccountAndPwdView getAccountPwdView(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.accountPwdView;
    }

    public static OnLoginCallback getLoginCallback(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.loginCallback;
    }

    public static SsoAuthNewLoginSmsVidcodeView getSmsVidcodeView(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.smsVidcodeView;
    }

    public static int getThemeColor(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.themeColor;
    }

    public static MessageDialog getMessageDialog(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        return digitalSsoAuthLoginView.messageDialog;
    }

    /**
     * Builds the fixed frame around the page container. This is a full-size LinearLayout holding
     * contentLayout, a 48dp back button, the edit button layout and the bottom view anchored at
     * the bottom. Call it once before showPage or any show method.
     */
    public final void initViews() {
        new RelativeLayout.LayoutParams(-1, -2).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        (this.titleBar = new TitleBar(this.activity)).setLeftButtonVisible(false);
        this.titleBar.setId(this.titleBarId);
        this.titleBar.setRightButtonVisible(false);
        this.titleBar.setTitleListener(new TitleBarBackListener(this));
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -1);
        (this.contentLayout = new LinearLayout(this.activity)).setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(this.contentLayout, layoutParams1);
        addView(linearLayout, layoutParams);
        this.backButton = new ImageView(this.activity);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ResUtil.dp2px(this.activity, 48.0F),
                ResUtil.dp2px(this.activity, 48.0F));
        layoutParams2.setMargins(0, ResUtil.dp2px(this.activity, 7.0F), 0, 0);
        this.backButton.setLayoutParams(layoutParams2);
        this.backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView imageView;
        DigitalLoginActivity digitalLoginActivity;
        String backIconName;
        // The back icon follows themeMode with the same two drawables as setThemeMode, and both
        // use the same pressed drawable.
        if (LoginConfig.getInstance().themeMode == 0) {
            imageView = this.backButton;
            digitalLoginActivity = this.activity;
            backIconName = "sso_icon_back_default";
        } else {
            imageView = this.backButton;
            digitalLoginActivity = this.activity;
            backIconName = "sso_icon_back_white_default";
        }
        imageView.setImageDrawable(ResUtil.getSelectorDrawbleByIds(digitalLoginActivity, ResourceUtil.getDrawableId(digitalLoginActivity, backIconName),
                ResourceUtil.getDrawableId(this.activity, "sso_icon_back_pressed")));
        this.backButton.setOnClickListener(new KeyboardHideClickListener(this));
        addView(this.backButton);
        this.editButtonLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ResUtil.dp2px(this.activity, 98.0F),
                ResUtil.dp2px(this.activity, 36.0F));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.setMargins(0, ResUtil.dp2px(this.activity, 13.0F), ResUtil.dp2px(this.activity, 15.0F), 0);
        this.editButtonLayout.setLayoutParams(layoutParams3);
        // The edit layout starts hidden until the host shows it with the one-tap page. It and its
        // text are only attached when LoginConfig enables login edit; otherwise the layout exists
        // but is not in the hierarchy.
        this.editButtonLayout.setVisibility(View.GONE);
        this.editButtonLayout.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getDrawableId(this.activity, "sso_shape_digital_login_edit")));
        if (LoginConfig.getInstance().isLoginEditEnabled()) {
            addView(this.editButtonLayout);
        }
        TextView textView = new TextView(this.activity);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams4);
        textView.setText("登录并编辑");
        textView.setTextColor(getResources().getColor(ResourceUtil.getColorId(this.activity, "main_theme_color")));
        textView.setTextSize(14.0F);
        textView.setOnClickListener(new PrivacyCheckClickListener(this));
        if (LoginConfig.getInstance().isLoginEditEnabled()) {
            this.editButtonLayout.addView(textView);
        }
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        (this.bottomView = new SsoAuthNewLoginBottomDigitalView(this.activity, this.thirdEventProcesses)).setId(this.bottomViewId);
        // With a null third-party map, no select listener is set and bottom-view selections go
        // nowhere in this class.
        if (this.thirdEventProcesses != null) {
            this.bottomView.selectListener = new BottomViewSelectListener(this);
        }
        addView(this.bottomView, layoutParams5);
        this.bottomView.pwdLoginJumpListener = new PwdLoginJumpListener(this);
    }

    /**
     * Applies the same 0-versus-other rule as the constructor, then passes the mode to every page
     * built so far and skips null pages. A page built later is not touched by this call. The
     * message dialog is only updated while it is showing. backButton must exist, so initViews must
     * have run.
     */
    public final void setThemeMode(int mode) {
        setBackgroundColor(mode == 0 ? -1 : -15658735);
        TitleBar titleBar = this.titleBar;
        if (titleBar != null) {
            titleBar.applyTheme(mode);
        }
        SsoAuthNewLoginBottomDigitalView bottomView = this.bottomView;
        if (bottomView != null) {
            bottomView.setThemeMode(mode);
        }
        DigitalSsoAuthNewLoginAutoView autoLoginView = this.autoLoginView;
        if (autoLoginView != null) {
            autoLoginView.applyTheme(mode);
        }
        SsoAuthNewLoginSmsView smsView = this.smsView;
        if (smsView != null) {
            smsView.applyTheme(mode);
        }
        SsoAuthNewLoginAccountAndPwdView accountPwdView = this.accountPwdView;
        if (accountPwdView != null) {
            accountPwdView.applyTheme(mode);
        }
        SsoAuthNewLoginSmsVidcodeView smsVidcodeView = this.smsVidcodeView;
        if (smsVidcodeView != null) {
            smsVidcodeView.applyTheme(mode);
        }
        MessageDialog messageDialog = this.messageDialog;
        if (messageDialog != null && messageDialog.isShowing()) {
            this.messageDialog.setThemeMode(mode);
        }
        ImageView imageView;
        DigitalLoginActivity digitalLoginActivity;
        String backIconName;
        if (mode == 0) {
            imageView = this.backButton;
            digitalLoginActivity = this.activity;
            backIconName = "sso_icon_back_default";
        } else {
            imageView = this.backButton;
            digitalLoginActivity = this.activity;
            backIconName = "sso_icon_back_white_default";
        }
        imageView.setImageDrawable(ResUtil.getSelectorDrawbleByIds(digitalLoginActivity, ResourceUtil.getDrawableId(digitalLoginActivity, backIconName),
                ResourceUtil.getDrawableId(this.activity, "sso_icon_back_pressed")));
    }

    /**
     * Only code 2192 stays in this view. Codes 2193 and 2194 both start LoginActivity with the
     * same flag and extras and do not finish this activity. Any other code does nothing.
     */
    public final void showPage(int page, String phone) {
        if (page == 2192) {
            // Kept so that goBack can rebuild the auto page with the same phone.
            this.autoLoginPhone = phone;
            showAutoLoginView(phone);
            return;
        }
        if (page == 2193) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("auth_have_auto_login", true);
            intent.putExtra("showPrivacyDialog4ThirdLogin", false);
            this.activity.startActivity(intent);
            return;
        }
        if (page == 2194) {
            Intent intent2 = new Intent(this.activity, LoginActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.putExtra("auth_have_auto_login", true);
            intent2.putExtra("showPrivacyDialog4ThirdLogin", false);
            this.activity.startActivity(intent2);
        }
    }

    /**
     * Follows the same swap pattern as the auto page, with code 2194. fromAutoLogin is left
     * unchanged, so arriving here from the auto page keeps goBack's way back. The phone is only
     * written when non-empty, so a null or empty phone leaves what the reused view already holds.
     */
    public final void showSmsLoginView(String phone) {
        CommonUtils.setWindowSecure(this.activity, false, LoginConfig.getInstance().windowSecure);
        this.currentPage = 2194;
        this.bottomView.setVisibility(View.VISIBLE);
        if (this.contentLayout.getChildCount() > 0) {
            this.contentLayout.removeAllViews();
        }
        if (this.smsView == null) {
            (this.smsView = new SsoAuthNewLoginSmsView(this.activity, this.themeColor)).setId(this.smsViewId);
        }
        this.mProgressBar = this.smsView.progressBar;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.smsView.actionListener = new PhoneSubmitListener(this);
        if (!TextUtils.isEmpty(phone)) {
            this.smsView.setPhone(phone);
        }
        this.smsView.loginButton.setOnClickListener(new LoginClickListener(this));
        this.contentLayout.addView(this.smsView, layoutParams);
    }

    /**
     * Dismisses the loading dialog when {@code hide} is true, shows it otherwise.
     * On Android 10+ touches are blocked while it is shown.
     */
    public final void setLoadingHidden(boolean hide) {
        // Any exception from showing or dismissing the dialog is printed and swallowed, so callers
        // never see a failure. A null loadingDialog makes both branches do nothing.
        try {
            if (hide) {
                LoadingDialog loadingDialog = this.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    // The window flag is only cleared when the dialog exists, which mirrors the
                    // show branch where it is only added then.
                    if (Build.VERSION.SDK_INT >= 29) {
                        this.activity.getWindow().clearFlags(16);
                        return;
                    }
                }
            } else {
                LoadingDialog loadingDialog = this.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.show();
                    if (Build.VERSION.SDK_INT >= 29) {
                        this.activity.getWindow().addFlags(16);
                    }
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Dismisses the dialog and stops the current page's spinner. mProgressBar is null until a show
     * method has run, and the check turns that case into only the dialog step.
     */
    public final void hideLoading() {
        setLoadingHidden(true);
        ProgressBar progressBar = this.mProgressBar;
        if (progressBar != null) {
            ResUtil.clearAnimation(progressBar);
            this.mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The only page that passes true to setWindowSecure, using LoginConfig's window secure config.
     * It sets code 2193 and reuses the view once built, filling the account only when it is
     * non-empty.
     */
    public final void showAccountPwdView(String account) {
        CommonUtils.setWindowSecure(this.activity, true, LoginConfig.getInstance().windowSecure);
        this.currentPage = 2193;
        this.bottomView.setVisibility(View.VISIBLE);
        if (this.contentLayout.getChildCount() > 0) {
            this.contentLayout.removeAllViews();
        }
        if (this.accountPwdView == null) {
            (this.accountPwdView = new SsoAuthNewLoginAccountAndPwdView(this.activity, this.themeColor)).setId(this.accountPwdViewId);
        }
        this.mProgressBar = this.accountPwdView.progressBar;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        if (!TextUtils.isEmpty(account)) {
            this.accountPwdView.setPhone(account);
        }
        this.accountPwdView.actionListener = new PhoneNumberCheckListener(this);
        this.accountPwdView.loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        this.contentLayout.addView(this.accountPwdView, layoutParams);
    }

    /**
     * Mirror of hideLoading: it shows the dialog, then starts and reveals the current page's
     * spinner when there is one.
     */
    public final void showLoading() {
        setLoadingHidden(false);
        ProgressBar progressBar = this.mProgressBar;
        if (progressBar != null) {
            ResUtil.setAnimation(progressBar);
            this.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null until the auto page has been built. getDarkSpinner behaves the same way.
     */
    public final ProgressBar getLightSpinner() {
        DigitalSsoAuthNewLoginAutoView ssoAuthNewLoginAutoView = this.autoLoginView;
        if (ssoAuthNewLoginAutoView != null) {
            return ssoAuthNewLoginAutoView.loadingLightSpinner;
        }
        return null;
    }

    public final ProgressBar getDarkSpinner() {
        DigitalSsoAuthNewLoginAutoView ssoAuthNewLoginAutoView = this.autoLoginView;
        if (ssoAuthNewLoginAutoView != null) {
            return ssoAuthNewLoginAutoView.loadingDarkSpinner;
        }
        return null;
    }

    /**
     * Handles a back action: returns to the auto login page when the account or sms
     * page was opened from it, to the sms page from page 2197, and otherwise closes the activity.
     */
    public final void goBack() {
        int currentPage = this.currentPage;
        // Trace: on page 2194 with resultCode 0 and fromAutoLogin true, the auto page is rebuilt
        // with autoLoginPhone. With resultCode 103513 the same page falls into the outer branch
        // and closes, because it is not 2197.
        if (currentPage != 2193 && currentPage != 2194 || this.resultCode == 103513) {
            if (currentPage == 2197) {
                // The soft input mode is reset before the SMS page is shown again with
                // smsLoginPhone.
                this.activity.getWindow().setSoftInputMode(34);
                showSmsLoginView(this.smsLoginPhone);
                return;
            }
            // fromAutoLogin and loginInProgress are cleared before closeListener runs, so the
            // listener sees the closed state. The activity always finishes afterwards.
            this.fromAutoLogin = false;
            this.activity.loginInProgress = false;
            OnCloseListener closeListener = this.closeListener;
            if (closeListener != null) {
                closeListener.onClose();
            }
            this.activity.finish();
            return;
        }
        if (this.fromAutoLogin) {
            showAutoLoginView(this.autoLoginPhone);
            return;
        }
        // This path is for the account or SMS page when it was not reached from the auto page. It
        // closes the same way but leaves fromAutoLogin as it is.
        this.activity.loginInProgress = false;
        OnCloseListener closeListener = this.closeListener;
        if (closeListener != null) {
            closeListener.onClose();
        }
        this.activity.finish();
    }

    /**
     * Returns null while smsVidcodeView is unset.
     */
    public final VerCodeInputView getVerCodeInputView() {
        SsoAuthNewLoginSmsVidcodeView smsVidcodeView = this.smsVidcodeView;
        if (smsVidcodeView != null) {
            return smsVidcodeView.verCodeInputView;
        }
        return null;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnSmsCodeListener {
        void onSmsCode(String phone);
    }

    public interface OnProtocolListener {
        void onProtocolChanged(String phone, boolean accepted);
    }

    /**
     * Receives the numeric id from doThirdPartyLogin, not the name string used for the prompt
     * record.
     */
    public interface OnThirdPartyListener {
        void onThirdPartyLogin(int loginType);
    }

    public interface OnAccountListener {
        void onAccountLogin(String phone, String code);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnLoginCallback {
        void onLogin(String account, String password);
    }
}
