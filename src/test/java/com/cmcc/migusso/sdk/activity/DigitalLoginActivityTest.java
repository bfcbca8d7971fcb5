/*
 * Tests DigitalLoginActivity, the digital sign-in page, under Robolectric. The Before method puts
 * the phone on mobile data with a SIM through AutoLoginActivityTest's helper and installs
 * SdkConfig hooks that collect into this class's lists: result codes sent to tokenCallback and the
 * types of third-party items tapped. Each test selects the digital page through pageType, either
 * by running the game's login through Phone and SDKApi or by building the activity with open, and
 * reaches the page view through page. The After method settles Phone and resets the shared
 * SdkConfig through defaultSettings, so other sign-in tests start from the dialog page.
 */
package com.cmcc.migusso.sdk.activity;

import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.find;
import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.migusso.sdk.common.TokenProcess4More;
import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.DigitalSsoAuthNewLoginAutoView;
import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.sso.ui.BindPhoneDialog;
import app.sso.ui.PrivacyDialog;
import app.sso.ui.SdkConfig;

/** The digital sign-in page, with the sign-in service's stand-in reading this phone's SIM. */
@RunWith(RobolectricTestRunner.class)
public class DigitalLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<JSONObject> tokens = new ArrayList<>();
    private final List<Integer> closeReports = new ArrayList<>();
    private final List<Integer> thirdParty = new ArrayList<>();

    @Before
    public void phoneWithSimOnMobileData() {
        AutoLoginActivityTest.phoneOnMobileData("13812345678");
        SdkConfig config = SdkConfig.getInstance();
        config.tokenProcess = null;
        // Records each resultCode sent to tokenCallback; the back-press test expects 102905 here.
        config.tokenCallback = json -> closeReports.add(json.optInt("resultCode"));
        // Only type 2 has a handler, and the QQ item triggers it in the last test.
        config.thirdEventProcesses = Map.of(2, (activity, type) -> thirdParty.add(type));
        // tokenWithType answers result true for every token, and afterLogin does nothing.
        config.tokenProcessMore = new TokenProcess4More() {
            public JSONObject tokenWithType(JSONObject token) {
                tokens.add(token);
                return new JSONObject(Map.of("result", true));
            }

            public void afterLogin(JSONObject json) {
            }
        };
    }

    @After
    public void backToTheDefaultPage() {
        Phone.settle();
        AutoLoginActivityTest.defaultSettings();
    }

    @Test
    public void gameLoginOpensThePageWhoseUntickedOneTapAsksForConsentThenTheUserReachesUnity() throws Exception {
        SdkConfig.getInstance().pageType = SdkConfig.PAGE_DIGITAL;
        MainActivity main = Phone.launch().get();
        SDKApi.Init("GameManager");
        SDKApi.Login();
        DigitalLoginActivity activity = Robolectric.buildActivity(DigitalLoginActivity.class,
                shadowOf(main).getNextStartedActivity().putExtra("preWap", "{\"msisdn\":\"13812345678\"}")).setup().get();
        DigitalSsoAuthNewLoginAutoView autoView = DigitalSsoAuthLoginView.getAutoLoginView(page(activity));
        assertNotNull(find(autoView, "138 1234 5678"));
        // With loginEditEnabled left false, 登录并编辑 is absent from the page.
        assertNull(find(page(activity), "登录并编辑"));
        find(autoView, "本机号码一键登录").performClick();
        // Consent is unticked, so the one-tap click brings up PrivacyDialog; agreeing ticks the
        // auto view's box and signs in.
        find(((PrivacyDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "同意并继续").performClick();

        assertTrue(autoView.agreeCheckBox.isChecked());
        Phone.waitFor("login", () -> Phone.unityGot("onLoginSuccess"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginAndEditShowsWhenEnabledAndAfterConsentSignsInForTheEditor() throws Exception {
        SdkConfig.getInstance().pageType = SdkConfig.PAGE_DIGITAL;
        SdkConfig.getInstance().loginEditEnabled = true;
        MainActivity main = Phone.launch().get();
        SDKApi.Init("GameManager");
        SDKApi.Login();
        DigitalLoginActivity activity = Robolectric.buildActivity(DigitalLoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View edit = find(page(activity), "登录并编辑");
        assertTrue(edit.isShown());
        edit.performClick();
        find(((PrivacyDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "同意并继续").performClick();

        Phone.waitFor("login", () -> Phone.unityGot("onLoginSuccess"));
        // Signing in through 登录并编辑 sets resultMode to EDIT in the shared config, which
        // defaultSettings resets afterwards.
        assertEquals("EDIT", SdkConfig.getInstance().resultMode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherNumberAndPasswordLinksOpenTheFullPageAndBackCloses() {
        DigitalLoginActivity activity = open();
        find(page(activity), "其它手机号登录").performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("sms", sms.getStringExtra("pageSmsOrPwd"));
        // The lookup defaults to true, so reading false means the page passed on its unticked
        // consent.
        assertFalse(sms.getBooleanExtra("privacyState", true));
        find(page(activity), "密码登录").performClick();
        assertEquals("pwd", shadowOf(activity).getNextStartedActivity().getStringExtra("pageSmsOrPwd"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back reports 102905 to tokenCallback once.
        assertEquals(List.of(102905), closeReports);
    }

    @Test
    public void moreStylesOpensAndFoldsAndRetryReloadsAFailedPicture() {
        // With this digitalInfo the picture fails to load, so the retry button and the failure
        // text are shown.
        SdkConfig.getInstance().digitalInfo = "none.png";
        DigitalLoginActivity activity = open();
        DigitalSsoAuthNewLoginAutoView autoView = DigitalSsoAuthLoginView.getAutoLoginView(page(activity));
        assertEquals(View.VISIBLE, autoView.retryButton.getVisibility());
        assertNotNull(find(autoView.loadingLayout, "网络异常，加载失败"));

        SdkConfig.getInstance().digitalInfo = null;
        // A last click time of now makes the retry click below do nothing; resetting it to 0 lets
        // the next click reload with no digitalInfo, which hides the loading layout and sets a
        // background picture.
        DigitalSsoAuthLoginView.setLastClickTime(page(activity), System.currentTimeMillis());
        autoView.retryButton.performClick();
        assertEquals(View.VISIBLE, autoView.retryButton.getVisibility());
        DigitalSsoAuthLoginView.setLastClickTime(page(activity), 0);
        autoView.retryButton.performClick();
        assertEquals(View.GONE, autoView.loadingLayout.getVisibility());
        assertNotNull(autoView.backgroundImage.getDrawable());

        ((ViewGroup) autoView.moreStylePanelBottom.getChildAt(0)).getChildAt(0).performClick();
        // The click above opened the full style panel and hid the bottom bar; the click below, in
        // the panel's second group, folds it back.
        assertEquals(View.VISIBLE, autoView.moreStylePanel.getVisibility());
        assertEquals(View.GONE, autoView.moreStylePanelBottom.getVisibility());
        ((ViewGroup) autoView.moreStylePanel.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(View.GONE, autoView.moreStylePanel.getVisibility());
        assertEquals(View.VISIBLE, autoView.moreStylePanelBottom.getVisibility());
    }

    @Test
    public void autoLoginTipsShowOnThePage() {
        // Cleared in finally because defaultSettings does not reset autoLoginTips.
        SdkConfig.getInstance().autoLoginTips = "一键登录无需验证码";
        try {
            assertTrue(find(page(open()), "一键登录无需验证码").isShown());
        } finally {
            SdkConfig.getInstance().autoLoginTips = null;
        }
    }

    @Test
    public void thirdPartyItemAsksForConsentAndOnceToBindAPhone() {
        DigitalLoginActivity activity = open();
        find(page(activity), "QQ").performClick();
        // Consent comes first, then BindPhoneDialog, whose 继续 runs the type 2 handler.
        find(((PrivacyDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "同意并继续").performClick();
        BindPhoneDialog prompt = (BindPhoneDialog) ShadowDialog.getLatestDialog();
        find(prompt.getWindow().getDecorView(), "继续").performClick();
        assertEquals(List.of(2), thirdParty);

        // A second tap opens neither dialog again: the same prompt is still the latest and the
        // handler runs once more.
        find(page(activity), "QQ").performClick();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        assertEquals(List.of(2, 2), thirdParty);
    }

    private DigitalLoginActivity open() {
        SdkConfig.getInstance().pageType = SdkConfig.PAGE_DIGITAL;
        // Built without an intent, so no preWap extra is given.
        return Robolectric.buildActivity(DigitalLoginActivity.class).setup().get();
    }

    private static DigitalSsoAuthLoginView page(Activity activity) {
        // The page view is the first child of the activity's content frame.
        return (DigitalSsoAuthLoginView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
