/*
 * Drives the web login page under Robolectric: the game asks ObvoVo to log in, the LoginActivity
 * that this starts is built from the recorded intent, and the test calls the page's JavaScript
 * bridge directly, as the page script would. One test checks that accepted login info reaches
 * Unity as onLoginSuccess, sends the token header, finishes the page and caches the user. The
 * other checks that an empty token ends in onLoginFail and caches nothing.
 */
package cn.telvebex.gamehall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.telvebex.gamehall.util.ResourceUtil;

import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.bean.CachedLoginInfo;
import com.obvovo.cpsdk.utils.SharedPreUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web login page through ObvoVo.login: the page's loginInfo, a token, the game's listener. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void settle() {
        Phone.settle();
    }

    /**
     * Robolectric never launches the page by itself, so the intent that login recorded as started
     * is replayed through buildActivity(...).setup(), which runs create, start and resume.
     */
    private static WebView openPage(MainActivity game) {
        SDKApi.Init("GameManager");
        ObvoVo.getInstance().login(game, SDKApi.ContentCode);
        Intent started = shadowOf(game.getApplication()).getNextStartedActivity();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        return page.findViewById(ResourceUtil.getId("migu_login_webview"));
    }

    /**
     * The cast ties the test to the interface registered under the name MiguPlayPaySdk; if the
     * page registered it under another name, the lookup would find nothing.
     */
    private static LoginActivity.LoginJsBridge bridge(WebView webView) {
        return (LoginActivity.LoginJsBridge) shadowOf(webView).getJavascriptInterface("MiguPlayPaySdk");
    }

    @Test
    public void thePagesLoginInfoLogsTheUserIn() throws Exception {
        MainActivity game = Phone.launch().get();
        WebView webView = openPage(game);
        LoginActivity page = (LoginActivity) webView.getContext();
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/payForGame/login"));

        // The last argument becomes the token header of the /getToken request, as the assertion
        // below checks.
        bridge(webView).loginInfo("13800000000", "86", "1", "web-user");
        // Login completes asynchronously, so the test polls until Unity has received the callback.
        Phone.waitFor("login", () -> Phone.unityGot("onLoginSuccess"));
        assertTrue(UnityPlayer.messages.toString().contains("\"userId\":\"13800000000\""));
        assertEquals("web-user", Phone.request("/getToken").headers.get("token"));
        assertTrue(page.isFinishing());
        CachedLoginInfo cached = (CachedLoginInfo) SharedPreUtil.getObject(game, "loginInfo_cp_migu");
        assertEquals("13800000000", cached.userId);
    }

    @Test
    public void aTokenTheServerRefusesFailsTheLogin() throws Exception {
        MainActivity game = Phone.launch().get();
        // An empty token is the refused case.
        bridge(openPage(game)).loginInfo("13800000000", "86", "1", "");
        Phone.waitFor("login failure", () -> Phone.unityGot("onLoginFail"));
        assertFalse(Phone.unityGot("onLoginSuccess"));
        assertNull(SharedPreUtil.getObject(game, "loginInfo_cp_migu"));
    }
}
