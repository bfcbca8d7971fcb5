/*
 * The SMS form of the half-screen panel: the number with a clear icon, the code field with the
 * spinner and the "get code" button, the "收不到短信" hint (hidden until a code is sent), links back
 * to one-tap and to the password form (callback), and the consent row.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.view.ValidCodeView;
import com.cmcc.migusso.ssoutil.ResUtil;

import app.sso.ui.SdkConfig;
import cn.telvebex.gamehall.util.ResourceUtil;

/**
 * Stacks the number field, the code row, the hint, the two links and the consent row. Each gets
 * colours from the global theme mode when it is built.
 */
public class SsoAuthLoginSmsView extends LinearLayout {
    public ProgressBar progressBar;
    /**
     * Must be assigned before the password link is tapped, because the click lambda calls it
     * directly.
     */
    public Callback callback;
    public PhoneInput phoneInput;
    public ValidCodeView codeInput;
    public TextView sendButton;
    /**
     * Starts GONE with no text, and this class never sets its text or shows it.
     */
    public TextView noSmsHint;
    /**
     * Of the two links, only switchButton gets a click listener in this class.
     */
    public TextView backButton;
    public TextView switchButton;
    public UserPrivacyView privacyView;

    public SsoAuthLoginSmsView(HalfScreenLoginActivity activity, int themeColor) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        phoneInput = new PhoneInput(activity);
        addView(phoneInput, SsoAuthLoginAutoView.rowParams(activity, 8));
        LinearLayout codeRow = new LinearLayout(activity);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeInput = new ValidCodeView(activity);
        // Width 0 with weight 1 lets the code field take whatever width the spinner and send
        // button leave.
        codeRow.addView(codeInput, new LayoutParams(0, -2, 1f));
        progressBar = SsoAuthLoginAutoView.newProgressBar(activity);
        codeRow.addView(progressBar, new LayoutParams(ResUtil.dp2px(activity, 20), ResUtil.dp2px(activity, 20)));
        sendButton = new TextView(activity);
        sendButton.setText("获取验证码");
        sendButton.setTextSize(14f);
        sendButton.setTextColor(themeColor);
        // No right padding keeps the button text at the row's end. The 12dp above and below
        // enlarge its tap area.
        sendButton.setPadding(ResUtil.dp2px(activity, 12), ResUtil.dp2px(activity, 12), 0, ResUtil.dp2px(activity, 12));
        codeRow.addView(sendButton);
        addView(codeRow, SsoAuthLoginAutoView.rowParams(activity, 8));
        noSmsHint = new TextView(activity);
        noSmsHint.setTextSize(12f);
        noSmsHint.setTextColor(0xFFA0A3A5);
        noSmsHint.setVisibility(GONE);
        addView(noSmsHint, SsoAuthLoginAutoView.rowParams(activity, 8));
        LinearLayout links = new LinearLayout(activity);
        backButton = SsoAuthLoginAccountAndPwdView.link(activity, links, "返回一键登录", themeColor);
        switchButton = SsoAuthLoginAccountAndPwdView.link(activity, links, "密码登录", themeColor);
        // Callback is read at tap time, so it can be assigned after construction.
        switchButton.setOnClickListener(view -> callback.onSwitch());
        addView(links, SsoAuthLoginAutoView.rowParams(activity, 8));
        privacyView = new UserPrivacyView(activity);
        addView(privacyView, new LayoutParams(-2, -2));
        // Later theme changes need another applyTheme call. Only the two inputs are recoloured
        // there.
        applyTheme(SdkConfig.getInstance().themeMode);
    }

    public final void setPhone(String phone) {
        // Setting the text runs PhoneInput's filter and watcher. A number longer than 11
        // characters is cut, and a non-empty one shows the clear icon.
        phoneInput.editText.setText(phone);
    }

    /** 0 light, anything else dark. */
    public final void applyTheme(int theme) {
        // The hint, the send button and the links keep the colours set at construction.
        phoneInput.editText.setTextColor(theme == 0 ? 0xFF31363E : 0xFFFFFFFF);
        codeInput.setTextColor(theme == 0 ? 0xFF31363E : 0xFFFFFFFF);
    }

    /** The "password login" link. */
    public interface Callback {
        void onSwitch();
    }

    /** An 11-digit number field with an icon that clears it, shown while it holds text. */
    public static class PhoneInput extends LinearLayout implements TextWatcher {
        public EditText editText;
        public ImageView clearIcon;

        public PhoneInput(Context context) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
            editText = new EditText(context);
            editText.setHint("请输入手机号码");
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            // The length filter applies to typed text and to text set from code alike.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            editText.setTextSize(16f);
            // Registering this view as its own watcher ties the clear icon's visibility to the
            // field's content.
            editText.addTextChangedListener(this);
            addView(editText, new LayoutParams(0, -2, 1f));
            clearIcon = new ImageView(context);
            clearIcon.setImageResource(ResourceUtil.getDrawableId(context, "sso_ic_close"));
            clearIcon.setVisibility(GONE);
            // Clearing through setText triggers afterTextChanged, which hides the icon again.
            clearIcon.setOnClickListener(view -> editText.setText(""));
            addView(clearIcon, new LayoutParams(ResUtil.dp2px(context, 20), ResUtil.dp2px(context, 20)));
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // Runs after every change, so the icon tracks the text on both typing and setText.
            clearIcon.setVisibility(text.length() > 0 ? VISIBLE : GONE);
        }
    }
}
