/*
 * Drives SDKApi.Pay on the phone from a logged-in adult through the pay dialog to the order and
 * the web pay page. It then checks how the pay ends: leaving the page unpaid, closing the dialog,
 * or the page reporting its own result. The helpers share the launched game, whose shadow supplies
 * the pay page's intent. The order request and the status queries are read from the platform's
 * recorded requests.
 */
package com.obvovo.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.telvebex.gamehall.ui.activity.WebActivity;
import cn.telvebex.gamehall.util.ResourceUtil;

import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.obvovo.cpsdk.bean.CachedLoginInfo;
import com.obvovo.cpsdk.utils.SharedPreUtil;
import com.obvovo.pay2.MessagePayDialog;
import com.obvovo.platform.PlatformServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** SDKApi.Pay on the phone: pay limit, pay dialog, order, web pay page, result, status poll. */
@RunWith(RobolectricTestRunner.class)
public class ObvoVoPayTest {
    private MainActivity game;

    /** A logged-in adult player; SDKApi.Pay up to the pay dialog. */
    private MessagePayDialog payDialog(String orderId) throws Exception {
        PlatformServer.certify("u-pay", "李四", "110101198801011234");
        // Caching the login before launch lets Login below succeed without any login UI.
        SharedPreUtil.putObject(RuntimeEnvironment.getApplication(), "loginInfo_cp_migu", new CachedLoginInfo("u-pay", "d-2"));
        game = Phone.launch().get();
        SDKApi.Init("GameManager");
        SDKApi.Login();
        Phone.waitFor("login", () -> Phone.unityGot("onLoginSuccess"));
        SDKApi.Pay("{\"cpOrderId\":\"" + orderId + "\",\"amount\":\"600\",\"productName\":\"60钻石\",\"userId\":\"u-pay\"}");
        Phone.waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof MessagePayDialog);
        return (MessagePayDialog) ShadowDialog.getLatestDialog();
    }

    /** Pays with the chosen method; the web pay page the order opens. */
    private ActivityController<WebActivity> payPage(MessagePayDialog dialog, String method) {
        // The method is a view id name of a pay option, such as migu_alipay or migu_wx_pay.
        dialog.findViewById(ResourceUtil.getId(method)).performClick();
        dialog.findViewById(ResourceUtil.getId("migu_pay_btn")).performClick();
        Intent[] page = new Intent[1];
        Phone.waitFor("the pay page", () -> (page[0] = shadowOf(game).getNextStartedActivity()) != null);
        // Robolectric records started activities without running them, so the page's intent is
        // built into a WebActivity here.
        return Robolectric.buildActivity(WebActivity.class, page[0]).setup();
    }

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void anUnpaidOrderIsPolledAndFails() throws Exception {
        ActivityController<WebActivity> page = payPage(payDialog("o-7"), "migu_alipay");
        WebView webView = page.get().findViewById(ResourceUtil.getId("migu_webview"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/pay/page?orderId=o-7"));
        // Choosing migu_alipay sends payType AP in the order request.
        assertTrue(Phone.request("/propertySubscribeWebWithPrice").body.contains("\"payType\":\"AP\""));

        page.pause().stop().destroy();  // the player leaves the page without paying
        // Leaving the page unpaid triggers status polling; the order fails after exactly three
        // queries.
        Phone.waitFor("the pay result", () -> Phone.unityGot("onPayFail"));
        assertTrue(UnityPlayer.messages.toString().contains("\"orderId\":\"o-7\""));
        assertEquals(3, PlatformServer.requests.stream().filter(r -> r.path.endsWith("/queryPropSubStatus")).count());
    }

    @Test
    public void closingThePayDialogCancels() throws Exception {
        payDialog("o-8").findViewById(ResourceUtil.getId("migu_close_iv")).performClick();
        // Closing the dialog cancels the pay at once, with no wait.
        assertTrue(Phone.unityGot("onPayCancel"));
    }

    @Test
    public void thePagesOwnResultEndsThePayAndAnAppLinkReloadsTheResultPage() throws Exception {
        ActivityController<WebActivity> page = payPage(payDialog("o-9"), "migu_wx_pay");
        WebView webView = page.get().findViewById(ResourceUtil.getId("migu_webview"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        // Returning to the page after the app link loads the payResult page for this order.
        page.pause().resume();
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/payResult?orderId=o-9"));

        ((WebActivity.PayJsBridge) shadowOf(webView).getJavascriptInterface("MiguPlayPaySdk")).payResult(3);
        // Once the page's bridge has reported result 3, leaving the page ends the pay in
        // onPayFail.
        page.pause().stop().destroy();
        Phone.waitFor("the pay result", () -> Phone.unityGot("onPayFail"));
    }
}
