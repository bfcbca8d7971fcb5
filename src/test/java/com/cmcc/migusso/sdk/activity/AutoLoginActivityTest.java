/*
 * Tests the one-tap sign-in dialog, AutoLoginActivity, as SdkLoginUtils.login launches it. The
 * Before method gives the Robolectric phone a SIM number and a connected mobile network,
 * initializes SdkLoginUtils, calls login from a plain activity and keeps the intent that call
 * started, and most tests build the dialog from that intent. Login callback results collect in
 * users and failures. SdkConfig is one object for the whole run, so the After method settles Phone
 * and restores every setting through defaultSettings, which DigitalLoginActivityTest also calls.
 * That test also shares the static helpers: phoneOnMobileData sets up the phone, waitFor polls a
 * condition while idling the main looper, and find walks a view tree for a TextView with exact
 * text.
 */
package com.cmcc.migusso.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.obvovo.cpsdk.login.SdkLoginCallback;
import com.obvovo.cpsdk.login.SdkLoginUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.sso.ui.ConfirmDialog;
import app.sso.ui.PrivacyDialog;
import app.sso.ui.SdkConfig;
import app.sso.ui.SmsPermissionDialog;

/**
 * The one-tap dialog as SdkLoginUtils.login opens it for the SDK, with the sign-in service's
 * stand-in reading this phone's SIM and network.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each user id passed to the login callback's success, in order.
     */
    private final List<String> users = new ArrayList<>();
    /**
     * Each message passed to the login callback's fail, in order.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * The intent login started; each test builds a fresh AutoLoginActivity from it.
     */
    private Intent dialog;

    @Before
    public void phoneWithSimOnMobileData() {
        phoneOnMobileData("13812345678");
        SdkLoginUtils.getInstance().initSdkLoginParam(app, "app-1", "channel-1");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Login is called from a set-up activity so the intent it starts is recorded on that
        // activity's shadow.
        SdkLoginUtils.getInstance().login(game, 2, new SdkLoginCallback() {
            public void success(String userid) {
                users.add(userid);
            }

            public void fail(String msg) {
                failures.add(msg);
            }
        });
        dialog = shadowOf(game).getNextStartedActivity();
    }

    @After
    public void settle() {
        Phone.settle();
        defaultSettings();
    }

    /** The settings are one object for the whole run: each sign-in test puts back what it or the screens set. */
    static void defaultSettings() {
        SdkConfig config = SdkConfig.getInstance();
        config.pageType = SdkConfig.PAGE_ONE_KEY_DIALOG;
        config.loginMode = config.resultMode = config.digitalInfo = null;
        config.windowSecure = config.privacyChecked = config.protocolChecked = config.upgradeDialogEnabled = config.loginEditEnabled = false;
        config.tokenCallback = null;
        config.tokenProcess = null;
        config.tokenProcessMore = null;
        config.loginTriggerListener = null;
        config.qrResultListener = null;
        config.thirdEventProcesses = null;
    }

    @Test
    public void freshInstallLoginOpensTheOneTapDialogAndTheUserReachesUnity() throws Exception {
        // Runs the whole game path: launching MainActivity, then SDKApi.Init and Login, must start
        // AutoLoginActivity.
        MainActivity main = Phone.launch().get();
        SDKApi.Init("GameManager");
        SDKApi.Login();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AutoLoginActivity.class.getName(), next.getComponent().getClassName());
        AutoLoginActivity activity = Robolectric.buildActivity(AutoLoginActivity.class, next).setup().get();
        // Consent is ticked before the click, so the one-tap button signs in without
        // PrivacyDialog.
        AutoLoginActivity.getAgreeCheckBox(activity).setChecked(true);
        AutoLoginActivity.getOneKeyButton(activity).performClick();

        Phone.waitFor("login", () -> Phone.unityGot("onLoginSuccess"));
        // Unity must receive as userId the passid that the sign-in flow saved for this number in
        // the sso_service preferences.
        String passid = app.getSharedPreferences("sso_service", 0).getString("passid_13812345678", null);
        assertTrue(UnityPlayer.messages.toString().contains("\"userId\":\"" + passid + "\""));
    }

    @Test
    public void untickedConsentAsksFirstThenOneTapSignsIn() {
        AutoLoginActivity activity = Robolectric.buildActivity(AutoLoginActivity.class, dialog).setup().get();
        // With consent unticked, the click hides the overlay and opens PrivacyDialog; agreeing
        // ticks the box, shows the overlay again and goes on to sign in.
        AutoLoginActivity.getOneKeyButton(activity).performClick();
        assertEquals(View.INVISIBLE, AutoLoginActivity.getOverlayLayout(activity).getVisibility());
        PrivacyDialog privacy = (PrivacyDialog) ShadowDialog.getLatestDialog();
        find(privacy.getWindow().getDecorView(), "同意并继续").performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(AutoLoginActivity.getAgreeCheckBox(activity).isChecked());
        assertEquals(View.VISIBLE, AutoLoginActivity.getOverlayLayout(activity).getVisibility());
        // Success turns the button text into 登录成功.
        waitFor(() -> "登录成功".equals(AutoLoginActivity.getOneKeyButton(activity).getText().toString()));
        assertEquals(List.of(app.getSharedPreferences("sso_service", 0).getString("passid_13812345678", null)), users);
        // Advancing the main looper one second lets the activity finish after the success.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedTokenFallsBackToTheLoginPageWithTheReason() {
        // A null line number makes the SIM lookup fail: the dialog closes, opens LoginActivity
        // with auth_have_auto_login set, toasts the reason with its code and calls fail with
        // 弹框关闭了.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(null);
        AutoLoginActivity activity = tickedDialogClicked();
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("auth_have_auto_login", false));
        assertEquals("SIM卡取号失败(YJ102103)", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("弹框关闭了"), failures);
    }

    @Test
    public void closeIconAndBackReport102905AndClose() {
        AutoLoginActivity closed = Robolectric.buildActivity(AutoLoginActivity.class, dialog).setup().get();
        ViewGroup overlay = AutoLoginActivity.getOverlayLayout(closed);
        // The close icon is the overlay's last child.
        overlay.getChildAt(overlay.getChildCount() - 1).performClick();
        assertTrue(closed.isFinishing());

        AutoLoginActivity backed = Robolectric.buildActivity(AutoLoginActivity.class, dialog).setup().get();
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        // Each of the two closes reported one failure with the same message.
        assertEquals(List.of("弹框关闭了", "弹框关闭了"), failures);

        AutoLoginActivity signingIn = tickedDialogClicked();
        // Back during a sign-in that is under way is ignored, and the activity stays open.
        signingIn.onBackPressed();
        assertTrue(!signingIn.isFinishing());
    }

    @Test
    public void offMobileDataItAsksToSendAnSmsAndSignsInByDatasms() {
        // On Wi-Fi rather than mobile data the flow asks through SmsPermissionDialog, and the
        // overlay is gone while it shows.
        network(ConnectivityManager.TYPE_WIFI);
        AutoLoginActivity activity = tickedDialogClicked();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SmsPermissionDialog);
        assertEquals(View.GONE, AutoLoginActivity.getOverlayLayout(activity).getVisibility());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();

        // Agreeing stores a flag that reads as the string true and asks for SEND_SMS with request
        // code 1; the grant, 0 being PERMISSION_GRANTED, is then passed to
        // onRequestPermissionsResult by hand.
        assertEquals("true", SmsPermissionDialog.readSmsFlag(activity));
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.SEND_SMS}, new int[]{0});
        waitFor(() -> users.size() == 1);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // Success shows a single toast whose custom view holds 登录成功.
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "登录成功"));
        // Two seconds of looper time let the activity finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedSmsPermissionOffersToTryAgain() {
        network(ConnectivityManager.TYPE_WIFI);
        AutoLoginActivity activity = tickedDialogClicked();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SmsPermissionDialog);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        // -1 is PERMISSION_DENIED; refusing brings up a ConfirmDialog whose 再试一次 restores the
        // overlay without closing the activity.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.SEND_SMS}, new int[]{-1});
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());

        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "再试一次").performClick();
        assertEquals(View.VISIBLE, AutoLoginActivity.getOverlayLayout(activity).getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void consentLinksOpenTheirDocuments() {
        AutoLoginActivity activity = Robolectric.buildActivity(AutoLoginActivity.class, dialog).setup().get();
        // Each consent link starts its document activity; the privacy page's title and text are
        // then checked on a separately built PrivacyActivity.
        find(activity.getWindow().getDecorView(), "《星云用户服务协议》").performClick();
        assertEquals(UserProtocolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        find(activity.getWindow().getDecorView(), "《隐私政策》").performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PrivacyActivity document = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals("隐私政策", document.getTitle().toString());
        // The content frame's first child is a scroll container whose first child is the text
        // view.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) document.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith("我们重视您的个人信息保护"));
    }

    /**
     * Ticks consent and clicks one-tap, the start of each sign-in path here that skips
     * PrivacyDialog.
     */
    private AutoLoginActivity tickedDialogClicked() {
        AutoLoginActivity activity = Robolectric.buildActivity(AutoLoginActivity.class, dialog).setup().get();
        AutoLoginActivity.getAgreeCheckBox(activity).setChecked(true);
        AutoLoginActivity.getOneKeyButton(activity).performClick();
        return activity;
    }

    /** This phone: a SIM with the number, on mobile data. */
    static void phoneOnMobileData(String number) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the number the sign-in flow reads, then a connected mobile network.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
        network(ConnectivityManager.TYPE_MOBILE);
    }

    private static void network(int type) {
        // Replaces the active network with a connected one of the given ConnectivityManager type.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Replies arrive on the main looper; the token is parsed on a thread of its own. */
    static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds of idling the main looper plus a 10 ms sleep, about five seconds of
        // wall time, before the final check.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes an assertion failure, so the helper needs no throws clause.
                throw new AssertionError(e);
            }
        }
        // Checked once more so a condition that never held fails here.
        assertTrue(done.getAsBoolean());
    }

    static View find(View view, String text) {
        // Depth-first: the view itself is tested before its children, in child order; the first
        // match wins and null means none matched.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition guards the cast, so a view that is not a ViewGroup never enters the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
