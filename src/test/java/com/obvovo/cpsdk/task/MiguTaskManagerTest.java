/*
 * Walks the anti-addiction check that follows a game login through each remaining-time status the
 * platform can answer, and checks the pay limit query that runs before a pay. The platform's clock
 * is fixed for each case so that a minor falls inside or outside the play hours; tearDown restores
 * it. Outcomes are observed as Unity messages, the latest dialog, the next started activity, the
 * countdown and toasts.
 */
package com.obvovo.cpsdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.activity.AvoidplayActivity;
import com.obvovo.cpsdk.utils.ResourcesUtils;
import com.obvovo.cpsdk.view.CpLimitDialog;
import com.obvovo.cpsdk.view.RealNameDialog;
import com.obvovo.platform.PlatformServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Anti-addiction after a login, by the server's answer, and the pay limit before a pay. */
@RunWith(RobolectricTestRunner.class)
public class MiguTaskManagerTest {
    /**
     * Launched fresh for each test; its shadow records the activities it starts.
     */
    private MainActivity game;

    @Before
    public void setUp() throws Exception {
        game = Phone.launch().get();
        SDKApi.Init("GameManager");
    }

    @After
    public void tearDown() {
        Phone.settle();
        // The clock is static, so a fixed time would otherwise carry into later tests.
        PlatformServer.clock = Clock.systemDefaultZone();
    }

    private void at(String time) {
        // Fixes the platform clock at a local date-time in the system zone; for example,
        // "2024-06-07T20:30:00" reads as 20:30 local time.
        PlatformServer.clock = Clock.fixed(LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    private void loginAndWait(String userId, String outcome, BooleanSupplier seen) {
        ObvoVo.getInstance().gameLoginIn(userId);
        Phone.waitFor(outcome, seen);
    }

    private String avoidPlayContent() {
        // getNextStartedActivity removes the intent it returns, so each start is seen only once.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(AvoidplayActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("content");
    }

    @Test
    public void eachRemainingTimeStatusHasItsOutcome() throws Exception {
        // -1: an adult plays without limit
        PlatformServer.certify("u-adult", "赵一", "110101198001011234");
        // The adult's check ends at once in onAntiAddictionEnd, and the countdown stays at -1.
        loginAndWait("u-adult", "the check's end", () -> Phone.unityGot("onAntiAddictionEnd"));
        assertEquals(-1, MiguTaskManager.getInstance().getCountdown());
        // 2: no real name yet
        loginAndWait("u-new", "the real-name dialog", () -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        // 3: a minor outside the hours
        at("2024-06-03T10:00:00");
        // At 10:00 the minor is outside the allowed hours, so the login starts AvoidplayActivity
        // with content that names the 20时至21时 window.
        PlatformServer.certify("u-teen", "钱二", "110101201001011234");
        loginAndWait("u-teen", "the avoid-play screen", () -> shadowOf(game).peekNextStartedActivity() != null);
        assertTrue(avoidPlayContent().contains("20时至21时"));
        // 0: a minor within the hours, with the warning 15 minutes before the end and the avoid-play screen at it
        at("2024-06-07T20:30:00");
        // The same minor logs in again after a logout, now at 20:30, so a countdown starts.
        ObvoVo.getInstance().gameLoginOut();
        loginAndWait("u-teen", "the countdown", () -> MiguTaskManager.getInstance().getCountdown() > 0);
        // 1801 seconds from 20:30 runs to 21:00:01, past both the warning toast and the end that
        // starts the avoid-play screen.
        ShadowLooper.idleMainLooper(1801, TimeUnit.SECONDS);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(avoidPlayContent().contains("20时至21时"));
        // 1: a guest
        ObvoVo.getInstance().gameLoginOut();
        // With no user logged in, the check treats the player as a guest and shows the limit
        // dialog in its login form.
        ObvoVo.getInstance().checkAntiaddiction();
        Phone.waitFor("the guest limit", () -> ShadowDialog.getLatestDialog() instanceof CpLimitDialog);
        assertTrue(((CpLimitDialog) ShadowDialog.getLatestDialog()).isLoginDialogShow());
    }

    @Test
    public void aRefusedPayShowsTheLimitAndFailsThePay() {
        // This user was never certified, so the real-name dialog opens and the pay that follows is
        // refused.
        loginAndWait("u-nocert", "the real-name dialog", () -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        SDKApi.Pay("{\"cpOrderId\":\"o-5\",\"amount\":\"600\",\"productName\":\"60钻石\",\"userId\":\"u-nocert\"}");
        // The refused pay reports onPayFail, carrying the order id, before the limit dialog
        // appears.
        Phone.waitFor("the refusal", () -> Phone.unityGot("onPayFail"));
        assertTrue(UnityPlayer.messages.toString().contains("\"orderId\":\"o-5\""));
        Phone.waitFor("the limit dialog", () -> ShadowDialog.getLatestDialog() instanceof CpLimitDialog);
        Dialog limit = ShadowDialog.getLatestDialog();
        // On this pay limit, cp_btn_right leads back to the real-name dialog.
        limit.findViewById(ResourcesUtils.getId(game, "cp_btn_right")).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
    }

    @Test
    public void aPayLimitQueryThatFailsFailsThePay() throws Exception {
        PlatformServer.certify("u-adult", "赵一", "110101198001011234");
        loginAndWait("u-adult", "the check's end", () -> Phone.unityGot("onAntiAddictionEnd"));
        // The server address is read from this system property; port 1 on localhost makes the
        // limit query fail, and the finally block puts the old value back.
        String server = System.getProperty("cpsdk.server");
        System.setProperty("cpsdk.server", "http://127.0.0.1:1");
        try {
            SDKApi.Pay("{\"cpOrderId\":\"o-9\",\"amount\":\"600\",\"productName\":\"60钻石\",\"userId\":\"u-adult\"}");
            Phone.waitFor("the pay's failure", () -> Phone.unityGot("onPayFail"));
        } finally {
            System.setProperty("cpsdk.server", server);
        }
        // A pay that fails on the limit query still reports its order id to the game.
        assertTrue(UnityPlayer.messages.toString().contains("\"orderId\":\"o-9\""));
    }
}
