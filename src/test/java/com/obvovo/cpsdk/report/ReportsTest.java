/*
 * Checks the BI events and session heartbeats that the SDK sends to the platform while a game
 * runs. Lifecycle changes, a login, a cancelled pay and a registration each produce an event.
 * Launch and destroy produce the start and end heartbeats. The helpers find the recorded request
 * by path and type, assert that it was sent encrypted, and parse out the fields the tests compare.
 */
package com.obvovo.cpsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.obvovo.cpsdk.bean.CachedLoginInfo;
import com.obvovo.cpsdk.report.imp.ReportHelp;
import com.obvovo.cpsdk.utils.SharedPreUtil;
import com.obvovo.platform.PlatformServer;
import com.obvovo.pay2.MessagePayDialog;

import cn.telvebex.gamehall.util.ResourceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** BI events and the session's reports (ReportHelp) as they reach the platform, from the start. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /** The BI event of that type the server got: its extra fields; the request encrypted. */
    private static JSONObject event(String eventType) throws Exception {
        // A one-slot array lets the wait's lambda keep the request it matched.
        PlatformServer.Request[] found = new PlatformServer.Request[1];
        // reduce keeps the last match, so when an event type was sent more than once, the newest
        // one is read.
        Phone.waitFor(eventType, () -> (found[0] = PlatformServer.requests.stream()
                .filter(r -> r.path.equals("/report/bilog/addClientEvent") && r.body.contains("\"eventType\":\"" + eventType + "\""))
                .reduce((a, b) -> b).orElse(null)) != null);
        assertTrue(found[0].secret);
        assertEquals(SDKApi.ContentCode, found[0].headers.get("contentcode"));
        // The extra fields sit in the first entry of the body's location array.
        return new JSONObject(found[0].body).getJSONArray("location").getJSONObject(0).getJSONObject("extra");
    }

    /** The heartbeat of that type (1 start, 3 end). */
    private static JSONObject heartbeat(int type) throws Exception {
        PlatformServer.Request[] found = new PlatformServer.Request[1];
        // findFirst takes the earliest heartbeat of that type; reportType is matched as a bare
        // number, not a quoted string.
        Phone.waitFor("heartbeat " + type, () -> (found[0] = PlatformServer.requests.stream()
                .filter(r -> r.path.equals("/report/datasdk/v1.0.8.3/reportGameBehavior") && r.body.contains("\"reportType\":" + type))
                .findFirst().orElse(null)) != null);
        assertTrue(found[0].secret);
        return new JSONObject(found[0].body);
    }

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void goingToTheBackgroundAndBackIsReported() throws Exception {
        ActivityController<MainActivity> game = Phone.launch();
        game.pause().stop();
        // Pausing and stopping the game sends sdkclientstart_3 with rese8 set.
        assertEquals("客户端状态3", event("sdkclientstart_3").getString("rese8"));
        // Clearing the recorded requests means the event matched below can only be one sent after
        // the resume.
        PlatformServer.requests.clear();
        game.start().resume();
        assertEquals("0", event("sdkclientstart_1").getString("rese16"));
    }

    @Test
    public void theSessionIsReportedFromTheStartToTheEnd() throws Exception {
        PlatformServer.certify("u-report", "赵六", "110101198501011234");
        // The login is cached before launch, so SDKApi.Login below picks up this user without any
        // login UI.
        SharedPreUtil.putObject(RuntimeEnvironment.getApplication(), "loginInfo_cp_migu", new CachedLoginInfo("u-report", "d-3"));
        ActivityController<MainActivity> game = Phone.launch();
        // The start heartbeat goes out on launch alone, before Init or Login.
        JSONObject start = heartbeat(1);
        assertEquals(SDKApi.ContentCode, start.getString("contentCode"));
        assertTrue(start.getString("cid").length() > 0);

        SDKApi.Init("GameManager");
        SDKApi.Login();
        assertEquals("1", event("recordsdklogin_0").getString("rese19"));  // with the cached user
        SDKApi.Pay("{\"cpOrderId\":\"o-r1\",\"amount\":\"600\",\"productName\":\"60钻石\",\"userId\":\"u-report\"}");
        Phone.waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof MessagePayDialog);
        // Closing the pay dialog unpaid is what sends recordsdkcloudpay_0.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId("migu_close_iv")).performClick();
        JSONObject pay = event("recordsdkcloudpay_0");
        // The amount sent as "600" comes back as 600.0, and rese19 is 0 for this closed pay.
        assertEquals("o-r1 600.0 60钻石 0", pay.getString("rese3") + " " + pay.getString("rese16") + " "
                + pay.getString("rese9") + " " + pay.getString("rese19"));
        // This is called directly, not through the game, and sends recordsdkenroll_0.
        new ReportHelp().onRegisterEvent("u-report", "u-report");  // as the game reports a new account
        assertEquals("注册游戏", event("recordsdkenroll_0").getString("rese8"));

        // Destroying the game sends the end heartbeat, type 3, which carries a non-empty msisdn.
        game.pause().stop().destroy();
        assertTrue(heartbeat(3).getString("msisdn").length() > 0);
    }
}
