/*
 * Builds and drives a half-screen login panel for HalfScreenLoginActivity. It swaps one of three
 * forms (one-click, account and password, or SMS) into a shared content area that sits between a
 * title header and a row of third-party login icons. The constructor only reads the colors,
 * creates the loading dialog and notes the screen size, so buildLayout must run before showView,
 * updateTitle, applyTheme or setButtonsEnabled, because those use the TV_title, LL_content,
 * LV_content and bottomView it creates. showView stores loginType and calls one show method. That
 * method clears LV_content, reuses or lazily creates the matching form, and points progressBar at
 * that form's bar, so showLoading and hideLoading animate whichever form is active. The public
 * listener fields and static accessors let outside click and callback classes reach this view's
 * state.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.common.ThirdEventProcess;
import com.cmcc.migusso.ssoutil.EncUtil;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import cn.telvebex.gamehall.util.ResourceUtil;

import java.util.Map;

import app.sso.ui.CloseClickListener;
import app.sso.ui.ThirdLogin4Click3;
import app.sso.ui.ThirdLogin4Click4;
import app.sso.ui.ThirdLogin5Click1;
import app.sso.ui.ThirdLogin5Click2;
import app.sso.ui.ThirdLogin5Click3;
import app.sso.ui.ThirdLogin5Click4;
import app.sso.ui.ThirdLogin5Click5;
import app.sso.ui.ThirdLogin6Click1;
import app.sso.ui.ThirdLogin6Click2;
import app.sso.ui.ThirdLogin6Click3;
import app.sso.ui.SingleThirdLoginClick;
import app.sso.ui.ThirdLogin6Click4;
import app.sso.ui.ThirdLogin6Click5;
import app.sso.ui.ThirdLogin6Click6;
import app.sso.ui.AutoViewCallback;
import app.sso.ui.AutoLoginClick;
import app.sso.ui.SmsViewCallback;
import app.sso.ui.SmsSendClick;
import app.sso.ui.SmsBackClick;
import app.sso.ui.AccountViewCallback;
import app.sso.ui.AccountBackClick;
import app.sso.ui.PairFirstThirdLoginClick;
import app.sso.ui.LoginViewHandler;
import app.sso.ui.SmsHintClickableSpan;
import app.sso.ui.PairSecondThirdLoginClick;
import app.sso.ui.ThirdLogin3Click1;
import app.sso.ui.ThirdLogin3Click2;
import app.sso.ui.ThirdLogin3Click3;
import app.sso.ui.ThirdLogin4Click1;
import app.sso.ui.ThirdLogin4Click2;
import app.sso.ui.SdkConfig;
import app.sso.ui.LoadingDialog;

public class SsoHalfScreenLoginView extends RelativeLayout implements View.OnLayoutChangeListener {

    public RelativeLayout LL_content;
    private RelativeLayout.LayoutParams contentParams;
    private ImageView closeButton;
    public TypeListener typeListener;
    public AutoListener autoListener;
    public PasswordListener passwordListener;
    public SmsListener smsListener;
    public AccountListener accountListener;
    public BackListener backListener;
    public CloseListener closeListener;
    /**
     * Fixed view ids. headerId and bottomId are targets of the BELOW and ABOVE rules in
     * buildLayout, and the three form ids let setButtonsEnabled tell which form is the first child
     * of LV_content.
     */
    private int headerId = 19000;
    private int bottomId = 19002;
    private int autoViewId = 980001;
    private int accountViewId = 980002;
    private int smsViewId = 980003;
    private boolean compactScreen = false;// 第三方登录较多且屏幕高度较小
    public CountDownTimer smsCountDownTimer;
    public CountDownTimer autoCountDownTimer;
    public boolean cancelable = false;
    /** Whether the number of the last SMS code has a full account; set by the code's reply. */
    public boolean miguPassport;
    /**
     * Starts at the value that showView maps to the one-click form; showView overwrites it with
     * every type it is given, even a type it does not handle.
     */
    public int loginType = 2192;
    public SsoAuthLoginAutoView autoView;
    public SsoAuthLoginAccountAndPwdView accountView;
    public SsoAuthLoginSmsView smsView;
    /**
     * Points at the progress bar of the form shown most recently; it stays null until the first
     * show method runs.
     */
    private ProgressBar progressBar;
    private int themeColor; // 主题色
    private int disabledColor; // 禁用状态颜色
    private SsoAuthLoginBottomView bottomView;
    private LinearLayout LV_content;
    private TextView TV_title;
    public HalfScreenLoginActivity activity;
    private Map<Integer, ThirdEventProcess> thirdProcesses;// 第三方登录处理
    private String phoneNumber;
    public Handler handler = new LoginViewHandler(this);
    private LoadingDialog dialog;

    public SsoHalfScreenLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates no children; until buildLayout is called the view is an empty, transparent,
     * full-size container whose gravity is set to the bottom.
     */
    public SsoHalfScreenLoginView(HalfScreenLoginActivity context, String expectNumber, Map<Integer, ThirdEventProcess> thirdProcesses) {
        super(context);
        activity = context;
        this.thirdProcesses = thirdProcesses;
        phoneNumber = expectNumber;
        themeColor = getResources().getColor(ResourceUtil.getColorId(context, "sso_color_maintheme"));
        disabledColor = getResources().getColor(ResourceUtil.getColorId(context, "sso_color_notenable"));
        LayoutParams params = new LayoutParams(-1, -1);
        setLayoutParams(params);
        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.BOTTOM);
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
        }
        // compactScreen becomes true only when there are more than four third-party entries and
        // the display is at most 800 px tall. For example, 5 entries on a 720 px screen give true.
        // With a null map or four or fewer entries it keeps its false default.
        if (thirdProcesses != null && thirdProcesses.size() > 4) {
            int height = this.getResources().getDisplayMetrics().heightPixels;
            if (height <= 800) { // 高度较小屏幕适配
                compactScreen = true;
            } else {
                compactScreen = false;
            }
        }

        this.addOnLayoutChangeListener(this);
    }

    /**
     * These static accessors return the given view's fields with no null check, so passing a null
     * view throws NullPointerException.
     */
    public static HalfScreenLoginActivity getActivity(SsoHalfScreenLoginView view) {
        return view.activity;
    }

    public static CloseListener getCloseListener(SsoHalfScreenLoginView view) {
        return view.closeListener;
    }

    public static TypeListener getTypeListener(SsoHalfScreenLoginView view) {
        return view.typeListener;
    }

    public static BackListener getBackListener(SsoHalfScreenLoginView view) {
        return view.backListener;
    }

    public static SsoAuthLoginSmsView getSmsView(SsoHalfScreenLoginView view) {
        return view.smsView;
    }

    public static SmsListener getSmsListener(SsoHalfScreenLoginView view) {
        return view.smsListener;
    }

    public static PasswordListener getPasswordListener(SsoHalfScreenLoginView view) {
        return view.passwordListener;
    }

    public static SsoAuthLoginAccountAndPwdView getAccountView(SsoHalfScreenLoginView view) {
        return view.accountView;
    }

    public static AutoListener getAutoListener(SsoHalfScreenLoginView view) {
        return view.autoListener;
    }

    public static int getThemeColor(SsoHalfScreenLoginView view) {
        return view.themeColor;
    }

    public static int getDisabledColor(SsoHalfScreenLoginView view) {
        return view.disabledColor;
    }

    public static AccountListener getAccountListener(SsoHalfScreenLoginView view) {
        return view.accountListener;
    }

    /**
     * 依序添加各个元素
     */
    public final void buildLayout() {

        // Builds the panel in order: rounded card, header with title and close button, bottom icon
        // row, then the content column stretched between them. Later methods depend on the fields
        // assigned here.
        LL_content = new RelativeLayout(activity);
        RelativeLayout.LayoutParams headerParams;
        // On every API level except 26 the card is full width, 440 dp tall and bottom-aligned. On
        // 26 the portrait case does the same, but landscape makes a card heightPixels wide and 90%
        // of that tall, centred horizontally; a 1080 px tall screen gives a 1080 x 972 px card.
        // Any exception falls back to the portrait layout.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            contentParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, ResUtil.dp2px(activity, 440));
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            try {
                int i = getResources().getConfiguration().orientation;
                if (i != Configuration.ORIENTATION_LANDSCAPE) {
                    contentParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, ResUtil.dp2px(activity, 440));
                    contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    int heightPixels = this.getResources().getDisplayMetrics().heightPixels;
                    contentParams = new RelativeLayout.LayoutParams(
                            heightPixels, Math.round(heightPixels * 0.9f));
                    contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }

            } catch (Exception e) {
                contentParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, ResUtil.dp2px(activity, 440));
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                e.getLocalizedMessage();
            }
        }


        GradientDrawable gd = new GradientDrawable();//创建drawable
        if (SdkConfig.getInstance().themeMode == 0) {
            gd.setColor(0xFFFCFCFC);
        } else {
            gd.setColor(0xFF111111);
        }
        // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded, by 45 px.
        gd.setCornerRadii(new float[]{45, 45, 45, 45, 0, 0, 0, 0});
        LL_content.setBackgroundDrawable(gd);

        addView(LL_content, contentParams);


        // 标题栏RL
        RelativeLayout RL_header = new RelativeLayout(activity);
        RL_header.setId(headerId);
        headerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(0, ResUtil.dp2px(activity, 11), 0, 0);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        LL_content.addView(RL_header, headerParams);
        // 标题
        TV_title = new TextView(activity);
        RelativeLayout.LayoutParams title_lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Must come after TV_title is created, because updateTitle writes to it; it sets the
        // one-click title, or the configured title, before any form is shown.
        updateTitle(0);

        if (SdkConfig.getInstance().themeMode == 0) {
            TV_title.setTextColor(0xFF31363E);
        } else {
            TV_title.setTextColor(0xFFFFFFFF);
        }
        TV_title.setTextSize(16f);
        RL_header.addView(TV_title, title_lp);

        // 关闭按钮
        closeButton = new ImageView(activity);
        LayoutParams closeParams = new LayoutParams(ResUtil.dp2px(activity, 28), ResUtil.dp2px(activity, 28));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, 0, ResUtil.dp2px(activity, 11), 0);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setImageResource(ResourceUtil.getDrawableId(activity, "sso_icon_dialog_close"));
        // The close icon is tinted against the theme: themeMode 1 gets one tint, and every other
        // value gets the same tint as the light title text.
        if (SdkConfig.getInstance().themeMode == 1) {
            CommonUtils.setColorFilter(closeButton, 0xFFFFFFFF);
        } else {
            CommonUtils.setColorFilter(closeButton, 0xFF31363E);
        }
        RL_header.addView(closeButton, closeParams);

        closeButton.setOnClickListener(new CloseClickListener(this));

        RelativeLayout.LayoutParams bottomParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.bottomMargin = ResUtil.dp2px(activity, 20);
        bottomView = new SsoAuthLoginBottomView(activity, thirdProcesses);
        // The id has to be set before LL_params uses it in the ABOVE rule below. bindBottomClicks
        // has to follow creation because it reads the icon fields of bottomView.
        bottomView.setId(bottomId);
        bindBottomClicks();
        LL_content.addView(bottomView, bottomParams);
        LinearLayout LV_parent = new LinearLayout(activity);
        LV_parent.setOrientation(LinearLayout.VERTICAL);
        LV_parent.setGravity(Gravity.CENTER_HORIZONTAL);

        // Height -1 is MATCH_PARENT; together with the BELOW and ABOVE rules, the column fills
        // exactly the space between the header and the icon row.
        RelativeLayout.LayoutParams LL_params = new LayoutParams(
                LayoutParams.MATCH_PARENT, -1);
        LL_params.addRule(RelativeLayout.BELOW, RL_header.getId());
        LL_params.addRule(RelativeLayout.ABOVE, bottomView.getId());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);

        // LV_content is the single slot that each show method empties and refills with one form.
        LV_content = new LinearLayout(activity);
        LV_content.setOrientation(LinearLayout.VERTICAL);


        LV_parent.addView(LV_content, params);
        LL_content.addView(LV_parent, LL_params);
    }

    /**
     * Attaches a separate set of listener classes for each map size from 1 to 6, one listener per
     * visible icon. A null map, an empty map or more than six entries attaches nothing.
     * setButtonsEnabled mirrors this size switch.
     */
    private void bindBottomClicks() {
        if (thirdProcesses != null) {
            if (thirdProcesses.size() == 1) {
                bottomView.firstIcon.setOnClickListener(new SingleThirdLoginClick(this));
            } else if (thirdProcesses.size() == 2) {
                bottomView.firstIcon.setOnClickListener(new PairFirstThirdLoginClick(this));
                bottomView.secondIcon.setOnClickListener(new PairSecondThirdLoginClick(this));
            } else if (thirdProcesses.size() == 3) {
                bottomView.firstIcon.setOnClickListener(new ThirdLogin3Click1(this));
                bottomView.secondIcon.setOnClickListener(new ThirdLogin3Click2(this));
                bottomView.thirdIcon.setOnClickListener(new ThirdLogin3Click3(this));
            } else if (thirdProcesses.size() == 4) {
                bottomView.firstIcon.setOnClickListener(new ThirdLogin4Click1(this));
                bottomView.secondIcon.setOnClickListener(new ThirdLogin4Click2(this));
                bottomView.thirdIcon.setOnClickListener(new ThirdLogin4Click3(this));
                bottomView.fourthIcon.setOnClickListener(new ThirdLogin4Click4(this));
            } else if (thirdProcesses.size() == 5) {
                bottomView.firstIcon.setOnClickListener(new ThirdLogin5Click1(this));
                bottomView.secondIcon.setOnClickListener(new ThirdLogin5Click2(this));
                bottomView.thirdIcon.setOnClickListener(new ThirdLogin5Click3(this));
                bottomView.fourthIcon.setOnClickListener(new ThirdLogin5Click4(this));
                bottomView.fifthIcon.setOnClickListener(new ThirdLogin5Click5(this));
            } else if (thirdProcesses.size() == 6) {
                bottomView.firstIcon.setOnClickListener(new ThirdLogin6Click1(this));
                bottomView.secondIcon.setOnClickListener(new ThirdLogin6Click2(this));
                bottomView.thirdIcon.setOnClickListener(new ThirdLogin6Click3(this));
                bottomView.fourthIcon.setOnClickListener(new ThirdLogin6Click4(this));
                bottomView.fifthIcon.setOnClickListener(new ThirdLogin6Click5(this));
                bottomView.sixthIcon.setOnClickListener(new ThirdLogin6Click6(this));
            }
        }
    }

    /**
     * Passes false to setWindowSecure here and in the SMS form, and true only for the account and
     * password form. The phone number is used only when the view is first created; later calls
     * reuse the existing autoView and ignore the phone argument. The callback and click listener
     * are replaced on every call.
     */
    private void showAutoLogin(String phone) {
        CommonUtils.setWindowSecure(activity, false, SdkConfig.getInstance().windowSecure);
        updateTitle(0);
        if (LV_content.getChildCount() > 0) {
            LV_content.removeAllViews();
        }
        if (autoView == null) {
            autoView = new SsoAuthLoginAutoView(activity, phone);
            autoView.setId(autoViewId);
        }
        progressBar = autoView.progressBar;
        LinearLayout.LayoutParams AutoParams = new LinearLayout.LayoutParams(-1,
                -2);
        AutoParams.topMargin = ResUtil.dp2px(activity, 20);
        autoView.callback = new AutoViewCallback(this);
        autoView.loginButton.setOnClickListener(new AutoLoginClick(this));
        LV_content.addView(autoView, AutoParams);
    }

    /**
     * Reuses accountView across switches. setPhone runs only for a non-empty phone, so showing the
     * form again with "" leaves whatever the field already held.
     */
    private void showAccountLogin(String phone) {
        CommonUtils.setWindowSecure(activity, true, SdkConfig.getInstance().windowSecure);
        updateTitle(1);
        if (LV_content.getChildCount() > 0) {
            LV_content.removeAllViews();
        }
        if (accountView == null) {
            accountView = new SsoAuthLoginAccountAndPwdView(
                    activity, themeColor);
            accountView.setId(accountViewId);
        }
        progressBar = accountView.progressBar;
        LinearLayout.LayoutParams accoutParams = new LinearLayout.LayoutParams(
                -1, -2);
        if (!TextUtils.isEmpty(phone)) {
            accountView.setPhone(phone);
        }

        accountView.callback = new AccountViewCallback(this);
        accountView.backButton.setOnClickListener(new AccountBackClick(this));
        LV_content.addView(accountView, accoutParams);
    }

    /**
     * The send and back listeners are rebound on every call. Like the account form, the phone is
     * applied only when it is non-empty, so earlier input survives a switch back.
     */
    private void showSmsLogin(String phone) {
        CommonUtils.setWindowSecure(activity, false, SdkConfig.getInstance().windowSecure);
        updateTitle(2);
        if (LV_content.getChildCount() > 0) {
            LV_content.removeAllViews();
        }
        if (smsView == null) {
            smsView = new SsoAuthLoginSmsView(activity, themeColor);
            smsView.setId(smsViewId);
        }
        progressBar = smsView.progressBar;
        LinearLayout.LayoutParams smsParams = new LinearLayout.LayoutParams(-1,
                -2);
        smsView.callback = new SmsViewCallback(this);
        if (!TextUtils.isEmpty(phone)) {
            smsView.setPhone(phone);
        }

        smsView.sendButton.setOnClickListener(new SmsSendClick(this));
        smsView.backButton.setOnClickListener(new SmsBackClick(this));
        LV_content.addView(smsView, smsParams);
    }

    /**
     * A non-empty configured loginTitle replaces the title for every type. Otherwise 0, 1 and 2
     * choose the one-click, account and SMS titles, and any other type leaves the current text
     * unchanged.
     */
    private void updateTitle(int type) {
        if (TextUtils.isEmpty(SdkConfig.getInstance().loginTitle)) {
            switch (type) {
                case 0:
                    TV_title.setText("一键登录");

                    break;
                case 1:
                    TV_title.setText("帐密登录");
                    break;
                case 2:
                    TV_title.setText("短信登录");
                    break;
            }
        } else {
            TV_title.setText(SdkConfig.getInstance().loginTitle);
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {

    }


    /**
     * Theme 0 applies the same light card, tint and title colours as buildLayout uses for
     * themeMode 0, and every other value applies the dark ones. Only forms that already exist are
     * re-themed, and buildLayout must have run first because LL_content, closeButton and TV_title
     * are dereferenced.
     */
    public final void applyTheme(int theme) {
        if (theme == 0) {
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(0xFFFCFCFC);
            gd.setCornerRadii(new float[]{45, 45, 45, 45, 0, 0, 0, 0});
            LL_content.setBackgroundDrawable(gd);
            CommonUtils.setColorFilter(closeButton, 0xFF31363E);
            TV_title.setTextColor(0xFF31363E);
        } else {
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(0xFF111111);
            gd.setCornerRadii(new float[]{45, 45, 45, 45, 0, 0, 0, 0});
            LL_content.setBackgroundDrawable(gd);
            CommonUtils.setColorFilter(closeButton, 0xFFFFFFFF);
            TV_title.setTextColor(0xFFFFFFFF);
        }
        if (autoView != null) {
            autoView.applyTheme(theme);
        }
        if (smsView != null) {
            smsView.applyTheme(theme);
        }
        if (accountView != null) {
            accountView.applyTheme(theme);
        }

    }

    /**
     * 2192 shows the one-click form, 2193 the account form and 2194 the SMS form, and the privacy
     * checkbox is set after the show call because that call may create the form. A phone that
     * fails EncUtil.isRightPhoneNum is replaced with "", so the account field keeps its previous
     * content. Any other type only updates loginType.
     */
    public final void showView(int type, String phone, boolean isChecked) {
        loginType = type;
        switch (loginType) {
            case 2192:
                showAutoLogin(phone);
                autoView.privacyView.checkBox.setChecked(isChecked);
                break;
            case 2193:
                if (EncUtil.isRightPhoneNum(phone)) {
                    showAccountLogin(phone);
                } else {
                    showAccountLogin("");
                }
                accountView.privacyView.checkBox.setChecked(isChecked);
                break;
            case 2194:
                showSmsLogin(phone);
                smsView.privacyView.checkBox.setChecked(isChecked);
                break;
        }
    }

    /**
     * true dismisses the dialog and false shows it, so the flag names the target state. On Android
     * Q and later the controls are disabled while it shows and re-enabled on dismissal. Nothing
     * happens when dialog is null, and any exception is printed and swallowed.
     */
    public final void setDialogDismissed(boolean dismissed) {
        try {
            if (dismissed) {
                if (dialog != null) {
                    dialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        setButtonsEnabled(true);
                    }
                }
            } else {
                if (dialog != null) {
                    dialog.show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        setButtonsEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon part follows the same size switch as bindBottomClicks, so only icons that have
     * listeners change state. The active form is found by the id of the first child of LV_content,
     * checked in the order account, one-click, SMS, and only that form's controls are toggled.
     */
    private void setButtonsEnabled(boolean enabled) {
        if (closeButton != null) {
            closeButton.setEnabled(enabled);
        }
        if (bottomView != null) {
            if (thirdProcesses != null) {
                if (thirdProcesses.size() == 1) {
                    bottomView.firstIcon.setEnabled(enabled);
                } else if (thirdProcesses.size() == 2) {
                    bottomView.firstIcon.setEnabled(enabled);
                    bottomView.secondIcon.setEnabled(enabled);
                } else if (thirdProcesses.size() == 3) {
                    bottomView.firstIcon.setEnabled(enabled);
                    bottomView.secondIcon.setEnabled(enabled);
                    bottomView.thirdIcon.setEnabled(enabled);
                } else if (thirdProcesses.size() == 4) {
                    bottomView.firstIcon.setEnabled(enabled);
                    bottomView.secondIcon.setEnabled(enabled);
                    bottomView.thirdIcon.setEnabled(enabled);
                    bottomView.fourthIcon.setEnabled(enabled);
                } else if (thirdProcesses.size() == 5) {
                    bottomView.firstIcon.setEnabled(enabled);
                    bottomView.secondIcon.setEnabled(enabled);
                    bottomView.thirdIcon.setEnabled(enabled);
                    bottomView.fourthIcon.setEnabled(enabled);
                    bottomView.fifthIcon.setEnabled(enabled);
                } else if (thirdProcesses.size() == 6) {
                    bottomView.firstIcon.setEnabled(enabled);
                    bottomView.secondIcon.setEnabled(enabled);
                    bottomView.thirdIcon.setEnabled(enabled);
                    bottomView.fourthIcon.setEnabled(enabled);
                    bottomView.fifthIcon.setEnabled(enabled);
                    bottomView.sixthIcon.setEnabled(enabled);
                }
            }
        }
        if (accountView != null && LV_content.getChildAt(0).getId() == accountViewId) {
            accountView.backButton.setEnabled(enabled);
            accountView.forgetPasswordButton.setEnabled(enabled);
            accountView.switchButton.setEnabled(enabled);
            accountView.accountInput.setEnabled(enabled);
            accountView.passwordInput.setEnabled(enabled);
        } else if (autoView != null && LV_content.getChildAt(0).getId() == autoViewId) {
            autoView.loginButton.setEnabled(enabled);
            autoView.switchButton.setEnabled(enabled);
        } else if (smsView != null && LV_content.getChildAt(0).getId() == smsViewId) {
            smsView.sendButton.setEnabled(enabled);
            smsView.backButton.setEnabled(enabled);
            smsView.phoneInput.editText.setEnabled(enabled);
            // The clear icon is only touched while it is visible, so a hidden icon keeps its own
            // enabled state.
            if (smsView.phoneInput.clearIcon.getVisibility() == VISIBLE) {
                smsView.phoneInput.clearIcon.setEnabled(enabled);
            }
            smsView.codeInput.setEnabled(enabled);
            smsView.noSmsHint.setEnabled(enabled);
            smsView.switchButton.setEnabled(enabled);
        }
    }

    /**
     * The clickable span covers exactly the appended phone text. The prefix is 8 characters long,
     * so for phone "12345" the span runs from index 8 to 13. smsView must already exist, because
     * its noSmsHint is written directly.
     */
    public static void showNoSmsHint(SsoHalfScreenLoginView view, String phone, int type) {
        SpannableString spanStr = new SpannableString("收不到短信？试试"
                + phone);
        spanStr.setSpan(new SmsHintClickableSpan(view, type), "收不到短信？试试".length(),
                "收不到短信？试试".length() + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.smsView.noSmsHint.setText(spanStr);
        // LinkMovementMethod is needed for the span's click to reach SmsHintClickableSpan; a plain
        // TextView would ignore it.
        view.smsView.noSmsHint.setMovementMethod(LinkMovementMethod.getInstance());
        view.smsView.noSmsHint.setHighlightColor(Color.TRANSPARENT); // 去除点击高亮，保留超链接。
        view.smsView.noSmsHint.setVisibility(VISIBLE);
    }

    /**
     * Shows the modal dialog first and then animates the active form's progress bar. Before any
     * form has been shown, progressBar is null and only the dialog appears.
     */
    public final void showLoading() {
        setDialogDismissed(false);
        if (progressBar != null) {
            ResUtil.setAnimation(progressBar);
            progressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Reverses showLoading in the same order. The bar is set to GONE rather than INVISIBLE, so it
     * gives up its layout space.
     */
    public final void hideLoading() {
        // 隐藏dialog
        setDialogDismissed(true);
        if (progressBar != null) {
            ResUtil.clearAnimation(progressBar);
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Single-method callbacks that the host assigns to the public listener fields above; static
     * getters on this class return them.
     */
    public interface TypeListener {
        void onType(int type);
    }

    public interface AutoListener {
        void onAuto(String account, String token);
    }

    public interface PasswordListener {
        void onPassword(String account, String password);
    }

    public interface SmsListener {
        void onSms(String number);
    }

    public interface AccountListener {
        void onAccount(String account);
    }

    public interface BackListener {
        void onBack();
    }

    public interface CloseListener {
        void onClose();
    }

}
