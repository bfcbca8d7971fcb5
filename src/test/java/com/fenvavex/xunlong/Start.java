package com.fenvavex.xunlong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvavex.common.Tool;
import com.obvovo.cpsdk.bean.CachedLoginInfo;
import com.obvovo.cpsdk.utils.SharedPreUtil;
import com.obvovo.platform.PlatformServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (see the README): the app under Robolectric as a phone runs it, with the platform's
 * server stand-in, then the Unity scripts' part. It prints the app's log and the screen.
 * Not a test: run it with mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        PlatformServer.start();
        // A returning player: signed in on this phone before, real name on record with the platform.
        PlatformServer.certify("u10001", "张三", "110101199001011234");
        SharedPreUtil.putObject(RuntimeEnvironment.getApplication(), "loginInfo_cp_migu", new CachedLoginInfo("u10001", "device-1"));

        PrivacyActivity launcher = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        System.out.println("SCREEN " + Phone.screen(launcher));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("SCREEN " + Phone.screen(game));
        unityScripts(game);
        System.out.println("SCREEN " + Phone.screen(game));
        System.out.println("UNITY " + UnityPlayer.messages);
    }

    /** What the game's scripts call, by name. */
    static void unityScripts(Activity game) {
        SDKApi.Init("GameManager");
        SDKApi.Login();
        Phone.waitFor("login", () -> UnityPlayer.messages.toString().contains("onLogin"));
        SDKApi.RoleLogin("{\"roleId\":\"r1\",\"roleName\":\"驯龙者\",\"level\":1}", 1);
        SDKApi.UpLoad("{\"roleId\":\"r1\",\"score\":100}");
        Tool.CopyTextToClipboard(game, "u10001");
        SDKApi.Pay("{\"cpOrderId\":\"o-1\",\"amount\":\"600\"}");
        SDKApi.Pay("{\"cpOrderId\":\"o-2\",\"amount\":\"600\",\"productName\":\"60钻石\",\"userId\":\"u10001\"}");
        Phone.waitFor("the pay dialog", () -> Phone.screen(game).contains("￥6.00"));
    }
}
