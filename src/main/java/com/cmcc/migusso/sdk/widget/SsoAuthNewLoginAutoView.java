/*
 * The one-tap pane of the full-screen sign-in page: this phone's number, the one-tap button, the
 * consent row and a link to sign in with another number.
 */
package com.cmcc.migusso.sdk.widget;

import android.text.TextUtils;
import android.view.View;

import com.cmcc.migusso.sdk.activity.LoginActivity;
import com.cmcc.util.CommonUtils;

import app.sso.ui.SdkConfig;

public class SsoAuthNewLoginAutoView extends SsoAuthNewLoginBaseView {
    /** "其他手机号登录"; set each time the pane is shown. */
    public View.OnClickListener actionListener;

    /** phone: the number to show; cachedPhone: the page's number, shown when phone is empty. */
    public SsoAuthNewLoginAutoView(LoginActivity activity, String phone, String cachedPhone) {
        super(activity);
        String number = TextUtils.isEmpty(phone) ? cachedPhone : phone;
        addText(TextUtils.isEmpty(number) ? "本机号码" : CommonUtils.phoneNumberFormat(number), 24);
        addButtonAndConsent("本机号码一键登录");
        addLink("其他手机号登录", view -> actionListener.onClick(view));
        applyTheme(SdkConfig.getInstance().themeMode);
    }
}
