/*
 * Drives SDKApi's static entry points the way the Unity scripts call them, on a Robolectric phone
 * started by Phone.launch. Each test then checks what reached UnityPlayer.messages, the log, the
 * stored login or PlatformServer's recorded requests. Init names the Unity object, GameManager,
 * and every later reply is addressed to it, as the prefix of each expected message shows. Every
 * test ends with Phone.settle in the @After hook.
 */
package com.fenvavex.xunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.fenvavex.common.Tool;
import com.obvovo.cpsdk.CommHttpEnv;
import com.obvovo.cpsdk.bean.CachedLoginInfo;
import com.obvovo.cpsdk.utils.ObjectUtils;
import com.obvovo.cpsdk.utils.SharedPreUtil;
import com.obvovo.platform.PlatformServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The calls the Unity scripts make, from the start. */
@RunWith(RobolectricTestRunner.class)
public class SDKApiTest {

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void initThenLoginWithTheCachedUserReachesUnity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The cached login is stored before launch under the key the SDK reads, so Login finds a
        // returning user. Its id u-cached is then expected as the token header of the /getToken
        // request.
        SharedPreUtil.putObject(app, "loginInfo_cp_migu", new CachedLoginInfo("u-cached", "d-1"));
        Phone.launch();
        SDKApi.Init("GameManager");
        assertEquals("GameManager.onInit(1)", UnityPlayer.messages.get(0));
        SDKApi.Login();
        // Login answers asynchronously, so the test polls for onLoginSuccess instead of asserting
        // at once.
        Phone.waitFor("login", () -> Phone.unityGot("onLoginSuccess"));
        assertTrue(UnityPlayer.messages.toString().contains("\"userId\":\"u-cached\""));
        assertEquals("u-cached", Phone.request("/getToken").headers.get("token"));

        SDKApi.Logout();
        // Logout is expected to delete the cached entry, so the next launch would start without a
        // returning user.
        assertNull(SharedPreUtil.getObject(app, "loginInfo_cp_migu"));
    }

    @Test
    public void payWithAFieldMissingStartsNothing() throws Exception {
        Phone.launch();
        // The order JSON lacks productName, and the first log line under tag sdk is expected to
        // name that field.
        SDKApi.Pay("{\"cpOrderId\":\"o-9\",\"amount\":\"600\",\"userId\":\"u1\"}");
        assertTrue(ShadowLog.getLogsForTag("sdk").get(0).msg.contains("productName"));
        // No pay starts: its first step would log the BI event sdkpay_0.
        assertFalse(ShadowLog.getLogsForTag("经分_客户端事件_2").stream().anyMatch(l -> l.msg.contains("sdkpay_0")));
    }

    @Test
    public void upLoadReachesTheServerSigned() throws Exception {
        Phone.launch();
        SDKApi.UpLoad("{\"score\":100}");
        // The upload runs in the background, and the wait ends once PlatformServer has recorded a
        // request whose path ends in /data/receive.
        Phone.waitFor("upload", () -> Phone.request("/data/receive") != null);
        PlatformServer.Request r = Phone.request("/data/receive");
        assertEquals("/game/cpsdk/api/data/receive", r.path);
        assertEquals("{\"score\":100}", r.body);
        // The signature is the MD5 of app secret, full path, body and timestamp header,
        // concatenated in that order, so changing any part or the order changes the expected hash.
        assertEquals(ObjectUtils.MD5(CommHttpEnv.getAppSecret() + "/game/cpsdk/api/data/receive" + r.body + r.headers.get("timestamp")),
                r.headers.get("signature"));
    }

    @Test
    public void roleLoginIsLoggedAndCopyGoesToTheClipboard() throws Exception {
        MainActivity game = Phone.launch().get();
        // Only the fact that RoleLogin writes something under tag SDKApi is checked, not its
        // content.
        SDKApi.RoleLogin("{\"roleId\":\"r1\"}", 2);
        assertFalse(ShadowLog.getLogsForTag("SDKApi").isEmpty());
        Tool.CopyTextToClipboard(game, "u10001");
        // The clipboard is read back through the same activity's system service that Tool wrote
        // through.
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("u10001", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
