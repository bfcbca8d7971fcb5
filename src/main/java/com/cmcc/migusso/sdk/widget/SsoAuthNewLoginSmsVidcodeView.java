/*
 * The code-entry pane of the full-screen sign-in page, shown once a code was sent: where it went,
 * the six digits, the countdown until a new code may be asked for, and a tip that the host fills.
 */
package com.cmcc.migusso.sdk.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cmcc.migusso.sdk.view.VerCodeInputView;
import com.cmcc.util.CommonUtils;

import app.sso.ui.SdkConfig;

public class SsoAuthNewLoginSmsVidcodeView extends SsoAuthNewLoginBaseView {
    public VerCodeInputView verCodeInputView;
    public TextView countdownText;
    /** Shown once the countdown ends. */
    public TextView getCodeButton;
    /** Hidden until the host sets a tip (SsoAuthLoginView.setVidcodeTip). */
    public TextView tipView;

    public SsoAuthNewLoginSmsVidcodeView(Activity activity, String phone) {
        super(activity);
        addText("请输入验证码", 20);
        addText("验证码已发送至 " + CommonUtils.phoneNumberFormat(phone), 14);
        verCodeInputView = addText(new VerCodeInputView(activity), "", 24);
        countdownText = addText("", 14);
        getCodeButton = addLink("重新获取验证码", null);
        getCodeButton.setVisibility(View.GONE);
        tipView = addLink("", null);
        tipView.setVisibility(View.GONE);
        applyTheme(SdkConfig.getInstance().themeMode);
    }

    /** A link of the pane tapped (the digital page's SmsVidcodeLinkClickListener). */
    public interface OnLinkClickListener {
        void onLinkClick(View view);
    }
}
