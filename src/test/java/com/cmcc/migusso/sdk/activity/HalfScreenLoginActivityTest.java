/*
 * Drives the half-screen login activity under Robolectric along each of its paths: a game-started
 * one-tap login that reaches Unity, password login, SMS-code login without a SIM, the no-SMS hint,
 * the third-party icons, closing, and lifting the panel above the keyboard. Each test builds
 * HalfScreenLoginActivity, reaches inner views through static accessors such as getLoginView and
 * getSmsView, and clicks them. When a click opens the consent dialog, acceptPrivacy presses its
 * button and idles the main looper. Setup points the SdkConfig singleton's callbacks at the
 * instance lists logins and triggers, so assertions read what the SDK reported. Teardown settles
 * the Phone and restores the shared settings, and the static runs counter pushes the shadow clock
 * further ahead for each test.
 */
package com.cmcc.migusso.sdk.activity;

import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.defaultSettings;
import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.find;
import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.common.LoginType;
import com.cmcc.migusso.sdk.common.ThirdEventProcess;
import com.cmcc.migusso.sdk.common.TokenProcess;
import com.cmcc.migusso.sdk.widget.SsoAuthLoginSmsView;
import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;
import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.sso.ui.ConfirmDialog;
import app.sso.ui.EventReporter;
import app.sso.ui.PrivacyDialog;
import app.sso.ui.SdkConfig;

/** The half-screen panel, with the sign-in service's and QQ's stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HalfScreenLoginActivityTest {
    /**
     * Static, so it keeps growing across this class's tests: the first setup advances the clock 1
     * minute, the next 2, then 3, and so on, which keeps every test's first tap far from the
     * previous test's last one.
     */
    private static int runs;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used only by the no-SIM test, which marks the SIM absent before the activity is built.
     */
    private final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    /**
     * Receives each JSON passed to afterLogin, in order, so index 0 is the first successful
     * sign-in; failed attempts never reach afterLogin.
     */
    private final List<JSONObject> logins = new ArrayList<>();
    /**
     * Holds two kinds of entry in arrival order: LoginType values from loginTriggerListener and
     * Integer result codes from tokenCallback, so expected lists mix both.
     */
    private final List<Object> triggers = new ArrayList<>();

    /**
     * Settles pending Phone work first, then restores the shared SdkConfig through
     * AutoLoginActivityTest.defaultSettings, because tests here change singleton fields such as
     * pageType, privacyChecked and thirdEventProcesses.
     */
    @After
    public void oneTapDialogAgain() {
        Phone.settle();
        defaultSettings();
    }

    @Before
    public void phoneWithSimOnMobileData() {
        // the panel drops a tap within half a second of the last one, whichever test made it
        ShadowSystemClock.advanceBy(Duration.ofMinutes(++runs));
        // This number is also the suffix of the passid_13812345678 preference that the Unity
        // assertion reads.
        AutoLoginActivityTest.phoneOnMobileData("13812345678");
        SdkConfig config = SdkConfig.getInstance();
        config.loginTriggerListener = (page, type) -> triggers.add(type);
        // Records only the resultCode, for example 102905 when the panel is closed.
        config.tokenCallback = json -> triggers.add(json.optInt("resultCode"));
        config.tokenProcessMore = null;
        config.tokenProcess = new TokenProcess() {
            public JSONObject parseToken(String token) {
                // result is true only when checkToken's answer has a passid; username is copied
                // over, and is "" when the answer lacks it.
                JSONObject user = new MiguAuthApi(app).checkToken(token);
                return new JSONObject(Map.of("result", user.has("passid"), "username", user.optString("username")));
            }

            public void afterLogin(JSONObject json) {
                logins.add(json);
            }
        };
    }

    @Test
    public void loginFromTheGameOpensThePanelAndUntickedOneTapAsksForConsentThenSignsIn() throws Exception {
        MainActivity main = Phone.launch().get();
        // Set after launch but before Login, so SDKApi.Login starts HalfScreenLoginActivity, as
        // the next assertion checks.
        SdkConfig.getInstance().pageType = SdkConfig.PAGE_HALF_SCREEN;
        SDKApi.Init("GameManager");
        SDKApi.Login();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HalfScreenLoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent that Login started, so any extras it carried reach the
        // activity.
        HalfScreenLoginActivity activity = Robolectric.buildActivity(HalfScreenLoginActivity.class, next).setup().get();
        SsoHalfScreenLoginView view = HalfScreenLoginActivity.getLoginView(activity);
        assertEquals("一键登录", ((TextView) find(view, "一键登录")).getText().toString());
        // The consent box starts unticked, so this click opens the PrivacyDialog; accepting it
        // ticks the box and lets the login go on.
        view.autoView.loginButton.performClick();
        acceptPrivacy();

        assertTrue(view.autoView.privacyView.checkBox.isChecked());
        // Waits until Unity is told onLoginSuccess; the userId it received must equal the passid
        // stored for this number in the sso_service preferences.
        Phone.waitFor("login", () -> Phone.unityGot("onLoginSuccess"));
        String passid = app.getSharedPreferences("sso_service", 0).getString("passid_13812345678", null);
        assertTrue(UnityPlayer.messages.toString().contains("\"userId\":\"" + passid + "\""));
        assertTrue(activity.isFinishing());
        // Only ONE_KEY arrives: a successful login sends no result code through tokenCallback.
        assertEquals(List.of(LoginType.ONE_KEY), triggers);
    }

    @Test
    public void passwordLoginTellsAWrongPasswordAndSignsInWithTheRightOne() {
        MiguAuthApi service = new MiguAuthApi(app);
        // Sets password secret1 for the number inside getAccessToken's callback; idling the looper
        // runs that callback before the activity is built.
        service.getAccessToken(null, null, null, "default", json -> service.changePassword("13812345678", null, null, "secret1", null));
        ShadowLooper.idleMainLooper();
        HalfScreenLoginActivity activity = Robolectric.buildActivity(HalfScreenLoginActivity.class).setup().get();
        SsoHalfScreenLoginView view = HalfScreenLoginActivity.getLoginView(activity);
        // Two switches are needed: the one-tap pane's switch leads to the SMS pane, and the SMS
        // pane's switch leads to the account pane.
        view.autoView.switchButton.performClick();
        SsoHalfScreenLoginView.getSmsView(view).switchButton.performClick();
        view.accountView.accountInput.setText("13812345678");
        // The forgotten-password page receives the number already typed, as the INPUT_PHONENUMBER
        // extra.
        view.accountView.forgetPasswordButton.performClick();
        assertEquals("13812345678", shadowOf(activity).getNextStartedActivity().getStringExtra("INPUT_PHONENUMBER"));
        view.accountView.passwordInput.setText("wrong1");
        view.accountView.loginButton.performClick();
        acceptPrivacy();
        waitFor(() -> "帐号或密码错误(YJ103000)".equals(ShadowToast.getTextOfLatestToast()));

        // One second passes so that the next login tap lies beyond the half-second debounce; a tap
        // inside that window would be dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.accountView.passwordInput.setText("secret1");
        view.accountView.loginButton.performClick();
        waitFor(activity::isFinishing);
        assertEquals("13812345678", logins.get(0).optString("username"));
    }

    @Test
    public void withoutSimItOpensOnSmsAndANewNumberSignsInByCode() {
        // With no SIM there is no one-tap, so the panel opens straight on the SMS pane.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        HalfScreenLoginActivity activity = Robolectric.buildActivity(HalfScreenLoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SsoAuthLoginSmsView sms = SsoHalfScreenLoginView.getSmsView(HalfScreenLoginActivity.getLoginView(activity));
        sms.phoneInput.editText.setText("13912345678");
        // Consent is unticked, so the send tap first opens the privacy dialog; the code is
        // requested only after it is accepted.
        sms.sendButton.performClick();
        acceptPrivacy();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After one second the resend countdown is running: the button is disabled, its label ends
        // in the countdown suffix, and the no-SMS hint is shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!sms.sendButton.isEnabled() && sms.sendButton.getText().toString().endsWith("s后重新获取"));
        assertEquals(View.VISIBLE, sms.noSmsHint.getVisibility());

        // Three digits plus the IME done action are refused with the six-digit toast instead of
        // being submitted.
        sms.codeInput.setText("123");
        sms.codeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        // The sign-in service writes each code it sends to the MiguAuthApi log tag; the last entry
        // holds the newest code.
        String log = ShadowLog.getLogsForTag("MiguAuthApi").get(ShadowLog.getLogsForTag("MiguAuthApi").size() - 1).msg;
        // The regex keeps the first run of six digits, so a message "code 654321 sent" yields
        // "654321". Setting a full code submits it without any click.
        sms.codeInput.setText(log.replaceAll("\\D*(\\d{6}).*", "$1"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("13912345678", logins.get(0).optString("username"));
        // A number that is new to the service gets a prompt to set a password; choosing it starts
        // SetPasswordActivity.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置").performClick();
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Returns request code 54 with RESULT_OK (-1), as the password page would, after which the
        // panel finishes.
        activity.onActivityResult(54, -1, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSmsHintOffersOneTap() {
        HalfScreenLoginActivity activity = Robolectric.buildActivity(HalfScreenLoginActivity.class).setup().get();
        SsoHalfScreenLoginView view = HalfScreenLoginActivity.getLoginView(activity);
        view.autoView.switchButton.performClick();
        // The hint text is the fixed prefix plus the given label, and its clickable span switches
        // loginType to the given 2192 and brings the one-tap pane back.
        SsoHalfScreenLoginView.showNoSmsHint(view, "本机号码一键登录", 2192);
        TextView hint = SsoHalfScreenLoginView.getSmsView(view).noSmsHint;
        assertEquals("收不到短信？试试本机号码一键登录", hint.getText().toString());
        ((android.text.Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        assertEquals(2192, view.loginType);
        assertEquals("一键登录", ((TextView) find(view, "一键登录")).getText().toString());
    }

    @Test
    public void eachOfOneToSixThirdPartyIconsStartsItsLoginAndQqSignsIn() {
        // Indexed by type: slot 0 is an unused empty string, so names[type] works for types 1 to
        // 6.
        String[] names = {"", "华为", "QQ", "微信", "京东", "微博", "和"};
        // For count n the first n types are registered; the LinkedHashMap keeps that order, so
        // both the clicks and the expected list follow it.
        List<Integer> order = List.of(1, 4, 3, 2, 5, 6);
        // With consent pre-ticked, icon taps open no privacy dialog.
        SdkConfig.getInstance().privacyChecked = true;
        for (int count = 1; count <= 6; count++) {
            Map<Integer, ThirdEventProcess> processes = new LinkedHashMap<>();
            order.subList(0, count).forEach(type -> processes.put(type, (host, loginType) -> triggers.add(loginType)));
            SdkConfig.getInstance().thirdEventProcesses = processes;
            HalfScreenLoginActivity activity = Robolectric.buildActivity(HalfScreenLoginActivity.class).setup().get();
            // Cleared after the build, so only what the taps report is compared.
            triggers.clear();
            for (int type : processes.keySet()) {
                // Waits one second before each tap to stay clear of the debounce.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                find(activity.getWindow().getDecorView(), names[type]).performClick();
                if (type == 2) {
                    // Type 2 asks through an AlertDialog; the negative button cancels it, which
                    // reports only LoginType.QQ and leaves the cancellation toast checked after
                    // the loop.
                    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                }
            }
            List<Object> expected = new ArrayList<>();
            // Each type other than 2 adds the listener's EventReporter.loginTypeOf(type) and then
            // the raw type from its ThirdEventProcess; count 2 expects [loginTypeOf(1), 1,
            // loginTypeOf(4), 4].
            order.subList(0, count).forEach(type -> expected.addAll(type == 2 ? List.of(LoginType.QQ) : List.of(EventReporter.loginTypeOf(type), type)));
            assertEquals(expected, triggers);
        }
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());

        // The six-process map from the last round is still configured; this time the positive
        // button lets type 2 sign in through the SDK, giving a username that starts with QQ_.
        HalfScreenLoginActivity activity = Robolectric.buildActivity(HalfScreenLoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        find(activity.getWindow().getDecorView(), "QQ").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertTrue(logins.get(0).optString("username").startsWith("QQ_"));
    }

    @Test
    public void closeIconAndBackReport102905AndClose() {
        // The close icon is the second child of the first child of LL_content.
        HalfScreenLoginActivity closed = Robolectric.buildActivity(HalfScreenLoginActivity.class).setup().get();
        ((ViewGroup) HalfScreenLoginActivity.getLoginView(closed).LL_content.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(closed.isFinishing());
        HalfScreenLoginActivity backed = Robolectric.buildActivity(HalfScreenLoginActivity.class).setup().get();
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        // Both ways of closing report 102905 through tokenCallback, one report per activity.
        assertEquals(List.of(102905, 102905), triggers);
    }

    @Test
    public void thePanelRisesOverTheSoftKeyboardAndComesBack() {
        HalfScreenLoginActivity activity = Robolectric.buildActivity(HalfScreenLoginActivity.class).setup().get();
        View card = HalfScreenLoginActivity.getLoginView(activity).LL_content;
        View window = activity.getWindow().getDecorView();
        int height = window.getHeight();
        // a keyboard over the lower half: the window reaches below what stays visible
        window.layout(0, 0, window.getWidth(), height * 2);
        // The layout dispatch makes the panel measure the keyboard and lift its card by more than
        // 90 pixels.
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(card.getTranslationY() < -90);
        // Restoring the original height and dispatching again brings the translation back to
        // exactly 0.
        window.layout(0, 0, window.getWidth(), height);
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(0f, card.getTranslationY(), 0f);
    }

    private static void acceptPrivacy() {
        // The cast fails unless the latest dialog is the PrivacyDialog, so call this only right
        // after an action that opens one.
        PrivacyDialog privacy = (PrivacyDialog) ShadowDialog.getLatestDialog();
        find(privacy.getWindow().getDecorView(), "同意并继续").performClick();
        // Idling lets the action that was waiting for consent run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
