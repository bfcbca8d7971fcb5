/*
 * Builds and runs the full-screen login page, which switches between three panes (auto login,
 * account and password, SMS) placed between a title bar and a bottom strip of third-party login
 * icons. Callers first construct the view, then call initViews once, then showLoginView to pick a
 * pane. Each later call to showLoginView swaps the single child of contentContainer and rebinds
 * listener objects that call back into this view through its static accessors. Third-party logins
 * pass through a protocol-consent check and an optional bind-phone dialog before being handed to
 * typeSelectedListener. The view also drives the loading dialog and the back-key navigation.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.migusso.sdk.common.LoginPage;
import com.cmcc.migusso.sdk.common.OnLoginTriggerListener;
import com.cmcc.migusso.sdk.common.ThirdEventProcess;
import com.cmcc.migusso.sdk.view.TitleBar;
import com.cmcc.migusso.sdk.view.VerCodeInputView;
import com.cmcc.migusso.ssoutil.EncUtil;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import cn.telvebex.gamehall.util.ResourceUtil;

import java.util.Map;

import internal.AccountLoginCallback;
import internal.AccountLoginClickListener;
import internal.AccountSecondaryCallback;
import internal.AutoLoginCallback;
import internal.AutoLoginClickListener;
import internal.BindPhoneConfirmListener;
import app.sso.ui.BindPhoneDialog;
import app.sso.ui.EventReporter;
import app.sso.ui.LoadingDialog;
import app.sso.ui.LoginViewHandler;
import app.sso.ui.PrivacyDialog;
import internal.PrivacyDialogListener;
import app.sso.ui.SdkConfig;
import internal.SmsLoginCallback;
import internal.SmsLoginClickListener;
import internal.ThirdIconFifthOfFiveListener;
import internal.ThirdIconFifthOfSevenListener;
import internal.ThirdIconFifthOfSixListener;
import internal.ThirdIconFirstOfFiveListener;
import internal.ThirdIconFirstOfFourListener;
import internal.ThirdIconFirstOfOneListener;
import internal.ThirdIconFirstOfSevenListener;
import internal.ThirdIconFirstOfSixListener;
import internal.ThirdIconFirstOfThreeListener;
import internal.ThirdIconFirstOfTwoListener;
import internal.ThirdIconFourthOfFiveListener;
import internal.ThirdIconFourthOfFourListener;
import internal.ThirdIconFourthOfSevenListener;
import internal.ThirdIconFourthOfSixListener;
import internal.ThirdIconSecondOfFiveListener;
import internal.ThirdIconSecondOfFourListener;
import internal.ThirdIconSecondOfSevenListener;
import internal.ThirdIconSecondOfSixListener;
import internal.ThirdIconSecondOfThreeListener;
import internal.ThirdIconSecondOfTwoListener;
import internal.ThirdIconSeventhOfSevenListener;
import internal.ThirdIconSixthOfSevenListener;
import internal.ThirdIconSixthOfSixListener;
import internal.ThirdIconThirdOfFiveListener;
import internal.ThirdIconThirdOfFourListener;
import internal.ThirdIconThirdOfSevenListener;
import internal.ThirdIconThirdOfSixListener;
import internal.ThirdIconThirdOfThreeListener;
import internal.TitleBarListener;
import internal.VidcodeTipClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root login layout; it also listens for its own layout changes, but that callback does nothing.
 */
public class SsoAuthLoginView extends RelativeLayout implements View.OnLayoutChangeListener {
    private LoginActivity activity;
    private TitleBar titleBar;
    private Map<Integer, ThirdEventProcess> thirdPartyMap;
    /**
     * View ids used by the RelativeLayout BELOW and ABOVE rules in initViews; the title bar and
     * bottom ids must be set before those rules are built.
     */
    private int titleBarId = 19000;
    private int unusedId   = 19001;
    private int bottomId   = 19002;
    private int contentId  = 19003;
    /**
     * Ids given to each pane the first time it is created, so a reused pane keeps the same id.
     */
    private int autoId     = 980001;
    private int accountId  = 980002;
    private int smsId      = 980003;

    public int  extraId    = 980004;
    /**
     * Holds the mode code of the pane now on screen; onBackPressed branches on it, including 2197,
     * which no method here assigns.
     */
    public int viewState   = 0;
    /**
     * One handler per instance, built with a reference to this view.
     */
    public Handler handler = new LoginViewHandler(this);
    private String pendingText;
    /**
     * Checked by onBackPressed; when it equals 103513 on the account or SMS page, back closes the
     * activity instead of returning to auto login.
     */
    public int errorCode = 0;

    public boolean loadingFlag = false;
    /**
     * Set once the auto-login pane has been shown, so back from the account or SMS pane returns to
     * auto login rather than closing.
     */
    private boolean pendingLogin = false;

    // 2192: auto login, 2193: account and password, 2194: SMS
    private int loginMode  = 2192;

    /**
     * Points at the progress bar of whichever pane was shown last; showLoading and hideLoading act
     * on it.
     */
    private ProgressBar progressBar;

    /**
     * Main theme color, read from resources in the full constructor and handed to the account and
     * SMS panes.
     */
    public int themeColor = 0;
    /**
     * Kept only so applyTheme can restyle the consent dialog while it is showing.
     */
    private PrivacyDialog privacyDialog;

    /**
     * The panes are created lazily by the show methods and kept for reuse, so text typed into them
     * survives switching away and back.
     */
    private SsoAuthNewLoginAutoView       autoLoginView;
    private SsoAuthNewLoginAccountAndPwdView   accountView;
    private SsoAuthNewLoginSmsView smsView;
    public SsoAuthNewLoginSmsVidcodeView vidcodeView;
    public SsoAuthNewLoginBottomView  bottomView;
    public LinearLayout contentContainer;

    public LoadingDialog loadingDialog;
    private String phoneNumber;
    /**
     * Second phone value handed to the auto-login pane when it is first built.
     */
    private String cachedPhone;
    private boolean showBackButton;

    public CountDownTimer timer;
    public CountDownTimer timerB;
    /**
     * Bind-phone dialog; loginWithType dismisses the previous one before creating a new one, so at
     * most one stays open.
     */
    private BindPhoneDialog bindPhoneDialog;
    public OnTipListener tipListener;
    public OnSubmitListener submitListener;
    public OnCloseListener closeListener;
    public OnAccountListener accountListener;
    public OnSmsListener smsListener;
    public OnTypeSelectedListener typeSelectedListener;
    public OnBackListener backListener;
    public String tempPhone;
    public String tempPassword;
    public String tempCode;

    private OnLoginTriggerListener triggerListener;

    /**
     * Layout-inflation constructor; it only calls super, so activity, loadingDialog and the other
     * fields keep their defaults.
     */
    public SsoAuthLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Main constructor; it stores the inputs, fills the view and sets a white or dark background
     * from SdkConfig themeMode. The child views are not built until initViews is called.
     */
    public SsoAuthLoginView(LoginActivity activity, String phone, Map<Integer, ThirdEventProcess> map, boolean backBtn) {
        super(activity);

        this.activity = activity;
        this.thirdPartyMap = map;
        this.cachedPhone = phone;
        this.showBackButton = backBtn;
        // Looked up by resource name, so the color must exist in the host's resources.
        this.themeColor = getResources().getColor(ResourceUtil.getColorId(activity, "sso_color_maintheme"));

        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        if (SdkConfig.getInstance().themeMode == 0) {
            // -1 is opaque white; the dark branch uses 0xff111111, the same value applyTheme
            // writes as -15658735.
            setBackgroundColor(-1);
        } else {
            setBackgroundColor(0xff111111);
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        addOnLayoutChangeListener(this);
        // Read once here, so changes to SdkConfig after construction are not seen by
        // loginWithType.
        triggerListener = SdkConfig.getInstance().loginTriggerListener;
    }

    /**
     * Registered in the constructor but left empty, so layout changes have no effect.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    /**
     * Must run once before showLoginView, which needs bottomView and contentContainer. The order
     * matters: the bottom view gets its id and listeners before the content area is given the
     * BELOW and ABOVE rules, so the content fills the space between the two bars.
     */
    public final void initViews() {
        LayoutParams headerParams = new LayoutParams(-1, -2);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new TitleBar(activity);
        titleBar.setLeftButtonVisible(false);
        titleBar.setId(titleBarId);
        titleBar.setRightButtonVisible(false);
        titleBar.setTitleListener(new TitleBarListener(this));
        addView(titleBar, headerParams);

        LayoutParams bottomParams = new LayoutParams(-1, -2);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView = new SsoAuthNewLoginBottomView(activity, thirdPartyMap);
        bottomView.setId(bottomId);
        // Called before addView; it only needs bottomView and thirdPartyMap to exist.
        bindBottomButtons();
        addView(bottomView, bottomParams);

        LinearLayout outerContainer = new LinearLayout(activity);
        outerContainer.setOrientation(LinearLayout.VERTICAL);
        outerContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutParams outerParams = new LayoutParams(-1, -1);
        outerParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        outerParams.addRule(RelativeLayout.ABOVE, bottomView.getId());

        LinearLayout.LayoutParams outerLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        contentContainer = new LinearLayout(activity);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setId(contentId);
        outerContainer.addView(contentContainer, outerLayoutParams);
        addView(outerContainer, outerParams);
    }

    /**
     * Theme 0 gives a white background and any other value gives dark. Only panes that have
     * already been created are restyled; a pane built later gets its styling from its own
     * constructor.
     */
    public final void applyTheme(int theme) {
        int bgColor = theme == 0 ? -1 : -15658735;
        setBackgroundColor(bgColor);
        if (titleBar != null) {
            titleBar.applyTheme(theme);
        }
        if (autoLoginView != null) {
            autoLoginView.applyTheme(theme);
        }
        if (smsView != null) {
            smsView.applyTheme(theme);
        }
        if (accountView != null) {
            accountView.applyTheme(theme);
        }
        if (vidcodeView != null) {
            vidcodeView.applyTheme(theme);
        }
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.applyTheme(theme);
        }
    }

    /**
     * Records the requested mode and shows the matching pane; an unknown type still overwrites
     * loginMode but changes nothing on screen. For example, type 2193 with an invalid phone shows
     * the account pane with an empty phone argument, so no phone is written into the field.
     */
    public final void showLoginView(int type, String phone, boolean isChecked) {
        loginMode = type;
        if (type == 2192) {
            // Remembered so that onBackPressed can rebuild the auto pane with the same number.
            phoneNumber = phone;
            showAutoLogin(phone, isChecked);
        } else if (type == 2193) {
            if (EncUtil.isRightPhoneNum(phone)) {
                showAccountLogin(phone, isChecked);
            } else {
                showAccountLogin("", isChecked);
            }
        } else if (type == 2194) {
            showSmsLogin(phone, isChecked);
        }
    }

    /**
     * Marks that auto login was shown (pendingLogin), replaces the content with the cached or new
     * auto pane and copies the consent state into its checkbox. New callback and click-listener
     * objects are attached on every call.
     */
    private void showAutoLogin(String phone, boolean value) {
        // Passes false as the secure flag here, as the SMS pane does; only the
        // account-and-password pane passes true.
        CommonUtils.setWindowSecure(activity, false, SdkConfig.getInstance().windowSecure);
        viewState = 2192;
        pendingLogin = true;
        bottomView.setVisibility(View.VISIBLE);
        // The container holds one pane at a time; it is emptied before the chosen pane is added.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        if (autoLoginView == null) {
            autoLoginView = new SsoAuthNewLoginAutoView(activity, phone, cachedPhone);
            autoLoginView.setId(autoId);
        }
        progressBar = autoLoginView.progressBar;
        autoLoginView.protocolView.checkBox.setChecked(value);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -2);
        autoLoginView.actionListener = new AutoLoginCallback(this);
        autoLoginView.loginButton.setOnClickListener(new AutoLoginClickListener(this));
        contentContainer.addView(autoLoginView, contentParams);
    }

    /**
     * Same swap as the auto pane, plus a second callback object for the account pane's secondary
     * action.
     */
    private void showAccountLogin(String phone, boolean value) {
        CommonUtils.setWindowSecure(activity, true, SdkConfig.getInstance().windowSecure);
        viewState = 2193;
        bottomView.setVisibility(View.VISIBLE);
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        if (accountView == null) {
            accountView = new SsoAuthNewLoginAccountAndPwdView(activity, themeColor);
            accountView.setId(accountId);
        }
        progressBar = accountView.progressBar;
        accountView.protocolView.checkBox.setChecked(value);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -2);
        // An empty phone leaves whatever the reused pane already holds, so an earlier entry is not
        // cleared.
        if (!TextUtils.isEmpty(phone)) {
            accountView.setPhone(phone);
        }
        accountView.actionListener = new AccountLoginCallback(this);
        accountView.secondaryActionListener = new AccountSecondaryCallback(this);
        accountView.loginButton.setOnClickListener(new AccountLoginClickListener(this));
        contentContainer.addView(accountView, contentParams);
    }

    /**
     * Static helper for the companion listener classes. It needs vidcodeView to be set already,
     * since it writes straight into its tip view and makes the tip clickable.
     */
    public static void setVidcodeTip(SsoAuthLoginView loginView, String text, int color) {
        loginView.vidcodeView.tipView.setText(text);
        loginView.vidcodeView.tipView.setTextColor(color);
        loginView.vidcodeView.tipView.setOnClickListener(new VidcodeTipClickListener(loginView));
        loginView.vidcodeView.tipView.setVisibility(View.VISIBLE);
    }

    /**
     * Same swap pattern for the SMS pane; a non-empty phone is filled in after the callback is
     * attached.
     */
    private void showSmsLogin(String phone, boolean value) {
        CommonUtils.setWindowSecure(activity, false, SdkConfig.getInstance().windowSecure);
        viewState = 2194;
        bottomView.setVisibility(View.VISIBLE);
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        if (smsView == null) {
            smsView = new SsoAuthNewLoginSmsView(activity, themeColor);
            smsView.setId(smsId);
        }
        progressBar = smsView.progressBar;
        smsView.protocolView.checkBox.setChecked(value);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -2);
        smsView.actionListener = new SmsLoginCallback(this);
        if (!TextUtils.isEmpty(phone)) {
            smsView.setPhone(phone);
        }
        smsView.loginButton.setOnClickListener(new SmsLoginClickListener(this));
        contentContainer.addView(smsView, contentParams);
    }

    // Binds one click listener per third-party icon, depending on how many are configured
    private void bindBottomButtons() {
        if (thirdPartyMap == null) return;

        int size = thirdPartyMap.size();

        if (size == 1) {
            bottomView.firstIcon.setOnClickListener(new ThirdIconFirstOfOneListener(this));
        } else if (size == 2) {
            bottomView.firstIcon.setOnClickListener(new ThirdIconFirstOfTwoListener(this));
            bottomView.secondIcon.setOnClickListener(new ThirdIconSecondOfTwoListener(this));
        } else if (size == 3) {
            bottomView.firstIcon.setOnClickListener(new ThirdIconFirstOfThreeListener(this));
            bottomView.secondIcon.setOnClickListener(new ThirdIconSecondOfThreeListener(this));
            bottomView.thirdIcon.setOnClickListener(new ThirdIconThirdOfThreeListener(this));
        } else if (size == 4) {
            bottomView.firstIcon.setOnClickListener(new ThirdIconFirstOfFourListener(this));
            bottomView.secondIcon.setOnClickListener(new ThirdIconSecondOfFourListener(this));
            bottomView.thirdIcon.setOnClickListener(new ThirdIconThirdOfFourListener(this));
            bottomView.fourthIcon.setOnClickListener(new ThirdIconFourthOfFourListener(this));
        } else if (size == 5) {
            bottomView.firstIcon.setOnClickListener(new ThirdIconFirstOfFiveListener(this));
            bottomView.secondIcon.setOnClickListener(new ThirdIconSecondOfFiveListener(this));
            bottomView.thirdIcon.setOnClickListener(new ThirdIconThirdOfFiveListener(this));
            bottomView.fourthIcon.setOnClickListener(new ThirdIconFourthOfFiveListener(this));
            bottomView.fifthIcon.setOnClickListener(new ThirdIconFifthOfFiveListener(this));
        } else if (size == 6) {
            bottomView.firstIcon.setOnClickListener(new ThirdIconFirstOfSixListener(this));
            bottomView.secondIcon.setOnClickListener(new ThirdIconSecondOfSixListener(this));
            bottomView.thirdIcon.setOnClickListener(new ThirdIconThirdOfSixListener(this));
            bottomView.fourthIcon.setOnClickListener(new ThirdIconFourthOfSixListener(this));
            bottomView.fifthIcon.setOnClickListener(new ThirdIconFifthOfSixListener(this));
            bottomView.sixthIcon.setOnClickListener(new ThirdIconSixthOfSixListener(this));
        } else if (size == 7) {
            bottomView.firstIcon.setOnClickListener(new ThirdIconFirstOfSevenListener(this));
            bottomView.secondIcon.setOnClickListener(new ThirdIconSecondOfSevenListener(this));
            bottomView.thirdIcon.setOnClickListener(new ThirdIconThirdOfSevenListener(this));
            bottomView.fourthIcon.setOnClickListener(new ThirdIconFourthOfSevenListener(this));
            bottomView.fifthIcon.setOnClickListener(new ThirdIconFifthOfSevenListener(this));
            bottomView.sixthIcon.setOnClickListener(new ThirdIconSixthOfSevenListener(this));
            bottomView.seventhIcon.setOnClickListener(new ThirdIconSeventhOfSevenListener(this));
        }
    }

    /**
     * Reports the chosen type to the trigger listener, then maps the code to a name used to look
     * up whether the bind-phone dialog was shown before. Types 6 and 7, a prior showing, or
     * bindPhoneDisabled skip the dialog and go straight to typeSelectedListener. For example, type
     * 3 on first use opens the dialog, while type 7 never does.
     */
    private void loginWithType(int loginType) {
        OnLoginTriggerListener listener = triggerListener;
        if (listener != null) {
            listener.onCallback(LoginPage.NORMAL, EventReporter.loginTypeOf(loginType));
        }
        String loginTypeName;
        LoginActivity activity = this.activity;
        switch(loginType) {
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
                // Codes 4 and anything above 7 fall through here and are looked up under this
                // shared name.
                loginTypeName = "Unknown";
                break;
        }
        if (!HistoryInfoUtils.isHaveShowBindPhoneDialog(activity, loginTypeName) && loginType != 6 && loginType != 7 && !SdkConfig.getInstance().bindPhoneDisabled) {
            if (bindPhoneDialog != null) {
                bindPhoneDialog.dismiss();
            }
            // The confirm listener carries loginType, so the selection can be resumed once the
            // user agrees.
            bindPhoneDialog = new BindPhoneDialog(activity, "您正在使用第三方账号登录，需绑定手机号码，是否继续？", new BindPhoneConfirmListener(this, loginType));
            if (!bindPhoneDialog.isShowing()) {
                bindPhoneDialog.show();
            }
            HistoryInfoUtils.setHaveShowBindPhoneDialog(activity, loginTypeName);
        } else {
            typeSelectedListener.onTypeSelected(loginType);
        }
    }

    /**
     * Opens a new consent dialog each time; the event id and attributes are held by its listener
     * for when the user responds.
     */
    private void showThirdPartyDialog(int eventId, JSONObject attr) {
        privacyDialog = new PrivacyDialog(activity, new PrivacyDialogListener(this, eventId, attr));
        privacyDialog.show();
    }

    /**
     * Calling setProgressVisible with false shows the blocking loading dialog; the current pane's
     * progress bar is then animated as well.
     */
    public final void showLoading() {
        setProgressVisible(false);
        if (progressBar != null) {
            ResUtil.setAnimation(progressBar);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calling setProgressVisible with true dismisses the dialog, then stops and hides the pane's
     * progress bar.
     */
    public final void hideLoading() {
        setProgressVisible(true);
        if (progressBar != null) {
            ResUtil.clearAnimation(progressBar);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * On API 29 and above, window flag 16 (FLAG_NOT_TOUCHABLE) is added while the dialog shows and
     * cleared when it is dismissed, so the window ignores touches during loading. Any exception is
     * only printed.
     */
    public final void setProgressVisible(boolean visible) {
        try {
            if (visible) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= 29) {
                        this.activity.getWindow().clearFlags(16);
                    }
                }
            } else if (loadingDialog != null) {
                loadingDialog.show();
                if (Build.VERSION.SDK_INT >= 29) {
                    this.activity.getWindow().addFlags(16);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the pane has never been built, since the null dereference is caught; the
     * same holds for the two checks below.
     */
    private boolean isAutoChecked() {
        try {
            return this.autoLoginView.protocolView.checkBox.isChecked();
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isAccountChecked() {
        try {
            return this.accountView.protocolView.checkBox.isChecked();
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isSmsChecked() {
        try {
            return this.smsView.protocolView.checkBox.isChecked();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * From the account or SMS pane, error code 103513 forces exit. Otherwise, if auto login was
     * shown earlier, back returns to it with the consent box checked if either the account or SMS
     * box was. For example: auto, then account, then back shows auto again. From state 2197, back
     * returns to the SMS pane with the remembered tempPhone. Every other state notifies
     * backListener and finishes the activity.
     */
    public final void onBackPressed() {
        if (viewState == 2193 || viewState == 2194) {
            if (errorCode == 103513) {
                // Cleared so that this exit path does not later route back to auto login.
                pendingLogin = false;
                activity.isLoginShowing = false;
                if (backListener != null) {
                    backListener.onBack();
                }
                activity.finish();

            } else if (pendingLogin) {
                boolean isChecked = isAccountChecked() || isSmsChecked();
                showLoginView(2192, phoneNumber, isChecked);
            } else {
                activity.isLoginShowing = false;
                if (backListener != null) {
                    backListener.onBack();
                }
                activity.finish();
            }
        } else
        if (viewState == 2197) {
            // The soft-input mode is reset before the SMS pane is rebuilt.
            this.activity.getWindow().setSoftInputMode(34);
            showLoginView(2194, tempPhone, isSmsChecked());
        } else {
            pendingLogin = false;
            activity.isLoginShowing = false;
            if (backListener != null) {
                backListener.onBack();
            }
            activity.finish();
        }
    }

    /**
     * Returns null when the code-entry pane has not been created.
     */
    public final VerCodeInputView getVerCodeInput() {
        return vidcodeView != null ? vidcodeView.verCodeInputView : null;
    }

    /**
     * Static accessors like this one let the listener and callback classes read and drive this
     * view's private state.
     */
    public static LoginActivity getActivity(SsoAuthLoginView loginView) {
        return loginView.activity;
    }

    public static SsoAuthNewLoginAutoView getAutoLoginView(SsoAuthLoginView loginView) {
        return loginView.autoLoginView;
    }

    // Third-party login is only started once the protocol checkbox of the current page is checked
    public static void handleLoginClick(SsoAuthLoginView loginView, int eventType) {
        if (loginView.typeSelectedListener != null) {
            boolean consentGiven;
            if (loginView.loginMode == 2192) {
                consentGiven = loginView.isAutoChecked();
            } else if (loginView.loginMode == 2193) {
                consentGiven = loginView.isAccountChecked();
            } else if (loginView.loginMode == 2194) {
                consentGiven = loginView.isSmsChecked();
            } else {
                consentGiven = true;
            }
            if (!consentGiven) {
                JSONObject attr = new JSONObject();
                try {
                    attr.put("eventId", eventType);
                } catch (JSONException e) {
                }
                loginView.showThirdPartyDialog(4, attr);
            } else {
                HistoryInfoUtils.setAcceptProtocolTime2Sp(loginView.activity, CommonUtils.getLocalTimeStr());
                loginView.loginWithType(eventType);
            }
        }
    }

    public static boolean isAutoCheckedFor(SsoAuthLoginView loginView) {
        return loginView.isAutoChecked();
    }

    public static boolean isSmsCheckedFor(SsoAuthLoginView loginView) {
        return loginView.isSmsChecked();
    }

    public static boolean isAccountCheckedFor(SsoAuthLoginView loginView) {
        return loginView.isAccountChecked();
    }

    /**
     * The first int is passed on as the dialog's event id, not as a login type.
     */
    public static void showThirdPartyDialogFor(SsoAuthLoginView loginView, int eventType, JSONObject param) {

        loginView.showThirdPartyDialog(eventType, param);
    }

    /**
     * Unlike handleLoginClick, this path does not check consent or whether typeSelectedListener is
     * set.
     */
    public static void loginWithTypeFor(SsoAuthLoginView loginView, int eventType) {
        loginView.loginWithType(eventType);
    }

    /**
     * Stores the text and returns it, mirroring the value of the assignment.
     */
    public static String setPendingText(SsoAuthLoginView loginView, String text) {
        return loginView.pendingText = text;
    }

    public static int getLoginMode(SsoAuthLoginView loginView) {
        return loginView.loginMode;
    }

    public static SsoAuthNewLoginAccountAndPwdView getAccountView(SsoAuthLoginView loginView) {
        return loginView.accountView;
    }

    public static SsoAuthNewLoginSmsView getSmsView(SsoAuthLoginView loginView) {
        return loginView.smsView;
    }

    public static SsoAuthNewLoginSmsVidcodeView getVidcodeView(SsoAuthLoginView loginView) {
        return loginView.vidcodeView;
    }

    public static OnCloseListener getCloseListener(SsoAuthLoginView loginView) {
        return loginView.closeListener;
    }

    public static OnTipListener getTipListener(SsoAuthLoginView loginView) {
        return loginView.tipListener;
    }

    public static OnSubmitListener getSubmitListener(SsoAuthLoginView loginView) {
        return loginView.submitListener;
    }

    public static OnSmsListener getSmsListener(SsoAuthLoginView loginView) {
        return loginView.smsListener;
    }

    public static OnAccountListener getAccountListener(SsoAuthLoginView loginView) {
        return loginView.accountListener;
    }

    public static OnTypeSelectedListener getTypeSelectedListener(SsoAuthLoginView loginView) {
        return loginView.typeSelectedListener;
    }

    public static int getThemeColor(SsoAuthLoginView loginView) {
        return loginView.themeColor;
    }

    /**
     * Run just before the activity is finished on each exit path of onBackPressed.
     */
    public interface OnBackListener {
        void onBack();
    }

    /**
     * Receives the login type code that loginWithType resolves, either directly or after the
     * bind-phone dialog.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int loginType);
    }

    public interface OnSmsListener {
        void onSms(String text, boolean checked);
    }

    public interface OnAccountListener {
        void onAccount(String account, String password);
    }

    public interface OnSubmitListener {
        void onSubmit(String phone, String verificationCode);
    }

    public interface OnTipListener {
        void onTip(String message);
    }

    public interface OnCloseListener {
        void onClose();
    }
}
