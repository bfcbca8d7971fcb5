/*
 * Builds a transparent vertical panel for one-tap login on a given phone number, entirely in code:
 * the formatted number, a wide button with a hidden progress spinner over its right edge, a
 * consent row of a check box followed by four texts, and a clickable text for other ways to sign
 * in. The phone-number constructor does all the building, and the listener objects it creates each
 * receive this view. The public static getters give code in other packages read access to
 * package-private state. Text colors follow SdkConfig themeMode at build time, and
 * updateTextColors re-applies them later.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.PrivacyActivity;
import com.cmcc.migusso.sdk.activity.UserProtocolActivity;
import com.cmcc.migusso.sdk.view.CircleButton;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import cn.telvebex.gamehall.util.ResourceUtil;

import app.sso.ui.AutoLoginActionClickListener;
import app.sso.ui.AutoLoginCheckedListener;
import app.sso.ui.AutoViewIntentClickListener;
import app.sso.ui.AutoViewOpenIntentListener;
import app.sso.ui.SdkConfig;

public class PopUpSsoAuthNewLoginAutoView extends LinearLayout {
    /**
     * Set only by the phone-number constructor, so it stays null for views created through the
     * AttributeSet constructor.
     */
    private Context context;
    CircleButton oneKeyLoginButton;
    public CheckBox agreeCheckBox;
    ProgressBar loadingBar;
    Drawable checkedDrawable;
    Drawable uncheckedDrawable;
    /**
     * Fixed ids for the consent row: each id is set on one view and named in the next view's
     * RIGHT_OF rule, so check the setId calls to see which view carries which id.
     */
    private  final int idAgreeCheckBox = 980005;
    private final int idAgreeText = 980006;
    private final int idUserProtocol = 980007;
    private final int idConjunction = 980008;
    private TextView otherLoginText;
    OneKeyLoginListener listener;
    private TextView phoneText;

    /**
     * Only hands the attributes to LinearLayout: it adds no children and leaves every field null,
     * so updateTextColors on such a view dereferences a null phoneText.
     */
    public PopUpSsoAuthNewLoginAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the panel from top to bottom, and LinearLayout shows children in the order they are
     * added, so reordering the addView calls moves them on screen. The phone number is shown
     * exactly as CommonUtils.phoneNumberFormat returns it.
     */
    public PopUpSsoAuthNewLoginAutoView(Context context, String phoneNumber) {
        super(context);
        this.context = context;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER_HORIZONTAL);

        phoneText = new TextView(this.context);
        LinearLayout.LayoutParams phoneParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneParam.setMargins(0, ResUtil.dp2px(context, 32), 0, 0);
        phoneText.setText(CommonUtils.phoneNumberFormat(phoneNumber));
        phoneText.setTextSize(18);
        // themeMode 0 picks the first text color and any other value picks the second;
        // updateTextColors repeats this pair, so a change here must be made there too.
        if (SdkConfig.getInstance().themeMode == 0) {
            phoneText.setTextColor(0xFF31363E);
        } else {
            phoneText.setTextColor(0xFFFFFFFF);
        }
        phoneText.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(phoneText, phoneParam);

        // Centred column that holds only the frame stacking the login button and its spinner.
        LinearLayout centerLayout = new LinearLayout(this.context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(centerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout frameLayout = new FrameLayout(this.context);

        LayoutParams phoneBtnContainerLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The frame is inset 20 dp on each side and 18 dp below the number; inside it the button
        // slot fills the width and is 44 dp high.
        phoneBtnContainerLayout.setMargins(ResUtil.dp2px(context, 20), ResUtil.dp2px(context, 18), ResUtil.dp2px(context, 20), 0);
        FrameLayout.LayoutParams phoneBtnLinearLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResUtil.dp2px(this.context, 44));
        frameLayout.setForegroundGravity(Gravity.CENTER);
        LinearLayout phoneBtnLayout = new LinearLayout(this.context);
        phoneBtnLayout.setOrientation(LinearLayout.VERTICAL);

        oneKeyLoginButton = new CircleButton(this.context, 50, false);
        LayoutParams phoneBtnParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResUtil.dp2px(this.context, 44));
        oneKeyLoginButton.setTextSize(17);
        oneKeyLoginButton.setText("本机号码一键登录");
        phoneBtnLayout.addView(oneKeyLoginButton, phoneBtnParams);
        frameLayout.addView(phoneBtnLayout, phoneBtnLinearLayout);

        // The spinner starts GONE and nothing in this class makes it visible; it is 14 dp square.
        loadingBar = new ProgressBar(this.context);
        loadingBar.setVisibility(View.GONE);
        loadingBar.setIndeterminate(true);
        loadingBar.setIndeterminateDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_loading")));
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ResUtil.dp2px(this.context, 14), ResUtil.dp2px(this.context, 14));
        // FrameLayout draws children in the order they are added, so the spinner, added after the
        // button, sits on top of it, vertically centred and 16 dp in from the right edge.
        loadingParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        loadingParams.setMargins(0, 0, ResUtil.dp2px(this.context, 16), 0);
        frameLayout.addView(loadingBar, loadingParams);
        centerLayout.addView(frameLayout, phoneBtnContainerLayout);


        // Views in the consent row are placed left to right only by RIGHT_OF rules on the ids set
        // below, so each id must stay on its view and be unique within agreeLayout, or the texts
        // overlap at the left.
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
        // Places this text after the check box; the text itself then carries idAgreeText, which
        // the protocol link is placed after.
        firstAgreeLayout.addRule(RelativeLayout.RIGHT_OF, idAgreeCheckBox);
        firstAgree.setLayoutParams(firstAgreeLayout);
        // the configured agreement texts are empty, so the default texts are shown
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        String firstAgreeText;
        // The test checks a literal and not a value read from SdkConfig, so the chosen text never
        // changes with configuration; the getInstance() calls around it fetch the instance and
        // discard it.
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
        // Both linked texts take their color from the main_theme_color resource, found by name
        // through ResourceUtil, while the connecting texts use the fixed gray of the check box.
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
        // Starts as an empty string because the if branch assigns nothing, unlike the other three
        // texts, which are assigned in both branches.
        String packagePrivacyTextExt = "";
        if (!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
        }else{
            packagePrivacyTextExt = "《隐私政策》";
        }
        packagePrivacy.setText(packagePrivacyTextExt);
        packagePrivacy.setTextSize(11);
        packagePrivacy.setTextColor(getResources().getColor(ResourceUtil.getColorId(this.context, "main_theme_color")));
        agreeLayout.addView(packagePrivacy);

        // Explicit intents for the two document screens; this class only passes them to the click
        // listeners and never starts them itself.
        Intent protocolIntent = new Intent(this.context, UserProtocolActivity.class);
        Intent privacyIntent = new Intent(this.context, PrivacyActivity.class);

        userProtocol.setOnClickListener(new AutoViewIntentClickListener(this, protocolIntent));
        packagePrivacy.setOnClickListener(new AutoViewOpenIntentListener(this, privacyIntent));

        // Both images are loaded once, kept in fields and exposed through the static getters; the
        // box starts with the unchecked image.
        checkedDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_ic_checked"));
        uncheckedDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_ic_unchecked"));
        agreeCheckBox.setButtonDrawable(uncheckedDrawable);
        // The listener is attached before setChecked, so when SdkConfig privacyChecked is true the
        // change from false to true reaches it. When privacyChecked is false, the state does not
        // change, no callback fires, and the unchecked image set above stays.
        agreeCheckBox.setOnCheckedChangeListener(new AutoLoginCheckedListener(this));
        agreeCheckBox.setChecked(SdkConfig.getInstance().privacyChecked);

        RelativeLayout otherLoginLayout = new RelativeLayout(this.context);
        LayoutParams otherLoginLayuoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 23 dp above and 24 dp below keep the other-login text apart from the consent row and
        // from the bottom of the panel.
        otherLoginLayuoutParam.setMargins(0, ResUtil.dp2px(this.context, 23), 0, ResUtil.dp2px(this.context, 24));
        addView(otherLoginLayout, otherLoginLayuoutParam);

        otherLoginText = new TextView(this.context);
        RelativeLayout.LayoutParams otherLoginTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        otherLoginTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginText.setText("其他登录方式/注册");
        otherLoginText.setTextSize(14);
        if (SdkConfig.getInstance().themeMode == 0) {
            otherLoginText.setTextColor(0xFF5D6062);
        } else {
            otherLoginText.setTextColor(0xFF888888);
        }
        otherLoginText.setGravity(Gravity.LEFT);
        // Clicks go to an AutoLoginActionClickListener that holds this view.
        otherLoginText.setOnClickListener(new AutoLoginActionClickListener(this));
        otherLoginLayout.addView(otherLoginText, otherLoginTextParams);

    }

    /**
     * The static accessors take the view as an argument and return the field as it is, which is
     * null for a view made by the AttributeSet constructor.
     */
    public static Drawable getCheckedDrawable(PopUpSsoAuthNewLoginAutoView view) {
        return view.checkedDrawable;
    }

    public static Drawable getUncheckedDrawable(PopUpSsoAuthNewLoginAutoView view) {
        return view.uncheckedDrawable;
    }

    public static CheckBox getAgreeCheckBox(PopUpSsoAuthNewLoginAutoView view) {
        return view.agreeCheckBox;
    }

    public static OneKeyLoginListener getListener(PopUpSsoAuthNewLoginAutoView view) {
        return view.listener;
    }

    public static Context getViewContext(PopUpSsoAuthNewLoginAutoView view) {
        return view.context;
    }

    /**
     * Type of the listener field, read through getListener; this class never calls onOneKeyLogin
     * itself.
     */
    public interface OneKeyLoginListener {
        void onOneKeyLogin();
    }

    /**
     * Re-colors only the number and the other-login text. Mode 0 gives the colors the constructor
     * uses for themeMode 0, and any other value gives the second pair; the consent texts keep
     * their fixed colors.
     */
    public final void updateTextColors(int mode) {
        if (mode == 0) {
            phoneText.setTextColor(0xFF31363E);
            otherLoginText.setTextColor(0xFF5D6062);
        } else {
            phoneText.setTextColor(0xFFFFFFFF);
            otherLoginText.setTextColor(0xFF888888);
        }
    }
}
