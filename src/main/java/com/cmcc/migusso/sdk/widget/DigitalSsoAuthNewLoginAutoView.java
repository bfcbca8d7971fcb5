/*
 * Builds a one-tap phone-number login screen entirely in code, with no layout XML. The bottom
 * panel is 314dp tall and holds a logo badge, title, consent checkbox with protocol links, the
 * formatted number, the login button and a link to use another number. Above it sit a background
 * image stack, an expanded and a collapsed "more styles" strip, and a loading/failure layer with a
 * retry button. Every colour and icon is chosen from SdkConfig.getInstance().themeMode at
 * construction, where 0 means light and any other value means dark. applyTheme repeats those
 * choices later, and click or check events go to listener classes that receive this view.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import app.sso.ui.AutoLoginCheckListener;
import app.sso.ui.AutoLoginClickListener;
import app.sso.ui.AutoLoginIntentClickListener;
import app.sso.ui.AutoLoginIntentClickListener2;
import app.sso.ui.SdkConfig;

/**
 * Root view, a transparent full-width RelativeLayout. Its child order decides drawing order:
 * bottomLayout, backgroundContainer, moreStylePanel, moreStylePanelBottom and then loadingLayout,
 * so later children paint over earlier ones wherever they overlap.
 */
public class DigitalSsoAuthNewLoginAutoView extends RelativeLayout {
    //自动登录提示文本
    private TextView tipsText;
    //授权信息提示
    private TextView hintText;
    //[申请使用]
    private TextView applyText;
    //标题
    private TextView titleText;
    //底部布局
    private RelativeLayout bottomLayout;
    //Logo
    private ImageView logoImage;
    //手机号
    private TextView phoneText;

    //其他手机号码登录
    private TextView otherLoginText;
    //本机号码一键登录
    CircleButton loginButton;

    //标题文本ID
    private final int titleViewId = 0X65;
    //更多风格文本ID
    private final int moreStyleTextId = 0X66;
    //风格列表容器ID
    private final int moreStyleContainerId = 0X67;
    //加载失败图片ID
    private final int loadFailedImageId = 10101;
    //Spare ID
    private final int spareViewId = 10102;
    /**
     * Anchor id of the bottom panel. The background container, both style strips and the loading
     * layer all use ABOVE with this id, so it must be set on bottomLayout before those rules are
     * laid out, and no other direct child of the root may share it.
     */
    private final int bottomLayoutId = 0X64;

    //选框ID
    private final int agreeCheckBoxId = 980005;
    //[同意] ID
    private final int agreeTextId = 980006;
    //[用户服务协议] 文本ID
    private final int userProtocolTextId = 980007;
    //[和] 文本ID
    private final int andTextId = 980008;
    //[其他号码]登录 ID
    private final int otherLoginTextId = 980009;
    /**
     * Starts as null. It is only exposed through getCallback, so anything reading it there must
     * handle null until some code assigns it.
     */
    AuthCallback callback = null;

    /**
     * Inflation constructor: it only calls super, so none of the child views, drawables or the
     * context field are created. applyTheme and the static accessors therefore only work on
     * instances made with the four-argument constructor.
     */
    public DigitalSsoAuthNewLoginAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These public fields are the hooks for the failure and loading state. networkErrorText,
     * loadFailedImage and retryButton start GONE, and nothing in this class makes them visible, so
     * outside code drives that state.
     */
    public TextView networkErrorText;
    public ImageView loadFailedImage;
    public RelativeLayout loadingLayout;
    public RelativeLayout moreStylePanel;
    public RelativeLayout moreStylePanelBottom;
    public RelativeLayout retryButton;
    /**
     * Kept as a field so applyTheme can recolour the retry fill without rebuilding the button. The
     * 1px main_theme_color stroke is set once and is not touched again.
     */
    private GradientDrawable retryBackground;
    private RelativeLayout moreStyleContainer;
    private ImageView moreStyleArrow;
    private TextView moreStyleText;
    private TextView moreStyleTextBottom;
    private ImageView moreStyleArrowBottom;

    /**
     * Context saved by the full constructor and used for every resource lookup through
     * ResourceUtil and ResUtil. It is also what getViewContext returns.
     */
    private Context context;

    //勾选框图标
    private Drawable checkedDrawable;
    /**
     * Both checkbox icons are loaded once in the constructor. Only uncheckedDrawable is installed
     * on the checkbox here; checkedDrawable is reachable only through getCheckedDrawable.
     */
    private Drawable uncheckedDrawable;
    /**
     * Background stack in drawing order: backgroundImage (CENTER_CROP), then backgroundOverlay on
     * top of it, then hiddenBackground, which covers both once made visible but starts GONE.
     */
    public ImageView backgroundImage;
    public ImageView hiddenBackground;
    public ImageView backgroundOverlay;
    public CheckBox agreeCheckBox;
    /**
     * Small 14dp indeterminate spinner placed inside the login button's container. It starts
     * INVISIBLE and is never shown by this class.
     */
    ProgressBar loginProgress;
    /**
     * Two spinners share the centre of loadingLayout. The theme decides which one is VISIBLE and
     * which is GONE, so exactly one shows at a time.
     */
    ProgressBar loadingLightSpinner;
    ProgressBar loadingDarkSpinner;

    /**
     * Rows holding the "更多风格" label and arrow in the expanded and collapsed strips. No click
     * listener is attached to them in this class.
     */
    RelativeLayout moreStyleRow;
    RelativeLayout moreStyleRowBottom;
    AutoViewListener markerListener;

    /**
     * phone is passed through CommonUtils.phoneNumberFormat and displayed as the phone number.
     * logoPath is an asset path used for the logo only when SdkConfig has no logo resource, and
     * title fills the bold heading. Ids are always set before any sibling rule reads them through
     * getId, because getId returns NO_ID until then.
     */
    public DigitalSsoAuthNewLoginAutoView(Context context, String phone, String logoPath,
        String title) {
        super(context);
        this.context = context;
        //父布局
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //透明背景
        this.setBackgroundColor(Color.TRANSPARENT);
        //底部布局
        bottomLayout = new RelativeLayout(this.context);
        // Fixed 314dp height. Every child is placed by a bottom margin measured from this panel's
        // bottom edge: other-number link 70dp, button 105dp, phone 160dp, agreement row 200dp,
        // hint 245dp, title and "申请使用" 280dp, and the logo badge 271dp.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
            ResUtil.dp2px(this.context, 314));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setId(bottomLayoutId);
        this.addView(bottomLayout, params);

        //Logo背景布局
        RelativeLayout backgroundLayout = new RelativeLayout(this.context);
        LayoutParams badgeParams = new LayoutParams(ResUtil.dp2px(this.context, 32),
            ResUtil.dp2px(this.context, 32));
        // The 32dp badge sits 18dp from the left with its bottom at 271dp. Its top edge is
        // therefore at 303dp, leaving 11dp of the 314dp panel above it.
        badgeParams.setMargins(ResUtil.dp2px(this.context, 18), 0, 0,
            ResUtil.dp2px(this.context, 271));
        badgeParams.addRule(ALIGN_PARENT_BOTTOM);
        backgroundLayout.setLayoutParams(badgeParams);
        backgroundLayout.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this.context,"sso_shape_digital_login_bg")));
        bottomLayout.addView(backgroundLayout);

        //Logo
        logoImage = new ImageView(this.context);
        logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImage.setBackgroundColor(Color.TRANSPARENT);
        // Logo source priority: a positive SdkConfig.logoResId wins, otherwise a non-empty
        // logoPath is loaded from assets. If neither is set, the ImageView stays empty and only
        // the badge's shape background shows.
        int logoResId = SdkConfig.getInstance().logoResId;
        if (logoResId > 0) {
            logoImage.setImageResource(logoResId);
        } else if (!TextUtils.isEmpty(logoPath)) {
            logoImage.setImageDrawable(ResUtil.getDrawableFromAsserts(this.context, logoPath));
        }

        // The 28dp logo is centred in the 32dp badge, leaving a 2dp ring of the badge background
        // on each side.
        LayoutParams logoParams = new LayoutParams(ResUtil.dp2px(this.context, 28),
            ResUtil.dp2px(this.context, 28));
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.addView(logoImage, logoParams);

        //标题
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The left margin of 58dp equals the 18dp badge margin plus the 32dp badge plus an 8dp
        // gap, so the title starts just right of the logo. Hint and agreement row reuse this
        // indent through ALIGN_LEFT.
        titleParams.setMargins(ResUtil.dp2px(this.context, 58), 0, 0,
            ResUtil.dp2px(this.context, 280));
        titleText = new TextView(this.context);
        // Light theme (0) uses black text and any other mode uses white. The same test recurs for
        // apply and hint text, and applyTheme must stay in step with it.
        titleText.setTextColor(SdkConfig.getInstance().themeMode == 0 ? Color.parseColor("#000000")
            : Color.parseColor("#FFFFFF"));
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.setLayoutParams(titleParams);
        titleText.setTextSize(14);
        titleText.setId(titleViewId);
        titleText.setText(title);
        bottomLayout.addView(titleText);

        //申请使用
        LayoutParams applyParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        applyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // RIGHT_OF reads titleText's id, which is why titleText.setId runs first. Without it the
        // rule would point at NO_ID and the text would not follow the title.
        applyParams.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
        applyParams.setMargins(ResUtil.dp2px(this.context, 4), 0, 0,
            ResUtil.dp2px(this.context, 280));
        applyText = new TextView(this.context);
        applyText.setTextSize(14);
        applyText.setTextColor(SdkConfig.getInstance().themeMode == 0 ? Color.parseColor("#000000")
            : Color.parseColor("#FFFFFF"));

        applyText.setLayoutParams(applyParams);
        applyText.setText("申请使用");
        bottomLayout.addView(applyText);

        //标签
        hintText = new TextView(this.context);
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // ALIGN_LEFT on the title keeps the hint at the same 58dp indent without repeating the
        // margin arithmetic.
        hintParams.addRule(RelativeLayout.ALIGN_LEFT, titleText.getId());
        hintParams.setMargins(0, 0, 0, ResUtil.dp2px(this.context, 245));

        hintText.setLayoutParams(hintParams);
        hintText.setText("你的本机号码、数智人形象信息");
        hintText.setTextColor(SdkConfig.getInstance().themeMode == 0 ? Color.parseColor("#000000")
            : Color.parseColor("#FFFFFF"));
        hintText.setTextSize(14);
        bottomLayout.addView(hintText);

        //协议勾选布局
        RelativeLayout agreeLayout = new RelativeLayout(this.context);
        LayoutParams agreeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        agreeParams.addRule(RelativeLayout.ALIGN_LEFT, titleText.getId());
        // In RelativeLayout, -1 is the TRUE value for a verb rule, so this is the same as a plain
        // ALIGN_PARENT_BOTTOM.
        agreeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        agreeParams.setMargins(0, 0, 0, ResUtil.dp2px(this.context, 200));
        agreeLayout.setLayoutParams(agreeParams);
        bottomLayout.addView(agreeLayout);

        //选按钮
        agreeCheckBox = new CheckBox(this.context);
        LayoutParams checkboxParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        checkboxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        agreeCheckBox.setLayoutParams(checkboxParams);
        // Left padding of 6dp and vertical padding of 10dp enlarge the checkbox's touch area
        // without moving the icon away from the "同意" text.
        agreeCheckBox.setPadding(ResUtil.dp2px(this.context, 6), ResUtil.dp2px(this.context, 10), 0,
            ResUtil.dp2px(this.context, 10));
        agreeCheckBox.setTextSize(11);
        agreeCheckBox.setId(agreeCheckBoxId);
        agreeCheckBox.setTextColor(0xFFA0A3A5);

        agreeLayout.addView(agreeCheckBox);

        //同意文本
        TextView agreeTextView = new TextView(this.context);
        LayoutParams agreeTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        agreeTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        agreeTextViewParams.addRule(RelativeLayout.RIGHT_OF, agreeCheckBoxId);
        agreeTextView.setLayoutParams(agreeTextViewParams);
        String privacyText = "";
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if (!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
            agreeTextView.setText("");
        } else {
            agreeTextView.setText("同意");
        }
        agreeTextView.setTextColor(0xFFA0A3A5);
        agreeTextView.setId(agreeTextId);
        agreeTextView.setTextSize(11);
        agreeLayout.addView(agreeTextView);

        //用户协议
        TextView userProtocolView = new TextView(this.context);
        LayoutParams userProtocolParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        userProtocolParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userProtocolParams.addRule(RelativeLayout.RIGHT_OF, agreeTextId);
        userProtocolView.setLayoutParams(userProtocolParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if (!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
            userProtocolView.setText("");
        } else {
            userProtocolView.setText("《示例用户服务协议》");
        }
        // Both protocol links use the main_theme_color resource, while the connecting words use
        // fixed grey 0xFFA0A3A5. That makes the links stand out from the plain text.
        userProtocolView.setTextColor(
            getResources().getColor(ResourceUtil.getColorId(this.context, "main_theme_color")));
        userProtocolView.setId(userProtocolTextId);
        userProtocolView.setTextSize(11);
        agreeLayout.addView(userProtocolView);

        //[和]
        TextView andView = new TextView(this.context);
        LayoutParams andParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        andParams.addRule(RelativeLayout.CENTER_VERTICAL);
        andParams.addRule(RelativeLayout.RIGHT_OF, userProtocolTextId);
        andView.setLayoutParams(andParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if (!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
            andView.setText("");
        } else {
            andView.setText("和");
        }
        andView.setTextColor(0xFFA0A3A5);
        andView.setId(andTextId);
        andView.setTextSize(11);
        agreeLayout.addView(andView);

        //隐私政策
        TextView privacyView = new TextView(this.context);
        LayoutParams privacyParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        privacyParams.addRule(RelativeLayout.CENTER_VERTICAL);
        privacyParams.addRule(RelativeLayout.RIGHT_OF, andTextId);

        privacyView.setLayoutParams(privacyParams);
        SdkConfig.getInstance();
        SdkConfig.getInstance();
        if (!TextUtils.isEmpty("")) {
            SdkConfig.getInstance();
        } else {
            privacyText = "《隐私政策》";
        }
        privacyView.setText(privacyText);
        privacyView.setTextSize(11);
        privacyView.setTextColor(
            getResources().getColor(ResourceUtil.getColorId(this.context, "main_theme_color")));
        agreeLayout.addView(privacyView);

        //协议文本
        final Intent protocolIntent = new Intent(this.context, UserProtocolActivity.class);
        final Intent privacyIntent = new Intent(this.context, PrivacyActivity.class);
        userProtocolView.setOnClickListener(new AutoLoginIntentClickListener(this, protocolIntent));
        privacyView.setOnClickListener(new AutoLoginIntentClickListener2(this, privacyIntent));

        checkedDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_ic_checked"));
        uncheckedDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_ic_unchecked"));

        // The unchecked icon is installed before the listener is attached. setChecked(false) on a
        // box that is already unchecked does not change state, so the listener is not called
        // during construction.
        agreeCheckBox.setButtonDrawable(uncheckedDrawable);

        agreeCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
        agreeCheckBox.setChecked(false);
        //手机号码
        phoneText = new TextView(this.context);
        LayoutParams paramsPhone = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        paramsPhone.setMargins(0, 0, 0, ResUtil.dp2px(this.context, 160));
        // The raw number goes through CommonUtils.phoneNumberFormat before display. It is centred
        // horizontally at 160dp, just above the button, which ends at 149dp.
        phoneText.setText(CommonUtils.phoneNumberFormat(phone));
        phoneText.setTextSize(22);
        paramsPhone.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsPhone.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (SdkConfig.getInstance().themeMode == 0) {
            phoneText.setTextColor(0xFF31363E);
        } else {
            phoneText.setTextColor(Color.WHITE);
        }
        bottomLayout.addView(phoneText, paramsPhone);
        LinearLayout tipsLayout = new LinearLayout(this.context);
        tipsLayout.setOrientation(LinearLayout.VERTICAL);
        tipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams tipsLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        // A non-empty autoLoginTips creates tipsText as a single-line red label on the
        // sso_bg_auto_tips background. Otherwise tipsText stays null and only the margins differ
        // (16dp top with tips, 32dp without). Any code touching tipsText must check it for null.
        if (!TextUtils.isEmpty(SdkConfig.getInstance().autoLoginTips)) {
            tipsLayoutParams.setMargins(ResUtil.dp2px(context, 16),
                ResUtil.dp2px(this.context, 16), ResUtil.dp2px(this.context, 16),
                ResUtil.dp2px(this.context, 10));
            tipsText = new TextView(this.context);
            LayoutParams tipsTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
            tipsTextParams.setMargins(0, 0, 0, ResUtil.dp2px(this.context, 6));
            tipsText.setText(SdkConfig.getInstance().autoLoginTips);
            tipsText.setLines(1);
            tipsText.setTextSize(12);
            tipsText.setTextColor(0xFFFE635F);
            tipsText.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "sso_bg_auto_tips"));
            tipsText.setPadding(ResUtil.dp2px(this.context, 10), ResUtil.dp2px(this.context, 3),
                ResUtil.dp2px(this.context, 10), ResUtil.dp2px(this.context, 10));
            tipsText.setGravity(Gravity.CENTER_HORIZONTAL);
            tipsText.setVisibility(View.VISIBLE);
            tipsLayout.addView(tipsText, tipsTextParams);
        } else {
            tipsLayoutParams.setMargins(ResUtil.dp2px(context, 16),
                ResUtil.dp2px(this.context, 32), ResUtil.dp2px(this.context, 16),
                ResUtil.dp2px(this.context, 10));
            if (tipsText != null) {
                tipsText.setVisibility(GONE);
            }
        }

        //登录按钮
        RelativeLayout loginButtonLayout = new RelativeLayout(this.context);
        LayoutParams layoutMatch = new LayoutParams(LayoutParams.MATCH_PARENT,
            ResUtil.dp2px(this.context, 44));
        layoutMatch.setMargins(ResUtil.dp2px(this.context, 16), 0,
            ResUtil.dp2px(this.context, 16), ResUtil.dp2px(this.context, 105));
        layoutMatch.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutMatch.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginButtonLayout.setLayoutParams(layoutMatch);
        bottomLayout.addView(loginButtonLayout);

        loginButton = new CircleButton(this.context, 50, false);
        LayoutParams loginButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            ResUtil.dp2px(this.context, 44));
        loginButton.setLayoutParams(loginButtonParams);
        loginButton.setTextSize(17);
        loginButton.setText("本机号码一键登录");
        loginButtonLayout.addView(loginButton);

        // Added after the button, so the spinner draws over the button's right end, 16dp in from
        // the edge and vertically centred.
        loginProgress = new ProgressBar(this.context);
        loginProgress.setVisibility(View.INVISIBLE);
        loginProgress.setIndeterminate(true);
        loginProgress.setIndeterminateDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "sso_loading")));
        LayoutParams progressParams = new LayoutParams(ResUtil.dp2px(this.context, 14),
            ResUtil.dp2px(this.context, 14));
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressParams.setMargins(0, 0, ResUtil.dp2px(this.context, 16), 0);
        loginButtonLayout.addView(loginProgress, progressParams);

        //其他手机号码登录
        otherLoginText = new TextView(this.context);
        LayoutParams paramsOtherText = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        paramsOtherText.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsOtherText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsOtherText.setMargins(0, 0, 0, ResUtil.dp2px(this.context, 70));
        otherLoginText.setText("其它手机号登录");
        otherLoginText.setTextSize(14);
        otherLoginText.setId(otherLoginTextId);
        // Dark grey in light theme and Color.GRAY in dark theme. applyTheme uses the same pair.
        otherLoginText.setTextColor(SdkConfig.getInstance().themeMode == 0 ? 0xFF31363E : Color.GRAY);
        otherLoginText.setGravity(Gravity.LEFT);
        // The other-number link gets a listener built with this view. It is the only click handler
        // attached to the bottom panel apart from the two protocol links.
        otherLoginText.setOnClickListener(new AutoLoginClickListener(this));
        bottomLayout.addView(otherLoginText, paramsOtherText);

        //整个背景图容器
        RelativeLayout backgroundContainer = new RelativeLayout(this.context);
        LayoutParams backgroundContainerParams = new LayoutParams(LayoutParams.FILL_PARENT,
            LayoutParams.FILL_PARENT);
        backgroundContainerParams.addRule(ABOVE, bottomLayout.getId());
        backgroundContainer.setLayoutParams(backgroundContainerParams);
        this.addView(backgroundContainer);
        // The tips container goes over the top of the background picture.
        this.addView(tipsLayout, tipsLayoutParams);

        //背景图
        backgroundImage = new ImageView(this.context);
        LayoutParams backgroundImageParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(backgroundImageParams);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundContainer.addView(backgroundImage);

        backgroundOverlay = new ImageView(this.context);
        LayoutParams backgroundOverlayParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        backgroundOverlay.setLayoutParams(backgroundOverlayParams);
        backgroundContainer.addView(backgroundOverlay);
        //默认隐藏的背景图
        hiddenBackground = new ImageView(this.context);
        LayoutParams hiddenBackgroundParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        hiddenBackground.setLayoutParams(hiddenBackgroundParams);
        hiddenBackground.setVisibility(GONE);
        backgroundContainer.addView(hiddenBackground);

        //更多风格面板
        moreStylePanel = new RelativeLayout(this.context);
        // The 112dp height equals the 26dp title strip plus the 86dp style list container, which
        // are stacked inside it. It starts GONE, and its rounded background follows the theme.
        LayoutParams moreStylePanelParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            ResUtil.dp2px(this.context, 112));
        moreStylePanelParams.addRule(ABOVE, bottomLayout.getId());
        moreStylePanel.setLayoutParams(moreStylePanelParams);
        moreStylePanel.setVisibility(View.GONE);
        if (SdkConfig.getInstance().themeMode == 0) {
            moreStylePanel.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(this.context, "sso_shape_digital_more_style")));
        } else {
            moreStylePanel.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(this.context, "sso_shape_digital_more_style_dark")));
        }

        this.addView(moreStylePanel);

        //风格列表容器
        moreStyleContainer = new RelativeLayout(this.context);
        LayoutParams moreStyleContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            ResUtil.dp2px(this.context, 86));
        // The list container is pinned to the bottom of the 112dp panel with 8dp side insets. The
        // title strip then sits ABOVE it using moreStyleContainerId.
        moreStyleContainerParams.addRule(ALIGN_PARENT_BOTTOM);
        moreStyleContainerParams.setMargins(ResUtil.dp2px(context, 8), 0, ResUtil.dp2px(context, 8), 0);
        moreStyleContainer.setLayoutParams(moreStyleContainerParams);
        moreStyleContainer.setId(moreStyleContainerId);
        moreStylePanel.addView(moreStyleContainer);

        Log.e("TSG-xyz--2-", "9724 - " + SdkConfig.getInstance().digitalInfo);
        //[更多风格]标题栏
        RelativeLayout moreStyleWrap = new RelativeLayout(this.context);
        LayoutParams moreStyleWrapParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            ResUtil.dp2px(this.context, 26));
        // ABOVE needs moreStyleContainer's id, which is why setId on the container runs before
        // this rule.
        moreStyleWrapParams.addRule(ABOVE, moreStyleContainer.getId());
        moreStyleWrap.setLayoutParams(moreStyleWrapParams);
        moreStylePanel.addView(moreStyleWrap);

        moreStyleRow = new RelativeLayout(this.context);
        LayoutParams layoutMatchWrapContent = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT);
        // A 20dp left margin positions the row, and 20dp right padding widens its wrap-content
        // width past the arrow. That gives a larger area for the label and arrow.
        layoutMatchWrapContent.setMargins(ResUtil.dp2px(this.context, 20), 0, 0, 0);
        moreStyleRow.setPadding(0, 0, ResUtil.dp2px(this.context, 20), 0);
        moreStyleRow.setLayoutParams(layoutMatchWrapContent);
        moreStyleWrap.addView(moreStyleRow);

        moreStyleText = new TextView(this.context);
        LayoutParams moreStyleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        moreStyleTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        moreStyleText.setLayoutParams(moreStyleTextParams);
        moreStyleText.setTextColor(SdkConfig.getInstance().themeMode == 0 ? Color.parseColor("#777777")
            : Color.parseColor("#ffffff"));
        moreStyleText.setTextSize(12);
        moreStyleText.setId(moreStyleTextId);
        moreStyleText.setText("更多风格");
        moreStyleRow.addView(moreStyleText);

        moreStyleArrow = new ImageView(this.context);
        LayoutParams layoutAc = new LayoutParams(ResUtil.dp2px(this.context, 16),
            ResUtil.dp2px(this.context, 10));
        // The arrow sits 8dp to the right of the label and 3dp up from the strip bottom, both
        // bottom-aligned. In light theme it uses the "_dark" down icon and in dark theme the plain
        // one, and applyTheme mirrors this.
        layoutAc.addRule(RIGHT_OF, moreStyleText.getId());
        layoutAc.setMargins(ResUtil.dp2px(this.context, 8), 0, 0, ResUtil.dp2px(this.context, 3));
        layoutAc.addRule(ALIGN_PARENT_BOTTOM);
        moreStyleArrow.setLayoutParams(layoutAc);
        moreStyleArrow.setBackgroundColor(Color.TRANSPARENT);
        if (SdkConfig.getInstance().themeMode == 0) {
            moreStyleArrow.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_icon_arrow_down_dark")));
        } else {
            moreStyleArrow.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_icon_arrow_down")));
        }
        moreStyleRow.addView(moreStyleArrow);

        //收起状态的[更多风格]栏
        moreStylePanelBottom = new RelativeLayout(this.context);
        LayoutParams moreStylePanelBottomParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            ResUtil.dp2px(this.context, 26));
        moreStylePanelBottomParams.addRule(ABOVE, bottomLayout.getId());
        moreStylePanelBottom.setLayoutParams(moreStylePanelBottomParams);
        if (SdkConfig.getInstance().themeMode == 0) {
            moreStylePanelBottom.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(this.context, "sso_shape_digital_more_style")));
        } else {
            moreStylePanelBottom.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(this.context, "sso_shape_digital_more_style_dark"))
            );
        }
        moreStylePanelBottom.setVisibility(View.GONE);

        this.addView(moreStylePanelBottom);

        RelativeLayout moreStyleWrapReset;
        moreStyleWrapReset = new RelativeLayout(this.context);
        LayoutParams moreStyleWrapResetParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            ResUtil.dp2px(this.context, 26));
        moreStyleWrapReset.setLayoutParams(moreStyleWrapResetParams);
        moreStylePanelBottom.addView(moreStyleWrapReset);

        moreStyleRowBottom = new RelativeLayout(this.context);
        LayoutParams layoutMatchWrapPlaceRes = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT);
        layoutMatchWrapPlaceRes.setMargins(ResUtil.dp2px(this.context, 20), 0, 0, 0);
        moreStyleRowBottom.setPadding(0, 0, ResUtil.dp2px(this.context, 20), 0);
        moreStyleRowBottom.setLayoutParams(layoutMatchWrapPlaceRes);
        moreStyleWrapReset.addView(moreStyleRowBottom);

        moreStyleTextBottom = new TextView(this.context);
        LayoutParams moreStyleTextBottomParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        moreStyleTextBottomParams.addRule(CENTER_VERTICAL);
        moreStyleTextBottom.setLayoutParams(moreStyleTextBottomParams);
        moreStyleTextBottom.setTextColor(SdkConfig.getInstance().themeMode == 0 ? Color.parseColor("#777777")
            : Color.parseColor("#ffffff"));
        moreStyleTextBottom.setTextSize(12);
        // This label shares moreStyleTextId with the expanded label. RelativeLayout resolves
        // RIGHT_OF only among its own children, so the arrow below anchors to this label inside
        // moreStyleRowBottom.
        moreStyleTextBottom.setId(moreStyleTextId);
        moreStyleTextBottom.setText("更多风格");
        moreStyleRowBottom.addView(moreStyleTextBottom);

        moreStyleArrowBottom = new ImageView(this.context);
        LayoutParams moreStyleArrowBottomParams = new LayoutParams(ResUtil.dp2px(this.context, 16),
            ResUtil.dp2px(this.context, 10));
        moreStyleArrowBottomParams.addRule(RIGHT_OF, moreStyleTextBottom.getId());
        moreStyleArrowBottomParams.setMargins(ResUtil.dp2px(this.context, 8), 0, 0,
            ResUtil.dp2px(this.context, 3));
        // Unlike the expanded strip, where label and arrow are bottom-aligned, both are vertically
        // centred in this 26dp bar. The up-arrow icon is used here for both themes.
        moreStyleArrowBottomParams.addRule(RelativeLayout.CENTER_VERTICAL);
        moreStyleArrowBottom.setLayoutParams(moreStyleArrowBottomParams);
        moreStyleArrowBottom.setBackgroundColor(Color.TRANSPARENT);
        if (SdkConfig.getInstance().themeMode == 0) {
            moreStyleArrowBottom.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(this.context, "sso_icon_arrow_up")));
        } else {
            moreStyleArrowBottom.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(this.context, "sso_icon_arrow_up_light")));
        }
        moreStyleRowBottom.addView(moreStyleArrowBottom);

        //加载中布局
        loadingLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingLayoutParams.addRule(ABOVE, bottomLayout.getId());
        loadingLayout.setLayoutParams(loadingLayoutParams);
        if (SdkConfig.getInstance().themeMode == 0) {
            loadingLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
        } else {
            loadingLayout.setBackgroundColor(Color.parseColor("#1E1E1E"));
        }

        this.addView(loadingLayout);

        loadingLightSpinner = new ProgressBar(this.context);
        loadingLightSpinner.setIndeterminate(true);
        loadingLightSpinner.setIndeterminateDrawable(getResources().getDrawable(
            ResourceUtil.getDrawableId(this.context, "loading_light")));
        LayoutParams lightSpinnerParams = new LayoutParams(ResUtil.dp2px(this.context, 25),
            ResUtil.dp2px(this.context, 25));
        lightSpinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLightSpinner.setLayoutParams(lightSpinnerParams);
        loadingLayout.addView(loadingLightSpinner);

        loadingDarkSpinner = new ProgressBar(this.context);
        loadingDarkSpinner.setIndeterminate(true);
        loadingDarkSpinner.setIndeterminateDrawable(getResources().getDrawable(
            ResourceUtil.getDrawableId(this.context, "loading_dark")));
        LayoutParams darkSpinnerParams = new LayoutParams(ResUtil.dp2px(this.context, 25),
            ResUtil.dp2px(this.context, 25));
        darkSpinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingDarkSpinner.setLayoutParams(darkSpinnerParams);

        loadingLayout.addView(loadingDarkSpinner);

        // Whatever the theme, both spinners get setAnimation and then clearAnimation.
        // clearAnimation is therefore the last call on each in the constructor, while the theme
        // test only decides which spinner is VISIBLE.
        if (SdkConfig.getInstance().themeMode == 0) {

            ResUtil.setAnimation(loadingLightSpinner);
            ResUtil.setAnimation(loadingDarkSpinner);
            loadingLightSpinner.setVisibility(View.VISIBLE);
            loadingDarkSpinner.setVisibility(View.GONE);
        } else {

            ResUtil.setAnimation(loadingLightSpinner);
            ResUtil.setAnimation(loadingDarkSpinner);
            loadingLightSpinner.setVisibility(View.GONE);
            loadingDarkSpinner.setVisibility(View.VISIBLE);
        }
        ResUtil.clearAnimation(loadingLightSpinner);
        ResUtil.clearAnimation(loadingDarkSpinner);
        //网络异常，加载失败图片
        loadFailedImage = new ImageView(this.context);
        // The 181x190dp failure image is centred in the loading layer. Its id is set before the
        // error text and retry button refer to it with BELOW.
        LayoutParams loadFailedImageParams = new LayoutParams(ResUtil.dp2px(this.context, 181),
            ResUtil.dp2px(this.context, 190));
        loadFailedImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadFailedImage.setLayoutParams(loadFailedImageParams);
        if (SdkConfig.getInstance().themeMode == 0) {
            loadFailedImage.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "digital_load_failed_light")));
        } else {
            loadFailedImage.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "digital_load_failed_dark")));
        }
        loadFailedImage.setId(loadFailedImageId);
        loadFailedImage.setVisibility(View.GONE);
        loadingLayout.addView(loadFailedImage);

        //网络异常
        networkErrorText = new TextView(this.context);
        networkErrorText.setText("网络异常，加载失败");
        LayoutParams networkErrorTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        networkErrorTextParams.setMargins(0, ResUtil.dp2px(this.context, 11), 0, 0);
        // The error text and the retry button are both BELOW the failure image. The text sits
        // first, and the button's 47dp top margin leaves room for the 14sp line between them.
        networkErrorTextParams.addRule(RelativeLayout.BELOW, loadFailedImage.getId());
        networkErrorTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        networkErrorText.setLayoutParams(networkErrorTextParams);
        networkErrorText.setTextSize(14);
        networkErrorText.setVisibility(View.GONE);
        loadingLayout.addView(networkErrorText);

        //重新刷新按钮
        retryButton = new RelativeLayout(this.context);
        // The 104x34dp retry container starts GONE. No click listener is set on it here; the
        // public field is the way to reach it.
        LayoutParams retryButtonParams = new LayoutParams(ResUtil.dp2px(this.context, 104),
            ResUtil.dp2px(this.context, 34));
        retryButtonParams.addRule(CENTER_HORIZONTAL);
        retryButtonParams.addRule(RelativeLayout.BELOW, loadFailedImage.getId());
        retryButtonParams.setMargins(0, ResUtil.dp2px(this.context, 47), 0, 0);
        retryButton.setLayoutParams(retryButtonParams);
        retryButton.setVisibility(View.GONE);

        retryBackground = new GradientDrawable();

        // The radius is in pixels. At a density of 3, 34dp is 102px, so a 100px radius is more
        // than half the height and both ends are fully rounded into a pill.
        retryBackground.setCornerRadius(100);

        if (SdkConfig.getInstance().themeMode == 0) {
            retryBackground.setColor(Color.parseColor("#FFF4F4F4"));
        } else {
            retryBackground.setColor(Color.parseColor("#FF1E1E1E"));
        }
        // A 1px outline in main_theme_color matches the "重新刷新" text colour. The fill colour is the
        // only part applyTheme changes later.
        retryBackground.setStroke(1,
            getResources().getColor(ResourceUtil.getColorId(this.context, "main_theme_color")));
        retryButton.setBackgroundDrawable(retryBackground);

        loadingLayout.addView(retryButton);

        TextView retryReloadText = new TextView(this.context);
        LayoutParams retryReloadTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        retryReloadTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        retryReloadText.setLayoutParams(retryReloadTextParams);
        retryReloadText.setText("重新刷新");
        retryReloadText.setTextColor(
            getResources().getColor(ResourceUtil.getColorId(this.context, "main_theme_color")));
        retryReloadText.setTextSize(14);
        retryButton.addView(retryReloadText);

    }

    /**
     * Static accessors take a view instance and return one of its fields directly. On an instance
     * built with the inflation constructor, each returns null.
     */
    public static Drawable getCheckedDrawable(DigitalSsoAuthNewLoginAutoView view) {
        return view.checkedDrawable;
    }

    public static Drawable getUncheckedDrawable(DigitalSsoAuthNewLoginAutoView view) {
        return view.uncheckedDrawable;
    }

    public static CheckBox getAgreeCheckBox(DigitalSsoAuthNewLoginAutoView view) {
        return view.agreeCheckBox;
    }

    /**
     * Returns the callback field as it stands, which is null until some code assigns it.
     */
    public static AuthCallback getCallback(DigitalSsoAuthNewLoginAutoView view) {
        return view.callback;
    }

    public static Context getViewContext(DigitalSsoAuthNewLoginAutoView view) {
        return view.context;
    }

    //切换浅色(0)/深色主题
    public final void applyTheme(int mode) {
        if (mode == 0) {
            phoneText.setTextColor(0xFF31363E);
            otherLoginText.setTextColor(0xFF31363E);
            moreStylePanel.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_shape_digital_more_style")));
            moreStylePanelBottom.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_shape_digital_more_style")));
            applyText.setTextColor(Color.parseColor("#000000"));
            titleText.setTextColor(Color.parseColor("#000000"));
            hintText.setTextColor(Color.parseColor("#000000"));
            moreStyleText.setTextColor(Color.parseColor("#777777"));
            moreStyleArrow.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_icon_arrow_down_dark")));
            moreStyleTextBottom.setTextColor(Color.parseColor("#777777"));
            moreStyleArrowBottom.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_icon_arrow_up")));
            loadingLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
            // Each spinner is cleared, the theme's one is made VISIBLE and the other GONE, and
            // then both get setAnimation. After this call both spinners end with setAnimation,
            // whereas the constructor ends with clearAnimation.
            ResUtil.clearAnimation(loadingLightSpinner);
            ResUtil.clearAnimation(loadingDarkSpinner);
            loadingLightSpinner.setVisibility(View.VISIBLE);
            loadingDarkSpinner.setVisibility(View.GONE);
            ResUtil.setAnimation(loadingLightSpinner);
            ResUtil.setAnimation(loadingDarkSpinner);
            loadFailedImage.setImageDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "digital_load_failed_light")));
            retryBackground.setColor(Color.parseColor("#FFF4F4F4"));
        } else {
            phoneText.setTextColor(Color.WHITE);
            // Color.GRAY matches the dark-theme colour the constructor gives this link.
            otherLoginText.setTextColor(Color.GRAY);
            moreStylePanel.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_shape_digital_more_style_dark")));
            moreStylePanelBottom.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_shape_digital_more_style_dark")));
            applyText.setTextColor(Color.parseColor("#FFFFFF"));
            titleText.setTextColor(Color.parseColor("#FFFFFF"));
            hintText.setTextColor(Color.parseColor("#FFFFFF"));
            moreStyleText.setTextColor(Color.parseColor("#ffffff"));
            moreStyleArrow.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_icon_arrow_down")));
            moreStyleTextBottom.setTextColor(Color.parseColor("#ffffff"));
            moreStyleArrowBottom.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "sso_icon_arrow_up_light")));
            loadingLayout.setBackgroundColor(Color.parseColor("#1E1E1E"));
            ResUtil.clearAnimation(loadingLightSpinner);
            ResUtil.clearAnimation(loadingDarkSpinner);
            loadingLightSpinner.setVisibility(View.GONE);
            loadingDarkSpinner.setVisibility(View.VISIBLE);
            ResUtil.setAnimation(loadingLightSpinner);
            ResUtil.setAnimation(loadingDarkSpinner);
            loadFailedImage.setImageDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "digital_load_failed_dark")));
            retryBackground.setColor(Color.parseColor("#FF1E1E1E"));
        }
    }

    /**
     * Marker type with no methods, used only as the type of markerListener.
     */
    public interface AutoViewListener {}

    /**
     * Single-method callback held in the callback field and returned by getCallback.
     */
    public interface AuthCallback {
        void onAuthAction();
    }
}
