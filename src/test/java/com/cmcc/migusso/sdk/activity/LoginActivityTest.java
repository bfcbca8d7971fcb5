/*
 * Exercises the full-screen LoginActivity: password login behind a consent dialog, SMS and voice
 * codes entered after the one-tap pane, the third-party icon's one-time prompts, pane switching
 * with FLAG_SECURE and back navigation, and a game-started one-tap login reaching Unity. Setup
 * configures the SdkConfig singleton for the full-screen page with secure windows. It sends
 * tokenCallback result codes to closeReports and the usernames given to afterLogin to signedIn.
 * Tests open pages through open(), which adds an explicit component to any intent, and read SMS
 * codes back from the log through lastCode. Teardown settles the Phone and restores the default
 * settings.
 */
package com.cmcc.migusso.sdk.activity;

import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.defaultSettings;
import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.find;
import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.common.ThirdEventProcess;
import com.cmcc.migusso.sdk.common.TokenProcess;
import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginAccountAndPwdView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginSmsView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.sso.ui.SdkConfig;

/** The full-screen sign-in page, with the sign-in service's stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used both to create accounts before a page opens and inside parseToken to turn a token into
     * its username.
     */
    private final MiguAuthApi service = MiguAuthFactory.createMiguApi(app);
    private final List<Integer> closeReports = new ArrayList<>();
    private final List<String> signedIn = new ArrayList<>();

    @Before
    public void hostListens() {
        SdkConfig config = SdkConfig.getInstance();
        config.tokenCallback = json -> closeReports.add(json.optInt("resultCode"));
        config.tokenProcessMore = null;
        // The tests expect FLAG_SECURE on the password pane and no FLAG_SECURE on the one-tap
        // pane.
        config.windowSecure = true;
        config.pageType = SdkConfig.PAGE_FULL_SCREEN;
        config.tokenProcess = new TokenProcess() {
            public JSONObject parseToken(String token) {
                return new JSONObject(Map.of("result", true, "username", service.checkToken(token).optString("username")));
            }

            public void afterLogin(JSONObject json) {
                signedIn.add(json.optString("username"));
            }
        };
    }

    @After
    public void defaultPage() {
        Phone.settle();
        defaultSettings();
    }

    @Test
    public void passwordLoginAsksForConsentThenSignsInAKnownAccount() {
        // Registers 13812345678 by requesting a code, signing in with the code lastCode reads
        // back, then setting the password "secret".
        service.getSmsCode("13812345678", 0, null);
        service.getAccessEmpowerByCondition("13812345678", "", 2, lastCode(), "", "", null);
        service.changePassword("13812345678", "", "", "secret", null);
        // pageSmsOrPwd "pwd" opens the page on the password pane.
        LoginActivity activity = open(new Intent().putExtra("pageSmsOrPwd", "pwd"));
        SsoAuthNewLoginAccountAndPwdView pane = SsoAuthLoginView.getAccountView(LoginActivity.getLoginView(activity));
        assertTrue(secure(activity));
        // The first attempt pairs the right password with an unknown number and must end in the
        // error toast.
        pane.accountInput.setText("13900000000");
        ((EditText) pane.passwordInput.getChildAt(0)).setText("secret");
        pane.loginButton.performClick();
        // The first login tap shows the consent dialog; once it is accepted, the second tap below
        // goes straight to the request.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并继续").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());

        pane.accountInput.setText("13812345678");
        pane.loginButton.performClick();
        waitFor(activity::isFinishing);
        assertEquals(List.of("13812345678"), signedIn);
    }

    @Test
    public void afterTheOneTapTheSmsPaneSendsACodeAndTheCodeSignsIn() {
        // auth_have_auto_login marks a page reached after the one-tap step; the test works in its
        // SMS pane.
        LoginActivity activity = open(new Intent().putExtra("auth_have_auto_login", true));
        SsoAuthLoginView view = LoginActivity.getLoginView(activity);
        SsoAuthNewLoginSmsView pane = SsoAuthLoginView.getSmsView(view);
        pane.phoneInput.setText("13912345678");
        // Ticking the box directly means the login tap opens no consent dialog.
        pane.protocolView.checkBox.setChecked(true);
        pane.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        // Sending the code moves viewState to 2197, where vidcodeView takes the code used below.
        assertEquals(2197, view.viewState);

        // Sixty seconds pass before the voice-code link is used.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        String first = lastCode();
        find(view, "收不到验证码？试试语音验证").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请注意接听语音验证电话", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit value that is known to differ from the SMS code: 111111 if that code
        // is 000000, otherwise 000000.
        view.vidcodeView.verCodeInputView.setText(first.equals("000000") ? "111111" : "000000");
        ShadowLooper.idleMainLooper();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The newest log entry, written after the voice request, holds the code that signs in.
        view.vidcodeView.verCodeInputView.setText(lastCode());
        waitFor(activity::isFinishing);
        assertEquals(List.of("13912345678"), signedIn);
    }

    @Test
    public void thirdPartyIconAsksConsentAndTheBindPromptOnceThenHandsTheTypeToTheHost() {
        List<Integer> chosen = new ArrayList<>();
        Map<Integer, ThirdEventProcess> logins = new LinkedHashMap<>();
        // Insertion order 3 then 2; the test expects type 2 behind bottomView's second icon.
        logins.put(3, (activity, type) -> chosen.add(type));
        logins.put(2, (activity, type) -> chosen.add(type));
        SdkConfig.getInstance().thirdEventProcesses = logins;
        LoginActivity activity = open(new Intent());
        View qq = LoginActivity.getLoginView(activity).bottomView.secondIcon;
        assertNotNull(find(qq, "QQ"));
        // The first tap needs the consent dialog and then the follow-up prompt before the host's
        // process receives type 2.
        qq.performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并继续").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续").performClick();
        assertEquals(List.of(2), chosen);

        // A second tap shows neither dialog and goes straight to the process, so chosen becomes
        // [2, 2].
        qq.performClick();
        assertEquals(List.of(2, 2), chosen);
    }

    @Test
    public void panesSwitchKeepingConsentAndBackReturnsToTheOneTapPaneThenCloses() {
        // The msisdn in the res JSON is shown on the one-tap pane spaced 3-4-4.
        LoginActivity activity = open(new Intent().putExtra("res", "{\"msisdn\":\"13812345678\"}"));
        SsoAuthLoginView view = LoginActivity.getLoginView(activity);
        assertNotNull(find(view, "138 1234 5678"));
        // Consent ticked on the one-tap pane carries over to the SMS pane after the switch to
        // viewState 2194.
        SsoAuthLoginView.getAutoLoginView(view).protocolView.checkBox.setChecked(true);
        find(view, "其他手机号登录").performClick();
        assertEquals(2194, view.viewState);
        assertTrue(SsoAuthLoginView.isSmsCheckedFor(view));
        SsoAuthLoginView.getSmsView(view).phoneInput.setText("13812345678");
        // The password pane takes the number typed on the SMS pane and turns the window secure.
        find(view, "密码登录").performClick();
        assertEquals("13812345678", SsoAuthLoginView.getAccountView(view).getAccount());
        assertTrue(secure(activity));

        // The first back returns to the one-tap state 2192 and clears FLAG_SECURE; the second
        // closes the page, giving exactly one 102905.
        activity.onBackPressed();
        assertEquals(2192, view.viewState);
        assertFalse(secure(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(List.of(102905), closeReports);

        // A page opened straight on SMS with privacyState true starts with consent ticked, and its
        // back closes it at once.
        LoginActivity fromDigital = open(new Intent().putExtra("pageSmsOrPwd", "sms").putExtra("privacyState", true));
        assertTrue(SsoAuthLoginView.isSmsCheckedFor(LoginActivity.getLoginView(fromDigital)));
        fromDigital.onBackPressed();
        assertTrue(fromDigital.isFinishing());
    }

    @Test
    public void gameLoginOpensThisPageByItsPageTypeAndTheOneTapUserReachesUnity() throws Exception {
        // pageType is left at setup's PAGE_FULL_SCREEN, so Login starts LoginActivity.
        AutoLoginActivityTest.phoneOnMobileData("13712345678");
        MainActivity game = Phone.launch().get();
        SDKApi.Init("GameManager");
        SDKApi.Login();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        find(activity.getWindow().getDecorView(), "本机号码一键登录").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并继续").performClick();

        Phone.waitFor("login", () -> Phone.unityGot("onLoginSuccess"));
        assertTrue(activity.isFinishing());
        // The userId sent to Unity must match the passid stored under this number's key.
        String passid = app.getSharedPreferences("sso_service", 0).getString("passid_13712345678", null);
        assertTrue(UnityPlayer.messages.toString().contains("\"userId\":\"" + passid + "\""));
    }

    private LoginActivity open(Intent intent) {
        // setClass makes the intent explicit, so callers only need to supply extras.
        return Robolectric.buildActivity(LoginActivity.class, intent.setClass(app, LoginActivity.class)).setup().get();
    }

    private static boolean secure(LoginActivity activity) {
        // Reads the FLAG_SECURE bit from the window's current layout flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /** The stand-in "sends" its codes to the log. */
    private static String lastCode() {
        // Returns the second space-separated word of the last MiguAuthApi log message; with no
        // such entry, get(-1) throws.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("MiguAuthApi");
        return sms.get(sms.size() - 1).msg.split(" ")[1];
    }
}
