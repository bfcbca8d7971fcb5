/*
 * Builds, entirely in code, the account-and-password panel of a pop-up sign-on view. It holds an
 * account field with a hidden history arrow, a password field, a protocol agreement check box with
 * two links, a login button with an overlaid spinner, and SMS-login and forgotten-password links.
 * The Activity constructor creates every child and reads theme, login type and the agreed flag
 * from the SdkConfig singleton. It then prefills the first saved account, and only after that
 * attaches the text watchers and click listeners. Those listener objects receive this view and
 * reach its private state through the static accessors, which is how the filled flags, dropdown
 * state and callbacks are shared. applyTheme later recolors the same children when the theme
 * changes.
 */
package com.cmcc.migusso.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.PrivacyActivity;
import com.cmcc.migusso.sdk.activity.UserProtocolActivity;
import com.cmcc.migusso.sdk.view.CircleButton;
import com.cmcc.migusso.sdk.view.ClearEditText;
import com.cmcc.migusso.sdk.view.PasswordEditText;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import cn.telvebex.gamehall.util.ResourceUtil;

import java.util.List;

import app.sso.ui.AccountTextWatcher;
import app.sso.ui.ClearFocusChangeListener;
import app.sso.ui.ClickDelegateListener;
import app.sso.ui.ActionClickListener;
import app.sso.ui.OpenIntentClickListener;
import app.sso.ui.PasswordTextWatcher;
import app.sso.ui.RememberCheckedListener;
import app.sso.ui.StartActivityClickListener;
import app.sso.ui.DropdownArrowClickListener;
import app.sso.ui.SdkConfig;

/**
 * Vertical LinearLayout whose children are created only by the Activity constructor; the
 * AttributeSet constructor leaves every child field null.
 */
public class PopUpSsoAuthNewLoginAccountAndPwdView extends LinearLayout {

    /**
     * Color supplied by the caller; passed to both input widgets and used for the account
     * underline while the account field has focus.
     */
    private int focusColor;
    /**
     * Written and read only through setDropdownOpen and isDropdownOpen; no method in this class
     * acts on it.
     */
    private boolean dropdownOpen = false;
    ClearEditText accountInput;
    public PasswordEditText passwordInput;
    public CheckBox rememberCheckBox;
    /**
     * Fixed ids let the protocol row chain its texts with RIGHT_OF rules: the agree text follows
     * the check box, the user protocol link follows the agree text, and so on along the row.
     */
    private final int checkBoxId = 980005;
    private final int agreeTextId = 980006;
    private final int userProtocolId = 980007;
    private final int andTextId = 980008;
    Drawable checkedDrawable;
    Drawable uncheckedDrawable;
    private Activity activity;
    CircleButton loginButton;
    ProgressBar loadingBar;
    /**
     * Both flags start false and change through setAccountFilled and setPasswordFilled, except
     * that the constructor sets accountFilled directly when it prefills a saved account, because
     * the account watcher is not attached yet at that point.
     */
    private boolean accountFilled = false;
    private boolean passwordFilled = false;
    /**
     * True only when HistoryInfoUtils returned at least one saved account; showDropdownArrowUp may
     * clear it, but nothing in this class sets it back to true.
     */
    private boolean hasUsers = false;
    private List<String> historyUsers = null;
    /**
     * Id that the account field's LEFT_OF rule refers to, so the field ends where the arrow
     * begins.
     */
    private int arrowId = 800001;
    private RelativeLayout inputContainer;
    private ImageView dropdownArrow;
    private View accountUnderline;
    private TextView smsLoginView;
    private TextView forgetPasswordView;
    /**
     * Neither callback is assigned in this class; they are handed out by getActionCallback and
     * getViewCallback, so they stay null until other code sets them.
     */
    ActionCallback actionCallback;
    ViewCallback viewCallback;

    public interface ViewCallback {
        void onClick(View widget);
    }

    public interface ActionCallback {
        void run();
    }

    /**
     * Adds children top to bottom in this order: input container, password field, protocol row,
     * button frame, link row. The order of addView calls is the visual order.
     */
    public PopUpSsoAuthNewLoginAccountAndPwdView(Activity activity, int focusColor) {
        super(activity);

        this.activity = activity;
        this.focusColor = focusColor;
        // MATCH_PARENT width, WRAP_CONTENT height, vertical orientation, transparent background
        // and horizontally centered children.
        this.setLayoutParams(new LayoutParams(-1, -2));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(0);
        this.requestFocus();
        this.setFocusableInTouchMode(true);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.inputContainer = new RelativeLayout(activity);
        // The container is 51dp tall, one more than the 50dp account field, so the 1dp underline
        // aligned to its bottom sits just below the field.
        LayoutParams containerParams = new LayoutParams(-1, ResUtil.dp2px(activity, 51.0f));
        containerParams.setMargins(ResUtil.dp2px(activity, 20.0f), ResUtil.dp2px(activity, 5.0f), ResUtil.dp2px(activity, 20.0f),
                0);
        this.addView(this.inputContainer, containerParams);
        this.dropdownArrow = new ImageView(activity);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(ResUtil.dp2px(activity, 44.0f),
                ResUtil.dp2px(activity, 44.0f));
        // ALIGN_PARENT_RIGHT plus CENTER_VERTICAL gives a 44dp square touch target on the right
        // edge; it starts GONE.
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.dropdownArrow.setId(this.arrowId);
        this.dropdownArrow.setImageDrawable(this.getResources().getDrawable(
                ResourceUtil.getDrawableId(this.activity, "sso_down")));
        // The arrow tint depends on themeMode. showDropdownArrowUp applies the same pair of tints
        // when it swaps in the up icon.
        if(SdkConfig.getInstance().themeMode == 1){
            CommonUtils.setColorFilter(this.dropdownArrow, -10066330);
        } else {
        	CommonUtils.setColorFilter(this.dropdownArrow, -2368033);
        }
        this.dropdownArrow.setBackgroundColor(0);
        this.dropdownArrow.setScaleType(ImageView.ScaleType.CENTER);
        this.dropdownArrow.setVisibility(View.GONE);
        this.inputContainer.addView(this.dropdownArrow, arrowParams);
        this.accountInput = new ClearEditText(activity, focusColor, ((byte)0));
        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(-1, ResUtil.dp2px(activity, 50.0f));
        // LEFT_OF the arrow, so the account text never runs under the arrow when it is visible.
        accountParams.addRule(RelativeLayout.LEFT_OF, this.dropdownArrow.getId());
        // This hint, and the input type set below, are both overwritten later by the login-type
        // switch.
        this.accountInput.setHint("手机/邮箱/用户名");
        if(SdkConfig.getInstance().themeMode == 0){
            this.accountInput.setTextColor(-13552066);
            this.accountInput.setHintTextColor(-5196875);
        } else {
            this.accountInput.setTextColor(-1);
            this.accountInput.setHintTextColor(-8947849);
        }
        this.accountInput.setTextSize(16.0f);
        this.accountInput.setLines(1);
        this.accountInput.setInputType(1);
        this.inputContainer.addView(this.accountInput, accountParams);
        this.accountUnderline = new View(activity);
        RelativeLayout.LayoutParams underlineParams = new RelativeLayout.LayoutParams(-1,
                ResUtil.dp2px(activity, 1.0f));
        // ALIGN_PARENT_BOTTOM puts the 1dp line under the field.
        underlineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if(SdkConfig.getInstance().themeMode == 0){
            this.accountUnderline.setBackgroundColor(-1644826);
        } else {
            this.accountUnderline.setBackgroundColor(-11184811);
        }
        this.inputContainer.addView(this.accountUnderline, underlineParams);
        this.passwordInput = new PasswordEditText(activity, focusColor);
        LayoutParams passwordParams = new LayoutParams(-1, ResUtil.dp2px(activity, 50.0f));
        passwordParams.setMargins(ResUtil.dp2px(activity, 20.0f), ResUtil.dp2px(activity, 2.0f),
                ResUtil.dp2px(activity, 20.0f), 0);
        this.passwordInput.setInputHint("密码");
        if(SdkConfig.getInstance().themeMode == 0){
            this.passwordInput.setInputTextColor(-13552066);
            this.passwordInput.setInputHintColor(-5196875);
        } else {
            this.passwordInput.setInputTextColor(-1);
            this.passwordInput.setInputHintColor(-8947849);
        }
        this.passwordInput.initStyle();
        this.passwordInput.initLayout();
        // Password input is capped at 35 characters; a pasted 40-character string keeps only its
        // first 35.
        this.passwordInput.setInputFilters(new InputFilter[] {new InputFilter.LengthFilter(35)});
        // 129 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD, so the typed
        // characters are masked.
        this.passwordInput.setEditInputType(129);
        this.addView(this.passwordInput, passwordParams);
        RelativeLayout protocolLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams protocolLayoutParams = new RelativeLayout.LayoutParams(-2,
                -2);
        protocolLayoutParams.setMargins(0, ResUtil.dp2px(this.activity, 11.0f), 0, 0);
        protocolLayout.setLayoutParams(protocolLayoutParams);
        // Protocol row: a RelativeLayout that chains the check box, the agree text, the user
        // protocol link, the joining text and the privacy link from left to right, all vertically
        // centered.
        this.addView(protocolLayout, protocolLayoutParams);

        this.rememberCheckBox = new CheckBox(this.activity);
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(-2, -2);
        checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.rememberCheckBox.setLayoutParams(checkBoxParams);
        this.rememberCheckBox.setPadding(ResUtil.dp2px(this.activity, 6.0f),
                ResUtil.dp2px(this.activity, 10.0f), 0, ResUtil.dp2px(this.activity,
                        10.0f));
        this.rememberCheckBox.setTextSize(11.0f);
        this.rememberCheckBox.setId(checkBoxId);
        this.rememberCheckBox.setTextColor(-6249563);
        protocolLayout.addView(this.rememberCheckBox);
        TextView agreeText = new TextView(this.activity);
        RelativeLayout.LayoutParams agreeParams = new RelativeLayout.LayoutParams(-2,
                -2);
        agreeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        agreeParams.addRule(RelativeLayout.RIGHT_OF, checkBoxId);
        agreeText.setLayoutParams(agreeParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if(!TextUtils.isEmpty("") ) {
            SdkConfig.getInstance();
            agreeText.setText("");
        } else {
            // The literal empty string is always empty, so each of these four checks takes the
            // else branch and shows the built-in text.
            agreeText.setText("同意");
        }

        agreeText.setTextColor(-6249563);
        agreeText.setId(agreeTextId);
        agreeText.setTextSize(11.0f);
        protocolLayout.addView(agreeText);
        TextView userProtocolText = new TextView(this.activity);
        RelativeLayout.LayoutParams userProtocolParams = new RelativeLayout.LayoutParams(-2,
                -2);
        userProtocolParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userProtocolParams.addRule(RelativeLayout.RIGHT_OF, agreeTextId);
        userProtocolText.setLayoutParams(userProtocolParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if(!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
            userProtocolText.setText("");
        } else {
            userProtocolText.setText("《示例用户服务协议》");
        }

        // Both links take their color from the main_theme_color resource, not from themeMode, so
        // they look the same in either theme.
        userProtocolText.setTextColor(this.getResources().getColor(ResourceUtil.getColorId(this.activity,
                "main_theme_color")));
        userProtocolText.setId(userProtocolId);
        userProtocolText.setTextSize(11.0f);
        protocolLayout.addView(userProtocolText);
        TextView andText = new TextView(this.activity);
        RelativeLayout.LayoutParams andParams = new RelativeLayout.LayoutParams(-2,
                -2);
        andParams.addRule(RelativeLayout.CENTER_VERTICAL);
        andParams.addRule(RelativeLayout.RIGHT_OF, userProtocolId);
        andText.setLayoutParams(andParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if(!TextUtils.isEmpty("")){
            SdkConfig.getInstance();
            andText.setText("");
        } else {
            andText.setText("和");
        }

        andText.setTextColor(-6249563);
        andText.setId(andTextId);
        andText.setTextSize(11.0f);
        protocolLayout.addView(andText);
        TextView privacyText = new TextView(this.activity);
        RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(-2,
                -2);
        privacyParams.addRule(RelativeLayout.CENTER_VERTICAL);
        privacyParams.addRule(RelativeLayout.RIGHT_OF, andTextId);
        privacyText.setLayoutParams(privacyParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if(!TextUtils.isEmpty("")){
            SdkConfig.getInstance();
            privacyText.setText("");
        } else {
            privacyText.setText("《隐私政策》");
        }

        privacyText.setTextSize(11.0f);
        privacyText.setTextColor(this.getResources().getColor(
                ResourceUtil.getColorId(this.activity, "main_theme_color")));
        protocolLayout.addView(privacyText);
        // Each link gets its own listener object that holds this view and the Intent for its
        // target activity.
        Intent userProtocolIntent = new Intent(this.activity, UserProtocolActivity.class);
        Intent privacyIntent = new Intent(this.activity, PrivacyActivity.class);
        userProtocolText.setOnClickListener(new StartActivityClickListener(this, userProtocolIntent));
        privacyText.setOnClickListener(new OpenIntentClickListener(this, privacyIntent));
        this.checkedDrawable = this.getResources().getDrawable(
                ResourceUtil.getDrawableId(this.activity, "sso_ic_checked"));
        this.uncheckedDrawable = this.getResources().getDrawable(
                ResourceUtil.getDrawableId(this.activity, "sso_ic_unchecked"));
        // The unchecked drawable is set first. The listener is attached before setChecked, so a
        // true protocolChecked changes the default unchecked state and reaches the listener, while
        // false changes nothing and fires no event.
        this.rememberCheckBox.setButtonDrawable(this.uncheckedDrawable);
        this.rememberCheckBox.setOnCheckedChangeListener(new RememberCheckedListener(this));
        boolean checked = SdkConfig.getInstance().protocolChecked;
        this.rememberCheckBox.setChecked(checked);
        // Frame that stacks the login button and the loading spinner in the same area, with 16dp
        // side margins.
        FrameLayout buttonFrame = new FrameLayout(activity);
        LayoutParams buttonFrameParams = new LayoutParams(-1, -2);
        CommonUtils.isXiaoPin(this.activity);
        int sideMargin = ResUtil.dp2px(activity,16f);
        buttonFrameParams.setMargins(sideMargin, ResUtil.dp2px(activity, 4.0f),
                sideMargin, 0);
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(-1,
                ResUtil.dp2px(activity, 44.0f));
        buttonFrame.setForegroundGravity(17);
        LinearLayout buttonLayout = new LinearLayout(activity);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        this.loginButton = new CircleButton(activity, 50f,false);
        LayoutParams loginButtonParams = new LayoutParams(-1, ResUtil.dp2px(activity, 44.0f));
        this.loginButton.setTextSize(17.0f);
        this.loginButton.setText("登录");
        // Starts disabled and is not enabled anywhere in this class; getLoginButton hands it to
        // the listener classes.
        this.loginButton.setEnabled(false);
        buttonLayout.addView(this.loginButton, loginButtonParams);
        buttonFrame.addView(buttonLayout, buttonLayoutParams);
        // The indeterminate spinner starts GONE. Gravity 21 is RIGHT combined with
        // CENTER_VERTICAL, so with its 14dp size and 16dp right margin it overlays the right end
        // of the 44dp-tall button.
        this.loadingBar = new ProgressBar(activity);
        this.loadingBar.setVisibility(View.GONE);
        this.loadingBar.setIndeterminate(true);
        this.loadingBar.setIndeterminateDrawable(this.getResources().getDrawable(
                ResourceUtil.getDrawableId(activity, "sso_loading")));
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                ResUtil.dp2px(activity, 14.0f), ResUtil.dp2px(activity, 14.0f));
        loadingParams.gravity = 21;
        loadingParams.setMargins(0, 0, ResUtil.dp2px(activity, 16.0f), 0);
        buttonFrame.addView(this.loadingBar, loadingParams);
        this.addView(buttonFrame, buttonFrameParams);
        // Link row: the SMS-login text is aligned to the parent's left and the forgotten-password
        // text to its right, both vertically centered.
        RelativeLayout linkLayout = new RelativeLayout(activity);
        LayoutParams linkLayoutParams = new LayoutParams(-1, -2);
        linkLayoutParams.setMargins(ResUtil.dp2px(activity, 24.0f), ResUtil.dp2px(activity, 16.0f),
                ResUtil.dp2px(activity, 24.0f), ResUtil.dp2px(activity, 18.0f));
        this.addView(linkLayout, linkLayoutParams);
        this.smsLoginView = new TextView(activity);
        RelativeLayout.LayoutParams smsLoginParams = new RelativeLayout.LayoutParams(-2,
                -2);
        smsLoginParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        smsLoginParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.smsLoginView.setText("验证码登录");
        this.smsLoginView.setTextSize(14.0f);

        if(SdkConfig.getInstance().themeMode == 0){
            this.smsLoginView.setTextColor(-10657694);
        } else{
            this.smsLoginView.setTextColor(-7829368);
        }

        this.smsLoginView.setGravity(Gravity.LEFT);
        // The two links use different listener classes, each given this view.
        this.smsLoginView.setOnClickListener(new ClickDelegateListener(this));
        linkLayout.addView(this.smsLoginView, smsLoginParams);
        this.forgetPasswordView = new TextView(activity);
        RelativeLayout.LayoutParams forgetPasswordParams = new RelativeLayout.LayoutParams(-2,
                -2);
        forgetPasswordParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forgetPasswordParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.forgetPasswordView.setText("忘记密码");
        this.forgetPasswordView.setTextSize(14.0f);

        if(SdkConfig.getInstance().themeMode == 0){
            this.forgetPasswordView.setTextColor(-10657694);
        } else{
            this.forgetPasswordView.setTextColor(-7829368);
        }
        this.forgetPasswordView.setGravity(Gravity.LEFT);
        this.forgetPasswordView.setOnClickListener(new ActionClickListener(this));
        linkLayout.addView(this.forgetPasswordView, forgetPasswordParams);

        // loginType picks the account rules. 1, and any value not listed, keeps 40 characters,
        // text input and the broad hint. 2 keeps 40 characters but narrows the hint. 3 allows 11
        // characters with TYPE_CLASS_NUMBER input.
        int loginType = SdkConfig.getInstance().loginType;
        EditText usernameField = this.accountInput;
        InputFilter[] filterArray = new InputFilter[] {new InputFilter.LengthFilter(40)};
        int inputType = 1;
        String hintText = "手机号/用户名/邮箱";

        switch(loginType) {
        case 1: {
            filterArray = new InputFilter[] {new InputFilter.LengthFilter(40)};
            break;
        }
        case 2: {
            filterArray = new InputFilter[] {new InputFilter.LengthFilter(40)};
            hintText = "手机号/邮箱";
            break;
        }
        case 3: {
            filterArray = new InputFilter[] {new InputFilter.LengthFilter(11)};
            hintText = "手机号";
            inputType = 2;
            break;
        }
        }

        // Filters are in place before the saved account is prefilled, and TextView.setText runs
        // them. With loginType 3, a saved 13-character account would appear cut to its first 11
        // characters.
        usernameField.setHint(hintText);
        usernameField.setFilters(filterArray);
        usernameField.setInputType(inputType);
        // Read once here. The first entry of the list becomes the prefilled account, and an empty
        // or null list leaves the field blank.
        this.historyUsers = HistoryInfoUtils.getUsers(this.activity);
        if(this.historyUsers == null || this.historyUsers.size() == 0) {
            this.hasUsers = false;
        } else {
            // The prefill happens before the watcher is attached below, so the watcher never sees
            // it and accountFilled has to be set by hand.
            this.accountInput.setText(this.historyUsers.get(0));
            this.accountFilled = true;
            this.hasUsers = true;
        }
        // All listeners are attached last, so none of them fires during the setup above.
        this.accountInput.addTextChangedListener(new AccountTextWatcher(this));
        this.passwordInput.addInputTextWatcher(new PasswordTextWatcher(this));
        // Set as a field on ClearEditText rather than through setOnFocusChangeListener.
        this.accountInput.focusListener = new ClearFocusChangeListener(this);
        this.dropdownArrow.setOnClickListener(new DropdownArrowClickListener(this));
    }

    /**
     * Only calls super, so the child fields and activity stay null. getAccount then returns null,
     * and showDropdownArrowUp does nothing for such an instance.
     */
    public PopUpSsoAuthNewLoginAccountAndPwdView(Context context, AttributeSet set) {
        super(context, set);
    }

    // Accessors used by the listener classes.
    public static Drawable getCheckedDrawable(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.checkedDrawable;
    }

    /**
     * Static setters store the flag and return the same value, so a caller can set and test it in
     * one expression.
     */
    public static boolean setAccountFilled(PopUpSsoAuthNewLoginAccountAndPwdView view, boolean accountFilled) {
        view.accountFilled = accountFilled;
        return accountFilled;
    }

    public static Drawable getUncheckedDrawable(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.uncheckedDrawable;
    }

    public static boolean setPasswordFilled(PopUpSsoAuthNewLoginAccountAndPwdView view, boolean passwordFilled) {
        view.passwordFilled = passwordFilled;
        return passwordFilled;
    }

    public static CheckBox getRememberCheckBox(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.rememberCheckBox;
    }

    public static boolean setDropdownOpen(PopUpSsoAuthNewLoginAccountAndPwdView view, boolean dropdownOpen) {
        view.dropdownOpen = dropdownOpen;
        return dropdownOpen;
    }

    public static ViewCallback getViewCallback(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.viewCallback;
    }

    public static ActionCallback getActionCallback(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.actionCallback;
    }

    public static Activity getHostActivity(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.activity;
    }

    public static ClearEditText getAccountInput(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.accountInput;
    }

    public static boolean hasHistoryUsers(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.hasUsers;
    }

    public static boolean isAccountFilled(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.accountFilled;
    }

    public static boolean isPasswordFilled(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.passwordFilled;
    }

    public static CircleButton getLoginButton(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.loginButton;
    }

    public static int getFocusColor(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.focusColor;
    }

    public static View getAccountUnderline(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.accountUnderline;
    }

    public static ImageView getDropdownArrow(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.dropdownArrow;
    }

    public static boolean isDropdownOpen(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        return view.dropdownOpen;
    }

    /**
     * Swaps the arrow to the up icon and applies the themeMode tint to it. Does nothing when
     * activity is null. Clears hasUsers when the history list is null or empty, but never sets it
     * to true.
     */
    public static void showDropdownArrowUp(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        if (view.activity != null) {
            view.dropdownArrow.setImageDrawable(view.getResources().getDrawable(
                    ResourceUtil.getDrawableId(view.activity, "sso_up")));
            if (SdkConfig.getInstance().themeMode == 1) {
                CommonUtils.setColorFilter(view.dropdownArrow, -10066330);
            } else {
                CommonUtils.setColorFilter(view.dropdownArrow, -2368033);
            }
            List<String> users = view.historyUsers;
            if (users == null || users.size() == 0) {
                view.hasUsers = false;
            }
        }
    }

    /**
     * Returns the account text with leading and trailing whitespace removed, so " user01 " gives
     * "user01". Returns null only when the field was never built.
     */
    public final String getAccount() {
        if(this.accountInput != null) {
            return this.accountInput.getText().toString().trim();
        }

        return null;
    }

    // theme 0 is the light theme, anything else the dark one
    public final void applyTheme(int theme) {
        try {
            if(theme == 0) {
                CommonUtils.setColorFilter(this.dropdownArrow, -2368033);
                this.accountInput.setTextColor(-13552066);
                this.accountInput.setHintTextColor(-5196875);
                if(this.accountInput.isFocused()) {
                    this.accountUnderline.setBackgroundColor(this.focusColor);
                } else {
                    this.accountUnderline.setBackgroundColor(-1644826);
                }

                this.passwordInput.setInputTextColor(-13552066);
                this.passwordInput.setInputHintColor(-5196875);
                this.smsLoginView.setTextColor(-10657694);
                this.forgetPasswordView.setTextColor(-10657694);
            } else {
                CommonUtils.setColorFilter(this.dropdownArrow, -10066330);
                this.accountInput.setTextColor(-1);
                this.accountInput.setHintTextColor(-8947849);
                if(this.accountInput.isFocused()) {
                    this.accountUnderline.setBackgroundColor(this.focusColor);
                } else {
                    this.accountUnderline.setBackgroundColor(-11184811);
                }

                this.passwordInput.setInputTextColor(-1);
                this.passwordInput.setInputHintColor(-8947849);
                this.smsLoginView.setTextColor(-7829368);
                this.forgetPasswordView.setTextColor(-7829368);
            }

            // The child widgets recolor their own internal parts last, after the colors set
            // directly above.
            this.accountInput.applyTheme(theme);
            this.passwordInput.applyTheme(theme);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void noop() {

    }
}
