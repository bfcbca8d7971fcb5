/*
 * The pop-up sign-in card: three tabs over one pane at a time, the one-tap pane, the SMS-code
 * pane and the account-and-password pane. The one-tap asks for the agreements in a MessageDialog
 * when its box is unticked; the other two panes' buttons go to the listeners in app.sso.ui, which
 * reach the panes through the static accessors. The host (PopUpLoginActivity) sets the listener
 * fields and does the sign-in.
 */
package com.cmcc.migusso.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import com.zendarel.uem.amberio.UEMAgent;

import app.sso.ui.AccountLoginClickListener;
import app.sso.ui.ForgotPasswordClickListener;
import app.sso.ui.LoadingDialog;
import app.sso.ui.LoginButtonClickListener;
import app.sso.ui.MessageDialog;
import app.sso.ui.PhoneInputNextClickListener;
import app.sso.ui.PhoneNumberSubmitListener;
import app.sso.ui.ProtocolConfirmCallback;
import app.sso.ui.SdkConfig;
import app.sso.ui.TabClickListener;
import cn.telvebex.gamehall.util.ResourceUtil;

public class PopUpSsoAuthLoginView extends LinearLayout {
    /** The number that the last SMS code was asked for (or that the password pane handed on). */
    public String phoneNumber;
    public OnOneKeyListener oneKeyListener;
    public OnLoginListener loginListener;
    public OnPhoneListener phoneListener;
    public OnAccountLoginListener accountLoginListener;
    public OnThirdPartyListener thirdPartyListener;
    public ErrorReporter errorReporter;
    private final Activity activity;
    private final int themeColor;
    private final PopUpSsoAuthNewLoginAutoView autoView;
    private final PopUpSsoAuthNewLoginSmsView smsView;
    private final PopUpSsoAuthNewLoginAccountAndPwdView accountPwdView;
    private final View[] panes;
    private final TextView[] tabs = new TextView[3];
    private final FrameLayout content;
    private final LoadingDialog loadingDialog;
    private MessageDialog dialog;

    /** phone: the number the one-tap signs in, shown on its pane. */
    public PopUpSsoAuthLoginView(Activity activity, String phone) {
        super(activity);
        this.activity = activity;
        this.themeColor = ResourceUtil.getColor(activity, "main_theme_color");
        setOrientation(VERTICAL);
        setBackground(CommonUtils.getShapeDrawable(SdkConfig.getInstance().themeMode == 0 ? 0xFFFFFFFF : 0xFF1E1E1E,
                ResUtil.dp2px(activity, 12)));
        LinearLayout tabRow = new LinearLayout(activity);
        addView(tabRow, new LayoutParams(-1, ResUtil.dp2px(activity, 48)));
        String[] titles = {"一键登录", "短信登录", "密码登录"};
        for (int i = 0; i < 3; i++) {
            tabs[i] = new TextView(activity);
            tabs[i].setText(titles[i]);
            tabs[i].setTextSize(16);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(new TabClickListener(this));
            tabRow.addView(tabs[i], new LayoutParams(0, -1, 1.0F));
        }
        content = new FrameLayout(activity);
        addView(content, new LayoutParams(-1, -2));
        loadingDialog = new LoadingDialog(activity);

        autoView = new PopUpSsoAuthNewLoginAutoView(activity, phone);
        autoView.oneKeyLoginButton.setOnClickListener(view -> {
            UEMAgent.onClick(view);
            if (autoView.agreeCheckBox.isChecked()) {
                oneKeyListener.onOneKey();
            } else {
                (dialog = new MessageDialog(activity, new ProtocolConfirmCallback(this, phone, "", 0))).show();
            }
        });
        autoView.listener = () -> selectTab(this, 1);
        smsView = new PopUpSsoAuthNewLoginSmsView(activity, themeColor);
        smsView.codeButton.setOnClickListener(new PhoneInputNextClickListener(this));
        smsView.loginButton.setOnClickListener(new LoginButtonClickListener(this));
        smsView.listener = view -> selectTab(this, 2);
        accountPwdView = new PopUpSsoAuthNewLoginAccountAndPwdView(activity, themeColor);
        accountPwdView.loginButton.setOnClickListener(new AccountLoginClickListener(this));
        accountPwdView.viewCallback = new PhoneNumberSubmitListener(this, false);
        accountPwdView.actionCallback = new ForgotPasswordClickListener(this);
        panes = new View[]{autoView, smsView, accountPwdView};
        selectTab(this, 0);
    }

    /** Shows pane index (0 one-tap, 1 SMS, 2 password); the password pane may keep its window secure. */
    public static void selectTab(PopUpSsoAuthLoginView view, int index) {
        view.content.removeAllViews();
        view.content.addView(view.panes[index]);
        for (int i = 0; i < 3; i++) {
            view.tabs[i].setTextColor(i == index ? view.themeColor : 0xFF8A909B);
        }
        CommonUtils.setWindowSecure(view.activity, index == 2, SdkConfig.getInstance().windowSecure);
    }

    /** The SMS pane with the number (its code is asked for at once when autoSubmit). */
    public void submitPhoneNumber(String phone, boolean autoSubmit) {
        smsView.phoneEditText.phoneInput.setText(phone);
        selectTab(this, 1);
        if (autoSubmit) {
            smsView.codeButton.performClick();
        }
    }

    /** The agreements were accepted in the dialog (asked by pane index): the box is ticked and the one-tap goes on. */
    public static void performAfterPrivacy(PopUpSsoAuthLoginView view, int index) {
        view.autoView.agreeCheckBox.setChecked(true);
        view.oneKeyListener.onOneKey();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public static void setPhoneNumber(PopUpSsoAuthLoginView view, String phone) {
        view.phoneNumber = phone;
    }

    public static Activity getActivity(PopUpSsoAuthLoginView view) {
        return view.activity;
    }

    public static PopUpSsoAuthNewLoginSmsView getSmsView(PopUpSsoAuthLoginView view) {
        return view.smsView;
    }

    public static PopUpSsoAuthNewLoginAccountAndPwdView getAccountPwdView(PopUpSsoAuthLoginView view) {
        return view.accountPwdView;
    }

    /** The SMS pane's code button. */
    public static Button getCountdownView(PopUpSsoAuthLoginView view) {
        return view.smsView.codeButton;
    }

    /** The code button's colour while a code may be asked for. */
    public static int getNormalTextColor(PopUpSsoAuthLoginView view) {
        return view.themeColor;
    }

    public static MessageDialog getDialog(PopUpSsoAuthLoginView view) {
        return view.dialog;
    }

    public static OnOneKeyListener getOneKeyListener(PopUpSsoAuthLoginView view) {
        return view.oneKeyListener;
    }

    public static OnLoginListener getLoginListener(PopUpSsoAuthLoginView view) {
        return view.loginListener;
    }

    public static OnPhoneListener getPhoneListener(PopUpSsoAuthLoginView view) {
        return view.phoneListener;
    }

    public static OnAccountLoginListener getAccountLoginListener(PopUpSsoAuthLoginView view) {
        return view.accountLoginListener;
    }

    public static OnThirdPartyListener getThirdPartyListener(PopUpSsoAuthLoginView view) {
        return view.thirdPartyListener;
    }

    public static ErrorReporter getErrorReporter(PopUpSsoAuthLoginView view) {
        return view.errorReporter;
    }

    public interface OnOneKeyListener {
        void onOneKey();
    }

    /** The SMS-code login: the number and the code typed. */
    public interface OnLoginListener {
        void onLogin(String phone, String code);
    }

    /** A code is asked for this number. */
    public interface OnPhoneListener {
        void onPhoneSubmit(String phone);
    }

    public interface OnAccountLoginListener {
        void onAccountLogin(String account, String password);
    }

    public interface OnThirdPartyListener {
        void onThirdParty(String phone);
    }

    public interface ErrorReporter {
        void showMessage(String message);
    }
}
