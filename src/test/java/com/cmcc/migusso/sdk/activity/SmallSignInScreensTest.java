/*
 * Opens each of the smaller sign-in activities with Robolectric and drives it like a user. Views
 * are tapped by their text and EditTexts are filled by their hint, then the test checks toasts,
 * result codes and what the service recorded in the "sso_service" preferences. Before each test,
 * PHONE is signed up through an SMS login. SdkConfig also gets a TokenProcess that accepts every
 * token and stores each login's JSON, plus a token callback that records result codes. click runs
 * the main looper after each tap so posted work lands before the next assertion. passwordLogin
 * asks the service directly whether a password works.
 */
package com.cmcc.migusso.sdk.activity;

import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.find;
import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.common.TokenProcess;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.sso.ui.SdkConfig;
import app.sso.ui.UpgradeDialog;

/** The small sign-in screens, each opened by the Intent its opener builds, against the sign-in service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmallSignInScreensTest {
    /**
     * The account that every test starts from; the auth page is expected to pre-fill it.
     */
    private static final String PHONE = "13812345678";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The service keeps its state here. Tests read the codes it issues (smsCode_<number>,
     * imageCode) and check its records (upgraded_<number>, bind_QQ_<number>).
     */
    private final SharedPreferences service = app.getSharedPreferences("sso_service", Context.MODE_PRIVATE);
    private final MiguAuthApi api = new MiguAuthApi(app);
    /**
     * Each JSON passed to afterLogin, in order; the auth test reads the token from the first.
     */
    private final List<JSONObject> logins = new ArrayList<>();
    /**
     * The resultCode of each tokenCallback call, in order.
     */
    private final List<Integer> closeReports = new ArrayList<>();

    @Before
    public void signedUpByAnSmsLogin() {
        // The issued code is read back from the service's preferences and passed straight into the
        // sign-in, so no typed code is needed.
        api.getSmsCode(PHONE, 0, null);
        api.getAccessEmpowerByCondition(PHONE, "", 3, service.getString("smsCode_" + PHONE, null), "", "", null);
        SdkConfig config = SdkConfig.getInstance();
        // The page type most tests expect; the forced-SMS test overrides it.
        config.pageType = SdkConfig.PAGE_AUTH_AND_LOGIN;
        config.tokenCallback = json -> closeReports.add(json.optInt("resultCode"));
        config.tokenProcessMore = null;
        // parseToken echoes the token with result true, so pages treat every token as accepted,
        // and afterLogin keeps the JSON for assertions.
        config.tokenProcess = new TokenProcess() {
            public JSONObject parseToken(String token) {
                return new JSONObject(Map.of("result", true, "token", token));
            }

            public void afterLogin(JSONObject json) {
                logins.add(json);
            }
        };
    }

    @After
    public void backToTheOneTapPage() {
        AutoLoginActivityTest.defaultSettings();
    }

    @Test
    public void upgradePromptUpgradesThroughItsDialogOrClosesWhenTheDialogIsOff() {
        // The upgrade dialog is not enabled yet, so 确定 is expected to finish the prompt at once.
        AbcUpgradeActivity closed = Robolectric.buildActivity(AbcUpgradeActivity.class).setup().get();
        click(closed, "确定");
        assertTrue(closed.isFinishing());

        // With the dialog enabled, 确定 opens an UpgradeDialog instead, and the prompt closes only
        // after 立即升级.
        SdkConfig.getInstance().upgradeDialogEnabled = true;
        AbcUpgradeActivity prompt = Robolectric.buildActivity(AbcUpgradeActivity.class).setup().get();
        click(prompt, "确定");
        assertFalse(prompt.isFinishing());
        click(((UpgradeDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "立即升级");
        assertTrue(prompt.isFinishing());
        // The same code that passwordLogin gets for a correct password.
        assertEquals(102000, shadowOf(prompt).getResultCode());
        assertTrue(service.getBoolean("upgraded_" + PHONE, false));
    }

    @Test
    public void authAndLoginSignsInANewNumberBySmsCodeAndHandsTheTokenToTheHost() {
        AuthAndLoginActivity page = Robolectric.buildActivity(AuthAndLoginActivity.class).setup().get();
        // Pre-filled with the number signed up in @Before.
        assertEquals(PHONE, input(page, "请输入手机号码").getText().toString());
        input(page, "请输入手机号码").setText("13900001111");
        click(page, "获取验证码");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // A wrong code is rejected with a toast, and the page stays usable for a second try.
        input(page, "请输入验证码").setText("000000x");
        click(page, "登录");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The right code is the one the service stored for the new number under
        // smsCode_13900001111.
        input(page, "请输入验证码").setText(service.getString("smsCode_13900001111", null));
        click(page, "登录");
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("SMS_CODE", SdkConfig.getInstance().loginMode);
        // The service maps the token given to afterLogin back to the new number rather than PHONE,
        // so the token belongs to the account just signed in.
        assertEquals("13900001111", api.checkToken(logins.get(0).optString("token")).optString("username"));
    }

    @Test
    public void authAndLoginStaysOpenWithTheHostsErrorWhenTheHostRefusesTheToken() {
        // Refuses every token with an errorString, which the page is expected to show as a toast
        // while staying open.
        SdkConfig.getInstance().tokenProcess = new TokenProcess() {
            public JSONObject parseToken(String token) {
                return new JSONObject(Map.of("result", false, "errorString", "账号已停用"));
            }

            public void afterLogin(JSONObject json) {
            }
        };
        AuthAndLoginActivity page = Robolectric.buildActivity(AuthAndLoginActivity.class).setup().get();
        click(page, "获取验证码");
        input(page, "请输入验证码").setText(service.getString("smsCode_" + PHONE, null));
        click(page, "登录");
        // waitFor keeps turning the looper, since the refusal's toast may come from work posted
        // after the click.
        waitFor(() -> "账号已停用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void forcedSmsCheckTabsChooseHowTheCodeComesAndBackReportsTheClose() {
        SdkConfig.getInstance().pageType = SdkConfig.PAGE_FORCE_SMS_VERIFY;
        AuthAndLoginActivity page = Robolectric.buildActivity(AuthAndLoginActivity.class).setup().get();
        TextView smsTab = (TextView) find(decor(page), "短信验证码");
        TextView voiceTab = (TextView) find(decor(page), "语音验证码");
        // The link switches to the voice tab, so the next request asks for a voice call instead of
        // an SMS.
        click(page, "收不到短信？试试语音验证码");
        click(page, "获取验证码");
        assertEquals("请注意接听语音验证电话", ShadowToast.getTextOfLatestToast());
        // Only inequality is checked: the selected tab is drawn in a different colour from the
        // other.
        assertTrue(voiceTab.getCurrentTextColor() != smsTab.getCurrentTextColor());
        click(page, "短信验证码");
        click(page, "获取验证码");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        click(page, "语音验证码");
        click(page, "获取验证码");
        assertEquals("请注意接听语音验证电话", ShadowToast.getTextOfLatestToast());

        click(page, "返回");
        assertTrue(page.isFinishing());
        // Back reports 102905 through tokenCallback, and it is the only report, so no login
        // callback ran.
        assertEquals(List.of(102905), closeReports);
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheSmsCodeAndReturnsThePhone() {
        // A real Activity starts the first step for result, so the test gets the Intent as an
        // opener builds it, with the INPUT_PHONENUMBER extra.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        opener.startActivityForResult(new Intent(opener, InputPhone4FindPasswordActivity.class)
                .putExtra("INPUT_PHONENUMBER", PHONE), 51);
        Intent opened = shadowOf(opener).getNextStartedActivityForResult().intent;
        InputPhone4FindPasswordActivity phoneStep = Robolectric.buildActivity(InputPhone4FindPasswordActivity.class, opened).setup().get();
        click(phoneStep, "获取验证码");
        input(phoneStep, "请输入验证码").setText(service.getString("smsCode_" + PHONE, null));
        click(phoneStep, "下一步");
        // The phone step starts the password step for result; next.intent carries what it passes
        // on.
        ShadowActivity.IntentForResult next = shadowOf(phoneStep).getNextStartedActivityForResult();

        InputNewPassword4ChangePwdActivity passwordStep = Robolectric.buildActivity(InputNewPassword4ChangePwdActivity.class, next.intent).setup().get();
        input(passwordStep, "请输入6-16位新密码").setText("newpass1");
        click(passwordStep, "完成");
        assertEquals(Activity.RESULT_OK, shadowOf(passwordStep).getResultCode());
        // The phone step only finishes, returning the userName to its opener, once the password
        // step reports RESULT_OK.
        shadowOf(phoneStep).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(phoneStep.isFinishing());
        assertEquals(PHONE, shadowOf(phoneStep).getResultIntent().getStringExtra("userName"));
        // The new password now logs in.
        assertEquals(102000, passwordLogin(PHONE, "newpass1"));
    }

    @Test
    public void changePasswordChecksTheOldOneThenSetsTheNewOne() {
        // Gives PHONE a known password before the page asks for it.
        api.changePassword(PHONE, null, null, "first11", null);
        InputOldPassword4ChangePwdActivity oldStep = Robolectric.buildActivity(InputOldPassword4ChangePwdActivity.class).setup().get();
        input(oldStep, "请输入原密码").setText("wrong11");
        click(oldStep, "下一步");
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        input(oldStep, "请输入原密码").setText("first11");
        click(oldStep, "下一步");
        ShadowActivity.IntentForResult next = shadowOf(oldStep).getNextStartedActivityForResult();

        InputNewPassword4ChangePwdActivity newStep = Robolectric.buildActivity(InputNewPassword4ChangePwdActivity.class, next.intent).setup().get();
        input(newStep, "请输入6-16位新密码").setText("second22");
        click(newStep, "完成");
        assertTrue(newStep.isFinishing());
        shadowOf(oldStep).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(oldStep).getResultCode());
        // The old password now gets 103000 instead of the success code 102000.
        assertEquals(103000, passwordLogin(PHONE, "first11"));
        assertEquals(102000, passwordLogin(PHONE, "second22"));
    }

    @Test
    public void setPasswordAfterAnSmsLoginTakesSixToSixteenCharactersOnce() {
        // The same Intent opens both pages, so the second one runs for an account that already has
        // a password.
        Intent opened = new Intent(app, SetPasswordActivity.class).putExtra("userName", PHONE).putExtra("FLAG_NEED_LOGIN", true);
        SetPasswordActivity first = Robolectric.buildActivity(SetPasswordActivity.class, opened).setup().get();
        // Five characters, one below the six-character minimum.
        input(first, "请输入6-16位新密码").setText("short");
        click(first, "完成");
        assertEquals("密码须为6-16位", ShadowToast.getTextOfLatestToast());
        input(first, "请输入6-16位新密码").setText("goodpass");
        click(first, "完成");
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        SetPasswordActivity again = Robolectric.buildActivity(SetPasswordActivity.class, opened).setup().get();
        input(again, "请输入6-16位新密码").setText("otherpass");
        click(again, "完成");
        // A second attempt is refused and the page stays open.
        assertEquals("该帐号已设置密码", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void imageCheckTakesThePictureCodeAndGivesANewPictureAfterAWrongOne() {
        ImageCheckActivity check = Robolectric.buildActivity(ImageCheckActivity.class).setup().get();
        // Lets the picture request finish, so the imageCode preference holds the code that is on
        // screen.
        ShadowLooper.idleMainLooper();
        String shown = service.getString("imageCode", null);
        // The code is on screen as text, so find can locate it by that text.
        assertTrue(find(decor(check), shown) != null);
        input(check, "请输入图中字符").setText("0000");
        click(check, "确定");
        // A wrong answer makes the service issue a new code, so the preference is read again
        // below.
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());

        String next = service.getString("imageCode", null);
        // The upper-cased answer is accepted, so the check ignores case, and the result carries
        // the text exactly as typed.
        input(check, "请输入图中字符").setText(next.toUpperCase());
        click(check, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals(next.toUpperCase(), shadowOf(check).getResultIntent().getStringExtra("imageCode"));
    }

    @Test
    public void bindAccountBindsQqOnceQqAuthorizes() {
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        click(bind, "绑定QQ帐号");
        // Refusing QQ's authorization dialog gives 授权取消, and nothing is bound.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());

        click(bind, "绑定QQ帐号");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The bound openid must be the one QQ's authorization stored in the "tencent_qq"
        // preferences.
        assertEquals(app.getSharedPreferences("tencent_qq", Context.MODE_PRIVATE).getString("openid", null),
                service.getString("bind_QQ_" + PHONE, null));
    }

    /**
     * Idling runs the callback so codes has the answer; codes.get(0) throws if the callback never
     * came, which fails the test.
     */
    private int passwordLogin(String phone, String password) {
        List<Integer> codes = new ArrayList<>();
        api.getAccessEmpowerByCondition(phone, password, 1, "", "", "", json -> codes.add(json.optInt("resultCode")));
        ShadowLooper.idleMainLooper();
        return codes.get(0);
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void click(Activity activity, String text) {
        click(decor(activity), text);
    }

    /**
     * find returns null for missing text, so the performClick call then fails the test; idling
     * afterwards runs what the click posted.
     */
    private static void click(View root, String text) {
        find(root, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static EditText input(Activity activity, String hint) {
        return input(decor(activity), hint);
    }

    /**
     * Depth-first in child order, returning the first EditText whose hint matches, or null;
     * String.valueOf turns a null hint into "null", so there is no NullPointerException.
     */
    private static EditText input(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
