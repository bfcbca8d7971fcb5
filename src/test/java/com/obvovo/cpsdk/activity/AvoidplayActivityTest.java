/*
 * Starts AvoidplayActivity with a content extra over a launched game. The test checks that the
 * CpLimitDialog shows that text, and that its left button finishes the screen and sends onExitGame
 * to Unity.
 */
package com.obvovo.cpsdk.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.obvovo.cpsdk.utils.ResourcesUtils;
import com.obvovo.cpsdk.view.CpLimitDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The avoid-play screen: the block dialog with the server's text; its exit closes the screen and tells the game to exit. */
@RunWith(RobolectricTestRunner.class)
public class AvoidplayActivityTest {

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void showsTheTextAndExitEndsTheGame() throws Exception {
        MainActivity game = Phone.launch().get();
        // Init names GameManager, the object the exit message is addressed to.
        SDKApi.Init("GameManager");
        Intent intent = new Intent(game, AvoidplayActivity.class).putExtra("content", "当前时段无法进行游戏");
        Activity screen = Robolectric.buildActivity(AvoidplayActivity.class, intent).setup().get();
        // The dialog is picked up right after setup as the latest one shown.
        CpLimitDialog dialog = (CpLimitDialog) ShadowDialog.getLatestDialog();
        assertTrue(Phone.screen(screen).contains("[当前时段无法进行游戏]"));

        dialog.findViewById(ResourcesUtils.getId(screen, "cp_btn_left")).performClick();
        // One click is expected to both finish the screen and notify Unity.
        assertTrue(screen.isFinishing() && Phone.unityGot("onExitGame"));
    }
}
