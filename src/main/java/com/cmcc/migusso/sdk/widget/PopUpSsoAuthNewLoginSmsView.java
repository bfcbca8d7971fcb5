/*
 * Builds a transparent vertical panel in code for logging in with a phone number and an SMS code.
 * It holds a phone field, a row with a code field and a get-code button split by weight, a
 * divider, the same consent row as the one-tap panel, a login button and a password-login text.
 * The theme colour passed in is stored and forwarded to the phone and code fields, while text colors
 * follow SdkConfig themeMode and updateTextColors re-applies them. Behaviour comes from app.sso.ui
 * watchers and listeners that receive this view, and the static getters give code in other
 * packages read access to package-private state.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.PrivacyActivity;
import com.cmcc.migusso.sdk.activity.UserProtocolActivity;
import com.cmcc.migusso.sdk.view.CircleButton;
import com.cmcc.migusso.sdk.view.ClearEditText;
import com.cmcc.migusso.ssoutil.ResUtil;
import cn.telvebex.gamehall.util.ResourceUtil;

import app.sso.ui.SdkConfig;
import app.sso.ui.SmsAgreeCheckedListener;
import app.sso.ui.SmsCodeFocusListener;
import app.sso.ui.SmsCodeTextWatcher;
import app.sso.ui.SmsPasswordLoginClickListener;
import app.sso.ui.SmsPhoneEditCallback;
import app.sso.ui.SmsPhoneSpacingTextWatcher;
import app.sso.ui.SmsPhoneTextWatcher;
import app.sso.ui.SmsPrivacyClickListener;
import app.sso.ui.SmsUserProtocolClickListener;
import app.sso.ui.SpaceTextHolder;

public class PopUpSsoAuthNewLoginSmsView extends LinearLayout {
    /**
     * Forwarded to the phone and code fields at build time and returned by getThemeColor;
     * updateTextColors takes a theme mode argument instead of reading this one.
     */
    private int themeColor;
    private Context context;
    public Button codeButton;
    public ClearEditText codeEditText;
    public PopUpSsoAuthNewPhoneEditText phoneEditText;
    CircleButton loginButton;
    public CheckBox agreeCheckBox;
    SmsActionListener listener;
    private TextView passwordLoginText;
    private boolean codeSent = false;
    private View divider;
    /**
     * Both holders are created with a single space at the end of the constructor and are reachable
     * only through the static getters.
     */
    private SpaceTextHolder firstSpaceHolder;
    private SpaceTextHolder secondSpaceHolder;
    private  final int idAgreeCheckBox = 980005;
    private final int idAgreeText = 980006;
    private final int idUserProtocol = 980007;
    private final int idConjunction = 980008;

    Drawable checkedDrawable;
    Drawable uncheckedDrawable;

    /**
     * Only hands the attributes to LinearLayout: no children are built and every field stays null,
     * so updateTextColors on such a view dereferences a null passwordLoginText.
     */
    public PopUpSsoAuthNewLoginSmsView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the panel from top to bottom, and children appear on screen in the order they are
     * added.
     */
    public PopUpSsoAuthNewLoginSmsView(Context context, int themeColor) {
        super(context);
        this.themeColor = themeColor;
        this.context = context;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER_HORIZONTAL);

        phoneEditText = new PopUpSsoAuthNewPhoneEditText(context, this.themeColor);
        // The field's prefix view is hidden. phoneInput gets size 15 and a Done action, so the
        // keyboard shows Done instead of moving on to the next field.
        phoneEditText.prefixView.setVisibility(GONE);
        phoneEditText.phoneInput.setTextSize(15);
        // First of two watchers on phoneInput; TextView calls watchers in the order they were
        // added, so this one runs before the one added at the end of the constructor.
        phoneEditText.phoneInput.addTextChangedListener(new SmsPhoneTextWatcher(this));
        LinearLayout.LayoutParams phoneLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, ResUtil.dp2px(context, 51));
        phoneLayoutParam.setMargins(ResUtil.dp2px(context, 24), ResUtil.dp2px(context, 5), ResUtil.dp2px(context, 24), 0);
        phoneEditText.phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        addView(phoneEditText, phoneLayoutParam);

        // Row 47 dp high, inset 20 dp on each side, holding the code field, the separator and the
        // code button.
        LinearLayout linearLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams linearLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, ResUtil.dp2px(this.context, 47));
        linearLayoutParam.setMargins(ResUtil.dp2px(this.context, 20), 0, ResUtil.dp2px(this.context, 20), 0);
        linearLayout.setLayoutParams(linearLayoutParam);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout);


        codeEditText = new ClearEditText(this.context, this.themeColor, (byte) 0);
        LinearLayout.LayoutParams codeLinearLayout = new LayoutParams(0, ResUtil.dp2px(this.context, 47));
        // With zero widths, the row is split by weight over 1495 + 5 + 1100 = 2600; on a 520 px
        // row, for example, the field gets 299 px, the separator 1 px and the button 220 px.
        codeLinearLayout.weight = 1495f;
        codeEditText.setPadding(ResUtil.dp2px(this.context, 16), ResUtil.dp2px(this.context, 6), ResUtil.dp2px(this.context, 44), ResUtil.dp2px(this.context, 6));
        codeEditText.setHint("请输入验证码");
        if (SdkConfig.getInstance().themeMode == 0) {
            codeEditText.setTextColor(0xFF31363E);
        } else {
            codeEditText.setTextColor(0xFFFFFFFF);
        }
        codeEditText.setHintTextColor(0xFFB0B3B5);
        codeEditText.setTextSize(15);
        codeEditText.setLines(1);
        // focusListener is a ClearEditText field assigned directly, not registered through
        // setOnFocusChangeListener.
        codeEditText.focusListener = new SmsCodeFocusListener(this);
        codeEditText.addTextChangedListener(new SmsCodeTextWatcher(this));
        // Allows at most 6 characters with a numeric keyboard; LengthFilter cuts longer input,
        // such as a paste, down to its first 6 characters.
        codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        linearLayout.addView(codeEditText, codeLinearLayout);

        //分隔符
        View separator = new View(this.context);
        // The separator is 13 dp high and centred in the 47 dp row, so it shows as a short bar
        // between the field and the button.
        LinearLayout.LayoutParams separatorLayout = new LayoutParams(0, ResUtil.dp2px(this.context, 13));
        separatorLayout.weight = 5f;
        separatorLayout.gravity = Gravity.CENTER;
        if (SdkConfig.getInstance().themeMode == 0) {
            separator.setBackgroundColor(0xFFE6E6E6);
        } else {
            separator.setBackgroundColor(0xFF555555);
        }
        linearLayout.addView(separator, separatorLayout);

        codeButton = new Button(this.context);
        LinearLayout.LayoutParams buttonLayout = new LayoutParams(0, ResUtil.dp2px(this.context, 47));
        buttonLayout.weight = 1100f;
        codeButton.setLayoutParams(buttonLayout);
        codeButton.setText(" 获取验证码");
        codeButton.setTextSize(15);
        // Starts disabled with a gray text color, and this class never enables it again.
        codeButton.setEnabled(false);
        codeButton.setTextColor(Color.parseColor("#8A909B"));
        // A null background removes the default button frame, so the button reads as plain text
        // within the row.
        codeButton.setBackground(null);
        linearLayout.addView(codeButton);

        divider = new View(this.context);
        // A 1 dp line, inset 20 dp on each side, under the code row; its color is set only here,
        // so updateTextColors leaves it unchanged.
        RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResUtil.dp2px(this.context, 1));
        dividerParam.setMargins(ResUtil.dp2px(this.context, 20), 0, ResUtil.dp2px(this.context, 20), 0);
        if (SdkConfig.getInstance().themeMode == 0) {
            divider.setBackgroundColor(0xFFE6E6E6);
        } else {
            divider.setBackgroundColor(0xFF555555);
        }
        addView(divider, dividerParam);

        // Same layout as the one-tap panel: each view is placed RIGHT_OF the previous view's id,
        // so each id must stay on its view and be unique within agreeLayout.
        RelativeLayout agreeLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams agreeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeParams.setMargins(0, ResUtil.dp2px(context, 11), 0, 0);
        agreeLayout.setLayoutParams(agreeParams);
        addView(agreeLayout, agreeParams);

        agreeCheckBox = new CheckBox(this.context);
        RelativeLayout.LayoutParams checkBoxLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkBoxLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        agreeCheckBox.setLayoutParams(checkBoxLayout);
        agreeCheckBox.setPadding(ResUtil.dp2px(this.context, 6), ResUtil.dp2px(this.context, 10), 0, ResUtil.dp2px(this.context, 10));
        agreeCheckBox.setTextSize(11);
        agreeCheckBox.setId(idAgreeCheckBox);
        agreeCheckBox.setTextColor(0xFFA0A3A5);
        agreeLayout.addView(agreeCheckBox);

        TextView firstAgree = new TextView(this.context);
        RelativeLayout.LayoutParams firstAgreeLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstAgreeLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        firstAgreeLayout.addRule(RelativeLayout.RIGHT_OF, idAgreeCheckBox);
        firstAgree.setLayoutParams(firstAgreeLayout);
        // the configured agreement texts are empty, so the default texts are shown
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        String firstAgreeText;
        // The test checks a literal and not a value read from SdkConfig, so these texts never
        // change with configuration; the getInstance() calls nearby discard their result.
        if (!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
            firstAgreeText = "";
        }else{
            firstAgreeText = "同意";
        }
        firstAgree.setText(firstAgreeText);
        firstAgree.setTextColor(0xFFA0A3A5);
        firstAgree.setId(idAgreeText);
        firstAgree.setTextSize(11);
        agreeLayout.addView(firstAgree);

        TextView userProtocol = new TextView(this.context);
        RelativeLayout.LayoutParams userProtocolLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userProtocolLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        userProtocolLayout.addRule(RelativeLayout.RIGHT_OF, idAgreeText);
        userProtocol.setLayoutParams(userProtocolLayout);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        String userChractor;
        if (!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
            userChractor = "";
        }else{
            userChractor = "《示例用户服务协议》";
        }
        userProtocol.setText(userChractor);
        userProtocol.setTextColor(getResources().getColor(ResourceUtil.getColorId(this.context, "main_theme_color")));
        userProtocol.setId(idUserProtocol);
        userProtocol.setTextSize(11);
        agreeLayout.addView(userProtocol);

        TextView privacy = new TextView(this.context);
        RelativeLayout.LayoutParams privacyLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        privacyLayout.addRule(RelativeLayout.RIGHT_OF, idUserProtocol);
        privacy.setLayoutParams(privacyLayout);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        String privacyText;
        if (!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
            privacyText = "";
        }else{
            privacyText = "和";
        }

        privacy.setText(privacyText);
        privacy.setId(idConjunction);
        privacy.setTextSize(11);
        privacy.setTextColor(0xFFA0A3A5);
        agreeLayout.addView(privacy);

        TextView packagePrivacy = new TextView(this.context);
        RelativeLayout.LayoutParams packagePrivacyLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        packagePrivacyLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        packagePrivacyLayout.addRule(RelativeLayout.RIGHT_OF, idConjunction);
        packagePrivacy.setLayoutParams(packagePrivacyLayout);

        SdkConfig.getInstance();
        SdkConfig.getInstance();
        String packagePrivacyTextExt;
        if (!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
            packagePrivacyTextExt = "";
        }else{
            packagePrivacyTextExt = "《隐私政策》";
        }
        packagePrivacy.setText(packagePrivacyTextExt);
        packagePrivacy.setTextSize(11);
        packagePrivacy.setTextColor(getResources().getColor(ResourceUtil.getColorId(this.context, "main_theme_color")));
        agreeLayout.addView(packagePrivacy);

        // Explicit intents for the two document screens, handed to the click listeners; this class
        // never starts them.
        Intent protocolIntent = new Intent(this.context, UserProtocolActivity.class);
        Intent privacyIntent = new Intent(this.context, PrivacyActivity.class);

        userProtocol.setOnClickListener(new SmsUserProtocolClickListener(this, protocolIntent));
        packagePrivacy.setOnClickListener(new SmsPrivacyClickListener(this, privacyIntent));

        checkedDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_ic_checked"));
        uncheckedDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_ic_unchecked"));
        agreeCheckBox.setButtonDrawable(uncheckedDrawable);
        // The listener is attached before setChecked, so a true privacyChecked produces a change
        // from false to true that reaches it. With false, nothing changes, no callback fires, and
        // the unchecked image set above remains.
        agreeCheckBox.setOnCheckedChangeListener(new SmsAgreeCheckedListener(this));
        agreeCheckBox.setChecked(SdkConfig.getInstance().privacyChecked);

        RelativeLayout loginLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams loginLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResUtil.dp2px(this.context, 44));
        loginLayoutParam.setMargins(ResUtil.dp2px(this.context, 20), ResUtil.dp2px(this.context, 4), ResUtil.dp2px(this.context, 20), 0);
        loginLayout.setLayoutParams(loginLayoutParam);
        addView(loginLayout);

        // 44 dp high and filling the row inset 20 dp on each side; it starts disabled, and this
        // class never enables it.
        loginButton = new CircleButton(this.context, 50, false);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loginButton.setTextSize(16);
        loginButton.setText("登录");
        loginButton.setEnabled(false);
        loginLayout.addView(loginButton, buttonParams);


        RelativeLayout bottomLayout = new RelativeLayout(this.context);
        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.setMargins(ResUtil.dp2px(this.context, 24), ResUtil.dp2px(this.context, 20), ResUtil.dp2px(this.context, 24), ResUtil.dp2px(this.context, 18));
        addView(bottomLayout, bottomLayoutParams);

        passwordLoginText = new TextView(this.context);
        // Pinned to the left of the bottom row and centred vertically, with 24 dp side margins and
        // 20 dp above and 18 dp below.
        RelativeLayout.LayoutParams overseaTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        overseaTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        overseaTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordLoginText.setText("密码登录");
        passwordLoginText.setTextSize(14);
        if (SdkConfig.getInstance().themeMode == 0) {
            passwordLoginText.setTextColor(0xFF5D6062);
        } else {
            passwordLoginText.setTextColor(0xFF888888);
        }
        passwordLoginText.setGravity(Gravity.LEFT);
        // Clicks go to an SmsPasswordLoginClickListener that holds this view.
        passwordLoginText.setOnClickListener(new SmsPasswordLoginClickListener(this));
        bottomLayout.addView(passwordLoginText, overseaTextParams);


        firstSpaceHolder = new SpaceTextHolder(" ");
        secondSpaceHolder = new SpaceTextHolder(" ");
        // The second phone watcher is added only after both space holders exist, and it runs after
        // the first watcher on every text change.
        phoneEditText.phoneInput.addTextChangedListener(new SmsPhoneSpacingTextWatcher(this));
        // callback is a field of the phone field assigned directly, set last, when every child of
        // the panel already exists.
        phoneEditText.callback = new SmsPhoneEditCallback(this);
    }

    /**
     * The static accessors take the view as an argument and return the field as it is, which is
     * null for a view made by the AttributeSet constructor.
     */
    public static PopUpSsoAuthNewPhoneEditText getPhoneEditText(PopUpSsoAuthNewLoginSmsView view) {
        return view.phoneEditText;
    }

    public static Button getCodeButton(PopUpSsoAuthNewLoginSmsView view) {
        return view.codeButton;
    }

    public static int getThemeColor(PopUpSsoAuthNewLoginSmsView view) {
        return view.themeColor;
    }

    public static View getDivider(PopUpSsoAuthNewLoginSmsView view) {
        return view.divider;
    }

    public static ClearEditText getCodeEditText(PopUpSsoAuthNewLoginSmsView view) {
        return view.codeEditText;
    }

    public static CircleButton getLoginButton(PopUpSsoAuthNewLoginSmsView view) {
        return view.loginButton;
    }

    public static Drawable getCheckedDrawable(PopUpSsoAuthNewLoginSmsView view) {
        return view.checkedDrawable;
    }

    public static Drawable getUncheckedDrawable(PopUpSsoAuthNewLoginSmsView view) {
        return view.uncheckedDrawable;
    }

    public static CheckBox getAgreeCheckBox(PopUpSsoAuthNewLoginSmsView view) {
        return view.agreeCheckBox;
    }

    public static SmsActionListener getListener(PopUpSsoAuthNewLoginSmsView view) {
        return view.listener;
    }

    public static Context getViewContext(PopUpSsoAuthNewLoginSmsView view) {
        return view.context;
    }

    public static SpaceTextHolder getFirstSpaceHolder(PopUpSsoAuthNewLoginSmsView view) {
        return view.firstSpaceHolder;
    }

    public static SpaceTextHolder getSecondSpaceHolder(PopUpSsoAuthNewLoginSmsView view) {
        return view.secondSpaceHolder;
    }

    /**
     * Puts the static prefix before the input without the spaces that SmsPhoneSpacingTextWatcher
     * puts in; for example, a field holding "138 1234 5678" adds "13812345678" to whatever
     * getPhonePrefix returns.
     */
    public final String getFullPhoneNumber() {
        return PopUpSsoAuthNewPhoneEditText.getPhonePrefix() + phoneEditText.phoneInput.getText().toString().replace(" ", "");
    }

    public final String getCodeInput() {
        return codeEditText.getText().toString().trim();
    }

    /**
     * Type of the listener field, read through getListener; this class never calls onViewClick
     * itself.
     */
    public interface SmsActionListener {
        void onViewClick(View view);
    }

    /**
     * Re-colors the password text and the code field, using the same two color pairs as the
     * constructor's themeMode branches, then passes mode on to the phone field. The separator,
     * divider and consent texts keep their build-time colors.
     */
    public final void updateTextColors(int mode) {
        if (mode == 0) {
            passwordLoginText.setTextColor(0xFF5D6062);
            codeEditText.setTextColor(0xFF31363E);
        } else {
            passwordLoginText.setTextColor(0xFF888888);
            codeEditText.setTextColor(0xFFFFFFFF);
        }
        phoneEditText.updateTextColors(mode);
    }

}
