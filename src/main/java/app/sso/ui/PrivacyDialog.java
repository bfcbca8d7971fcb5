/*
 * Shows a modal consent dialog asking the user to accept the service agreement and the privacy
 * policy, and reports the choice through a Callback2. Nothing is built in the constructor;
 * onCreate builds the whole view tree in code through buildView and stores the widgets in fields.
 * It then wires the two buttons to AcceptClickListener and CancelClickListener, which read the
 * package-visible callback field and dismiss the dialog. Colours follow SdkConfig's theme when the
 * view is built, and applyTheme recolours the same stored widgets later. The two agreement titles
 * in the body are clickable spans, each carrying its own Intent.
 */
package app.sso.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.PrivacyActivity;
import com.cmcc.migusso.sdk.activity.UserProtocolActivity;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import cn.telvebex.gamehall.util.ResourceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Every widget field is null until buildView runs; only activity, callback and cornerRadius are
 * set before that.
 */
public final class PrivacyDialog extends Dialog {

    private TextView agreeButton;
    private LinearLayout contentLayout;
    private TextView contentText;
    private TextView disagreeButton;
    /**
     * Radius in dp, converted to pixels with ResUtil.dp2px each time a card background is made,
     * both in buildView and in applyTheme.
     */
    private final int cornerRadius = 20;
    private Activity activity;
    /**
     * Package-private so the two button listeners can read it; when null, a button press only
     * dismisses the dialog.
     */
    Callback2 callback;
    private SpannableString agreementText;
    private TextView titleView;
    private LinearLayout rootLayout;

    /**
     * The activity is the context for every view buildView creates and the source of the screen
     * width onCreate uses; Dialog calls onCreate on the first show, so the widgets exist only from
     * then on.
     */
    public PrivacyDialog(Activity activity, Callback2 callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Builds one rounded card inside a full-size root: bold title, scrollable agreement text, a
     * horizontal divider, then a 52dp row with two equal buttons split by a thin vertical divider.
     * Each call replaces the widget fields, so applyTheme and the listeners act on the latest
     * tree.
     */
    private LinearLayout buildView() {
        rootLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLp);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout = new LinearLayout(activity);
        contentLayout.setLayoutParams(rootLp);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Theme 0 selects the light palette and any other value the dark one; the same test
        // repeats for each widget below.
        if (SdkConfig.getInstance().themeMode == 0) {
            contentLayout.setBackgroundDrawable(CommonUtils.getShapeDrawable(0xFFFFFFFF, 0xFFFFFFFF, 1, ResUtil.dp2px(activity, cornerRadius)));
        } else {
            contentLayout.setBackgroundDrawable(CommonUtils.getShapeDrawable(0xFF272727, 0xFF272727, 1, ResUtil.dp2px(activity, cornerRadius)));
        }
        titleView = new TextView(activity);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, ResUtil.dp2px(activity, 28), 0, 0);
        titleView.setLayoutParams(titleLp);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("服务协议和隐私权政策指引");
        if (SdkConfig.getInstance().themeMode == 0) {
            titleView.setTextColor(0xFF31363E);
        } else {
            titleView.setTextColor(0xFFFFFFFF);
        }
        titleView.setTextSize(18.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentLayout.addView(titleView);
        ScrollView scrollView = new ScrollView(activity);
        // Turning fading off keeps the scrollbar drawn even while the text is not being scrolled.
        scrollView.setScrollbarFadingEnabled(false);
        // The outer try also covers setScrollBarSize, so a failure in any scrollbar styling is
        // only logged and the dialog still builds.
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                scrollView.setVerticalScrollbarThumbDrawable(CommonUtils.getShapeDrawable(0xFFE8E8E8, ResUtil.dp2px(activity, 2)));
            } else {
                // Older platforms have no public setter for the scrollbar thumb
                try {
                    // Walks View.mScrollCache to its scrollBar object and calls its
                    // setVerticalThumbDrawable by reflection; if any field or method is absent on
                    // a device, the inner catch logs it and the default thumb stays.
                    Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
                    scrollCacheField.setAccessible(true);
                    Object scrollCache = scrollCacheField.get(scrollView);
                    Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
                    scrollBarField.setAccessible(true);
                    Object scrollBar = scrollBarField.get(scrollCache);
                    Method setVerticalThumbDrawableMethod = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
                    setVerticalThumbDrawableMethod.setAccessible(true);
                    setVerticalThumbDrawableMethod.invoke(scrollBar, CommonUtils.getShapeDrawable(0xFFE8E8E8, ResUtil.dp2px(activity, 2)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after either branch, so the 4dp bar width applies on every API level.
            scrollView.setScrollBarSize(ResUtil.dp2px(activity, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 21dp on both sides, 12dp below the title and 28dp above the divider.
        scrollLp.setMargins(ResUtil.dp2px(activity, 21), ResUtil.dp2px(activity, 12), ResUtil.dp2px(activity, 21), ResUtil.dp2px(activity, 28));
        scrollView.setLayoutParams(scrollLp);
        contentText = new TextView(activity);
        // One Intent per agreement, each handed to the span that covers that agreement's title.
        Intent userProtocolIntent = new Intent(activity, UserProtocolActivity.class);
        Intent privacyIntent = new Intent(activity, PrivacyActivity.class);
        // The four pieces stay in separate variables because their lengths mark the span
        // boundaries below.
        StringBuilder stringBuilder = new StringBuilder();
        String prefix = TextUtils.isEmpty("") ? "进入下一步前，请先阅读并同意" : "";
        String protocol = TextUtils.isEmpty("") ? "《示例用户服务协议》" : "";
        String conjunction = TextUtils.isEmpty("") ? "和" : "";
        String privacy = TextUtils.isEmpty("") ? "《隐私政策》" : "";
        stringBuilder.append(prefix).append(protocol).append(conjunction).append(privacy);
        if (agreementText != null) {
            agreementText = null;
        }
        agreementText = new SpannableString(stringBuilder.toString());
        // The first span runs from the end of the prefix to the end of the protocol title; for
        // example, a 14-character prefix and a 10-character title give 14 to 24.
        agreementText.setSpan(new AgreementLinkSpan(activity, userProtocolIntent, ResourceUtil.getColor(activity, "main_theme_color")),
                prefix.length(), prefix.length() + protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts after the conjunction, so only the two titles are tappable;
        // lengths 14, 10, 1 and 6 would place it at 25 to 31, the end of the text.
        agreementText.setSpan(new AgreementLinkSpan(activity, privacyIntent, ResourceUtil.getColor(activity, "main_theme_color")),
                prefix.length() + protocol.length() + conjunction.length(),
                prefix.length() + protocol.length() + conjunction.length() + privacy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(agreementText);
        if (SdkConfig.getInstance().themeMode == 0) {
            contentText.setTextColor(0xFF95989C);
        } else {
            contentText.setTextColor(0xFF888888);
        }
        contentText.setTextSize(14.0f);
        contentText.setLineSpacing(0.0f, 1.2f);
        // LinkMovementMethod routes taps on the text to its clickable spans; without it the titles
        // would be styled but would not respond.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colour the platform paints over a span while it is
        // pressed.
        contentText.setHighlightColor(0x00000000);
        scrollView.addView(contentText);
        contentLayout.addView(scrollView);
        View divider1 = new View(activity);
        LinearLayout.LayoutParams div1Lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ResUtil.dp2px(activity, 0.5f));
        divider1.setLayoutParams(div1Lp);
        divider1.setBackgroundColor(0x559A9AA4);
        contentLayout.addView(divider1);
        LinearLayout buttonRow = new LinearLayout(activity);
        LinearLayout.LayoutParams btnRowLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ResUtil.dp2px(activity, 52));
        btnRowLp.gravity = Gravity.CENTER_VERTICAL;
        buttonRow.setLayoutParams(btnRowLp);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        disagreeButton = new TextView(activity);
        LinearLayout.LayoutParams disLp = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Width 0 with weight 1 on both buttons splits the row evenly around the divider, whatever
        // the text lengths.
        disLp.weight = 1.0f;
        disagreeButton.setLayoutParams(disLp);
        disagreeButton.setGravity(Gravity.CENTER);
        disagreeButton.setTextSize(16.0f);
        if (SdkConfig.getInstance().themeMode == 0) {
            disagreeButton.setTextColor(0xFF2B2E3E);
        } else {
            disagreeButton.setTextColor(0xFFFFFFFF);
        }
        disagreeButton.setText("不同意");
        buttonRow.addView(disagreeButton);
        View divider2 = new View(activity);
        LinearLayout.LayoutParams div2Lp = new LinearLayout.LayoutParams(
                ResUtil.dp2px(activity, 0.5f),
                LinearLayout.LayoutParams.MATCH_PARENT);
        div2Lp.gravity = Gravity.CENTER_VERTICAL;
        divider2.setLayoutParams(div2Lp);
        divider2.setBackgroundColor(0x559A9AA4);
        buttonRow.addView(divider2);
        agreeButton = new TextView(activity);
        LinearLayout.LayoutParams agreeLp = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        agreeLp.weight = 1.0f;
        agreeButton.setLayoutParams(agreeLp);
        agreeButton.setGravity(Gravity.CENTER);
        agreeButton.setTextSize(16.0f);
        if (SdkConfig.getInstance().themeMode == 0) {
            agreeButton.setTextColor(0xFF2B2E3E);
        } else {
            agreeButton.setTextColor(0xFFFFFFFF);
        }
        agreeButton.setText("同意并继续");
        buttonRow.addView(agreeButton);
        contentLayout.addView(buttonRow);
        rootLayout.addView(contentLayout);
        return rootLayout;
    }

    /**
     * Recolours the widgets from buildView without rebuilding them; it dereferences those fields,
     * so calling it before onCreate has run throws NullPointerException. Theme 0 selects light and
     * anything else dark.
     */
    public final void applyTheme(int theme) {
        if (theme == 0) {
            contentLayout.setBackgroundDrawable(CommonUtils.getShapeDrawable(0xFFFFFFFF, 0xFFFFFFFF, 1, ResUtil.dp2px(activity, cornerRadius)));
            titleView.setTextColor(0xFF31363E);
            contentText.setTextColor(0xFF95989C);
            disagreeButton.setTextColor(0xFF2B2E3E);
            agreeButton.setTextColor(0xFF2B2E3E);
        } else {
            contentLayout.setBackgroundDrawable(CommonUtils.getShapeDrawable(0xFF272727, 0xFF272727, 1, ResUtil.dp2px(activity, cornerRadius)));
            titleView.setTextColor(0xFFFFFFFF);
            contentText.setTextColor(0xFF888888);
            disagreeButton.setTextColor(0xFFFFFFFF);
            agreeButton.setTextColor(0xFFFFFFFF);
        }
    }

    @Override // android.app.Dialog
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the card's own rounded corners show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(buildView());
        // Listeners are attached only after buildView, because the button fields are assigned
        // there.
        agreeButton.setOnClickListener(new AcceptClickListener(this));
        disagreeButton.setOnClickListener(new CancelClickListener(this));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 76% of the screen; for example, 1080 px gives (int)(1080 × 0.76) = 820 px.
        // The height is left as the window sets it.
        lp.width = (int) ((double) activity.getResources().getDisplayMetrics().widthPixels * 0.76d);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override // android.app.Dialog
    public final void show() {
        super.show();
    }

    /**
     * Gets the user's choice; one method runs per button press, just before the dialog is
     * dismissed. Neither runs when the dialog closes any other way, such as the back key.
     */
    public interface Callback2 {
        void onAccept();

        void onCancel();
    }
}
