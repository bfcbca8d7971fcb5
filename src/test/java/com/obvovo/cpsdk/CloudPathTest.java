/*
 * Checks the SDK's cloud path, where login, pay, ad, pay-to-cp and free messages go as JSON events
 * into the host's sent list. Replies injected with deliverText or deliverBinary come back to Unity
 * as GameManager calls. launch sets MessageSDK.runningCloud before Phone.launch and Init, then
 * empties both the Unity and the host queues, so each assertion sees only its own traffic.
 * MessageSDK.sendResult picks the send outcome each test pairs with its codes: true sent, false
 * failed, null unanswered. The @After hook resets these static flags, and loggedCodes reads the
 * error codes posted to /recordLog.
 */
package com.obvovo.cpsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudplay.messagesdk.MessageSDK;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.platform.PlatformServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The cloud path: the game runs on the cloud-phone host, and the SDK's jobs go out as messages to it. */
@RunWith(RobolectricTestRunner.class)
public class CloudPathTest {
    /**
     * Carries every order field, with userId c1 matching the user the delivered 20002 reply logs
     * in; amount 600 is expected in the host event as itemPrice 600.
     */
    private static final String PAY = "{\"cpOrderId\":\"o-2\",\"amount\":\"600\",\"productName\":\"60钻石\",\"userId\":\"c1\"}";
    private final MessageSDK host = MessageSDK.getInstance();
    private final ObvoVo sdk = ObvoVo.getInstance();

    /** The start with the host's first transport running in the cloud, the game's object set. */
    private Activity launch() throws Exception {
        // Set first, so the launch and Init already run as in the cloud.
        MessageSDK.runningCloud = true;
        Activity game = Phone.launch().get();
        SDKApi.Init("GameManager");
        // Init's onInit and anything queued during launch are dropped, so tests can compare whole
        // lists.
        UnityPlayer.messages.clear();
        host.sent.clear();
        return game;
    }

    @After
    public void backOnThePhone() {
        Phone.settle();
        MessageSDK.runningCloud = false;
        // sendResult and both runningCloud flags are static, so without this reset the next test
        // would inherit a failing or cloud setting.
        MessageSDK.sendResult = true;
        LPMessageSDK.runningCloud = false;
    }

    /** The codes of the error-log records that reached the server. */
    private static String loggedCodes() {
        // A regex keeps only the digits after "code":" in each /recordLog body. A body with no
        // match stays whole. The TreeSet sorts the codes and drops duplicates, so two failed
        // logins still yield one 100001.
        return PlatformServer.requests.stream().filter(r -> r.path.endsWith("/recordLog"))
                .map(r -> r.body.replaceAll(".*\"code\":\"(\\d+)\".*", "$1")).collect(Collectors.toCollection(TreeSet::new)).toString();
    }

    @Test
    public void loginGoesToTheHostAndItsReplyLogsTheGameIn() throws Exception {
        launch();
        SDKApi.Login();
        // Login sends event 20002 and getloginInfo sends 20001, each with the content code, and
        // they are expected in call order.
        sdk.getloginInfo(SDKApi.ContentCode);
        assertEquals("[{\"eventType\":20002,\"cpContent\":{\"contentCode\":\"YOUR_CONTENT_CODE\"}}, "
                + "{\"eventType\":20001,\"cpContent\":{\"contentCode\":\"YOUR_CONTENT_CODE\"}}]", host.sent.toString());
        // The host's player of source 99 plays free of anti-addiction; a 20001 reply may carry no user.
        host.deliverText("{\"eventType\":20002,\"eventResult\":true,\"user\":{\"userId\":\"c1\",\"deviceId\":\"d9\",\"token\":\"t1\",\"source\":\"99\"}}");
        // A 20001 reply with an empty user still reaches Unity as onLoginSuccess with empty
        // strings. getUserid stays c1 from the first reply.
        host.deliverText("{\"eventType\":20001,\"eventResult\":true,\"user\":{}}");
        assertEquals("[GameManager.onLoginSuccess({\"userId\":\"c1\",\"token\":\"t1\",\"deviceId\":\"d9\"}), "
                + "GameManager.onLoginSuccess({\"userId\":\"\",\"token\":\"\",\"deviceId\":\"\"})]", UnityPlayer.messages.toString());
        assertEquals("c1", MiguUtils.getUserid());
        assertFalse(MiguUtils.isOn_Anti_Addiction());
    }

    @Test
    public void payAdAndPayToCpGoToTheHostAndTheAdReplyToUnity() throws Exception {
        Activity game = launch();
        // Certifying c1 lets the pay pass its real-name checks. The wait for one sent event marks
        // the pay's end before the ad and pay-to-cp add theirs, which keeps the expected order.
        PlatformServer.certify("c1", "张三", "110101199001011234");
        host.deliverText("{\"eventType\":20002,\"eventResult\":true,\"user\":{\"userId\":\"c1\",\"token\":\"t1\"}}");
        SDKApi.Pay(PAY);
        Phone.waitFor("the pay limit", () -> host.sent.size() == 1);
        sdk.startCloudAd(game, SDKApi.ContentCode, "banner", 1);
        sdk.cloudpaytoCp(SDKApi.ContentCode, "WX", "o-3", "https://pay.example/o-3");
        // The pay URL's slashes appear as \/ because the JSON encoder escapes them.
        assertEquals("[{\"eventType\":30001,\"payContent\":{\"orderId\":\"o-2\",\"contentCode\":\"YOUR_CONTENT_CODE\","
                + "\"gameAccount\":\"c1\",\"gameName\":\"驯龙之旅\",\"itemName\":\"60钻石\",\"itemPrice\":600}}, "
                + "{\"eventType\":40001,\"Content\":{\"contentCode\":\"YOUR_CONTENT_CODE\",\"adType\":\"banner\",\"adIndex\":1}}, "
                + "{\"eventType\":60001,\"payType\":\"WX\",\"payUrl\":\"https:\\/\\/pay.example\\/o-3\",\"contentCode\":\"YOUR_CONTENT_CODE\",\"orderId\":\"o-3\"}]",
                host.sent.toString());
        host.deliverText("{\"eventType\":40001,\"eventResult\":true,\"Content\":{\"adId\":\"a1\",\"adType\":\"banner\",\"adShow\":true}}");
        // The ad reply's Content fields are flattened into plain onAdSuccess text, not JSON.
        assertTrue(UnityPlayer.messages.contains("GameManager.onAdSuccess(advertId:a1 advertType:banner adShow:true)"));
    }

    @Test
    public void otherMessagesGoBothWays() throws Exception {
        launch();
        sdk.sendOtherMessage("hello");
        sdk.sendOtherMessage(new byte[]{1, 2});
        assertEquals("hello", host.sent.get(0));
        assertArrayEquals(new byte[]{1, 2}, (byte[]) host.sent.get(1));
        // Text that is not JSON goes to onMessage with an empty mid. The 230002 event with empty
        // protoData is expected to produce no Unity call.
        host.deliverText("not json");
        host.deliverText("{\"eventType\":\"230002\",\"content\":{\"protoData\":\"\"}}");
        host.deliverBinary(new byte[]{3, 4});
        // The binary {3, 4} is Base64-encoded: bytes 0x03 0x04 give AwQ=.
        assertEquals("[GameManager.onMessage({\"mid\":\"\",\"msg\":\"not json\"}), GameManager.onBinaryMessage(AwQ=)]",
                UnityPlayer.messages.toString());
    }

    @Test
    public void failedSendsReportAsTheCodeSays() throws Exception {
        Activity game = launch();
        sdk.disable_Anti_Addiction();
        // With every send failing, each call reports through its own failure callback, except
        // pay-to-cp, which still reports onPayToCpComplete.
        MessageSDK.sendResult = false;
        SDKApi.Login();
        sdk.getloginInfo(SDKApi.ContentCode);
        SDKApi.Pay(PAY);
        sdk.startCloudAd(game, SDKApi.ContentCode, "banner", 1);
        sdk.cloudpaytoCp(SDKApi.ContentCode, "WX", "o-3", "");
        sdk.sendOtherMessage("hello");
        sdk.sendOtherMessage(new byte[]{1});
        // The seven results arrive in no fixed order, so the wait counts them and the list is
        // sorted. mid-<number> ids are normalized to mid before comparing.
        Phone.waitFor("the send results", () -> UnityPlayer.messages.size() == 7);
        List<String> got = UnityPlayer.messages.stream().map(m -> m.replaceAll("mid-\\d+", "mid")).sorted().collect(Collectors.toList());
        assertEquals("[GameManager.onAdFail({\"code\":\"300001\",\"msg\":\"mid\"}), "
                + "GameManager.onLoginFail({\"code\":\"100001\",\"msg\":\"登录请求发送失败\"}), "
                + "GameManager.onLoginFail({\"code\":\"100001\",\"msg\":\"登录请求发送失败\"}), "
                + "GameManager.onMessageFail({\"code\":\"400001\",\"msg\":\"消息发送失败\"}), "
                + "GameManager.onMessageFail({\"code\":\"400001\",\"msg\":\"消息发送失败\"}), "
                + "GameManager.onPayFail({\"orderId\":\"o-2\",\"code\":\"200001\",\"msg\":\"支付请求发送失败\"}), "
                + "GameManager.onPayToCpComplete({\"payType\":\"WX\",\"orderId\":\"o-3\"})]", got.toString());
        // One code per failure kind is logged: 100001 login, 200001 pay, 300001 ad, 400001
        // message.
        Phone.waitFor("the error log", () -> loggedCodes().equals("[100001, 200001, 300001, 400001]"));
    }

    @Test
    public void watchdogsReportSendsThatGetNoAnswer() throws Exception {
        Activity game = launch();
        sdk.disable_Anti_Addiction();
        // null leaves every send unanswered, so only the timers, advanced by idling the main
        // looper 20 seconds, can report.
        MessageSDK.sendResult = null;
        SDKApi.Login();
        SDKApi.Pay(PAY);
        sdk.startCloudAd(game, SDKApi.ContentCode, "banner", 1);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        Phone.waitFor("the login watchdog", () -> Phone.unityGot("onLoginFail"));
        // Only the login timeout reaches Unity; the pay and ad timeouts are only logged, as 200002
        // and 300002.
        assertEquals("[GameManager.onLoginFail({\"code\":\"100002\",\"msg\":\"登录请求发送无回应\"})]", UnityPlayer.messages.toString());
        Phone.waitFor("the error log", () -> loggedCodes().equals("[100002, 200002, 300002]"));

        // Sent, but the host sends no user back: only logged.
        MessageSDK.sendResult = true;
        SDKApi.Login();
        // Waiting for the send's report before advancing the clock ties the 100003 timeout to this
        // login.
        Phone.waitFor("the send's report", () -> ShadowLog.getLogsForTag("ObvoVo").stream().anyMatch(l -> l.msg.contains("return send (true")));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        Phone.waitFor("the login timeout log", () -> loggedCodes().contains("100003"));
        // The count stays 1, the earlier onLoginFail, because an answered login with no user adds
        // no Unity message.
        assertEquals(1, UnityPlayer.messages.size());
    }

    @Test
    public void onThePhoneCloudCallsAreRefusedAndTheSecondTransportCarriesText() throws Exception {
        // No cloud flag is set, so the cloud calls fail at once with 500001 and the binary message
        // with 500002. Pay-to-cp adds no message.
        Activity game = Phone.launch().get();
        SDKApi.Init("GameManager");
        UnityPlayer.messages.clear();
        sdk.getloginInfo(SDKApi.ContentCode);
        sdk.startCloudAd(game, SDKApi.ContentCode, "banner", 1);
        sdk.cloudpaytoCp(SDKApi.ContentCode, "WX", "o-3", "");
        sdk.sendOtherMessage("hello");
        sdk.sendOtherMessage(new byte[]{1});
        assertEquals("[GameManager.onLoginFail({\"code\":\"500001\",\"msg\":\"仅云端运行时支持\"}), "
                + "GameManager.onAdFail({\"code\":\"500001\",\"msg\":\"仅云端运行时支持\"}), "
                + "GameManager.onMessageFail({\"code\":\"500001\",\"msg\":\"仅云端运行时支持\"}), "
                + "GameManager.onMessageFail({\"code\":\"500002\",\"msg\":\"当前环境不支持\"})]", UnityPlayer.messages.toString());

        // With LPMessageSDK's flag set instead, login travels over it as text while binary stays
        // unsupported (500002). Its reply, delivered with a message id, logs c2 in.
        LPMessageSDK lp = LPMessageSDK.getInstance(null, null);
        LPMessageSDK.runningCloud = true;
        lp.sent.clear();
        UnityPlayer.messages.clear();
        SDKApi.Login();
        sdk.sendOtherMessage(new byte[]{1});
        assertEquals("[{\"eventType\":20002,\"cpContent\":{\"contentCode\":\"YOUR_CONTENT_CODE\"}}]", lp.sent.toString());
        lp.deliver("m1", "{\"eventType\":20002,\"eventResult\":true,\"user\":{\"userId\":\"c2\",\"source\":\"99\"}}");
        assertEquals("[GameManager.onMessageFail({\"code\":\"500002\",\"msg\":\"当前环境不支持\"}), "
                + "GameManager.onLoginSuccess({\"userId\":\"c2\",\"token\":\"\",\"deviceId\":\"\"})]", UnityPlayer.messages.toString());
    }
}
