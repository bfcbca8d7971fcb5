/*
 * Tests the pop-up PopUpLoginActivity card: a game-started one-tap login with its agreement
 * dialog, the SMS tab's number spacing and code countdown, the password tab filled from login
 * history, and the consent links with both countdown timers. card() digs the PopUpSsoAuthLoginView
 * out of the content view, and static getters reach each tab's inner views. Setup puts the phone
 * on mobile data and sends the username of each login to signedIn; teardown settles the Phone and
 * restores the default settings. Sign-in results come from the MiguAuthApi built in the field,
 * which also resolves tokens in parseToken.
 */
package com.cmcc.migusso.sdk.activity;

import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.find;
import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.common.TokenProcess;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginSmsView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.sso.ui.CountdownButtonTimer;
import app.sso.ui.CountdownTextTimer;
import app.sso.ui.MessageDialog;
import app.sso.ui.SdkConfig;

/** The pop-up sign-in, with the sign-in service's stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class PopUpLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MiguAuthApi service = MiguAuthFactory.createMiguApi(app);
    private final List<String> signedIn = new ArrayList<>();

    @Before
    public void phoneWithSimOnMobileData() {
        // The SMS test reads its code from the smsCode_13812345678 preference, so this number must
        // match.
        AutoLoginActivityTest.phoneOnMobileData("13812345678");
        SdkConfig config = SdkConfig.getInstance();
        config.tokenProcessMore = null;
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
    public void backToTheDefaultPage() {
        Phone.settle();
        AutoLoginActivityTest.defaultSettings();
    }

    @Test
    public void gameLoginOpensTheCardWhoseUntickedOneTapAsksForTheAgreementsThenTheUserReachesUnity() throws Exception {
        // Set before launch, so SDKApi.Login starts PopUpLoginActivity.
        SdkConfig.getInstance().pageType = SdkConfig.PAGE_POP_UP;
        MainActivity main = Phone.launch().get();
        SDKApi.Init("GameManager");
        SDKApi.Login();
        PopUpLoginActivity activity = Robolectric.buildActivity(PopUpLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        find(card(activity), "本机号码一键登录").performClick();
        // This card's agreement dialog confirms with a different button label from the other
        // pages.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并登录").performClick();
        Phone.waitFor("login", () -> Phone.unityGot("onLoginSuccess"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsTabSpacesTheNumberCountsDownAndSignsInWithTheCode() {
        PopUpLoginActivity activity = Robolectric.buildActivity(PopUpLoginActivity.class).setup().get();
        PopUpSsoAuthLoginView card = card(activity);
        find(card, "短信登录").performClick();
        PopUpSsoAuthNewLoginSmsView sms = PopUpSsoAuthLoginView.getSmsView(card);
        // The code button stays disabled until the number is complete: ten digits are not enough,
        // and the eleventh enables it and reformats the input as 3-4-4.
        assertFalse(sms.codeButton.isEnabled());
        sms.phoneEditText.phoneInput.setText("1381234567");
        assertFalse(sms.codeButton.isEnabled());
        sms.phoneEditText.phoneInput.append("8");
        assertEquals("138 1234 5678", sms.phoneEditText.phoneInput.getText().toString());
        assertTrue(sms.codeButton.isEnabled());

        sms.codeButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(sms.codeButton.isEnabled());
        // After one second the label is two digits and "s", starting with 5 or 6, so anything from
        // 50s to 69s passes.
        assertTrue(sms.codeButton.getText().toString().matches("[56]\\ds"));
        // Uses the code the sign-in service stored in sso_service, or "" if none is stored.
        sms.codeEditText.setText(app.getSharedPreferences("sso_service", Context.MODE_PRIVATE).getString("smsCode_13812345678", ""));
        assertTrue(PopUpSsoAuthNewLoginSmsView.getLoginButton(sms).isEnabled());
        PopUpSsoAuthNewLoginSmsView.getLoginButton(sms).performClick();
        // The login button is enabled, but with the agreement unticked a tap only shows a toast;
        // no dialog opens.
        assertEquals("登录前请先勾选下方协议", ShadowToast.getTextOfLatestToast());
        sms.agreeCheckBox.setChecked(true);
        PopUpSsoAuthNewLoginSmsView.getLoginButton(sms).performClick();
        waitFor(activity::isFinishing);
        assertEquals(List.of("13812345678"), signedIn);

        // Sixty more seconds end the countdown, re-enabling the button with its original label
        // even though the card has finished.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(sms.codeButton.isEnabled());
        assertEquals("获取验证码", sms.codeButton.getText().toString());
    }

    @Test
    public void passwordTabPrefillsTheLastAccountAndNeedsBothFields() {
        // The history entry is what prefills the account field on the password tab.
        HistoryInfoUtils.insertAcceptUser(app, "13912345678");
        PopUpLoginActivity activity = Robolectric.buildActivity(PopUpLoginActivity.class).setup().get();
        PopUpSsoAuthLoginView card = card(activity);
        find(card, "密码登录").performClick();
        PopUpSsoAuthNewLoginAccountAndPwdView account = PopUpSsoAuthLoginView.getAccountPwdView(card);
        assertEquals("13912345678", account.getAccount());
        // Login needs both fields, so it stays disabled until a password is typed.
        assertFalse(PopUpSsoAuthNewLoginAccountAndPwdView.getLoginButton(account).isEnabled());
        ((EditText) account.passwordInput.getChildAt(0)).setText("secret");
        assertTrue(PopUpSsoAuthNewLoginAccountAndPwdView.getLoginButton(account).isEnabled());

        account.rememberCheckBox.setChecked(true);
        PopUpSsoAuthNewLoginAccountAndPwdView.getLoginButton(account).performClick();
        waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed password login leaves the card open.
        assertFalse(activity.isFinishing());

        find(card, "忘记密码").performClick();
        // The forgotten-password page is started for a result and receives the prefilled account
        // as INPUT_PHONENUMBER.
        Intent forgot = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InputPhone4FindPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("13912345678", forgot.getStringExtra("INPUT_PHONENUMBER"));

        find(card, "验证码登录").performClick();
        // Switching to code login carries the account into the SMS number input, spaced 3-4-4.
        assertEquals("139 1234 5678", PopUpSsoAuthLoginView.getSmsView(card).phoneEditText.phoneInput.getText().toString());
    }

    @Test
    public void consentLinksOpenTheirDocumentsAndTheCountdownsDriveTheCodeButton() {
        PopUpLoginActivity activity = Robolectric.buildActivity(PopUpLoginActivity.class).setup().get();
        PopUpSsoAuthLoginView card = card(activity);
        find(card, "短信登录").performClick();
        find(card, "《示例用户服务协议》").performClick();
        assertEquals(UserProtocolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        find(card, "《隐私政策》").performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Both timers are built on the card itself; after two seconds the countdown view is
        // disabled and reads between 50s and 59s.
        new CountdownButtonTimer(card).start();
        new CountdownTextTimer(card).start();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(PopUpSsoAuthLoginView.getCountdownView(card).isEnabled());
        assertTrue(PopUpSsoAuthLoginView.getCountdownView(card).getText().toString().matches("5\\ds"));
    }

    private static PopUpSsoAuthLoginView card(Activity activity) {
        // The card is the first child of the first child of android.R.id.content; any change to
        // the layout wrapping breaks the cast.
        return (PopUpSsoAuthLoginView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }
}
