/*
 * Opens the real-name dialog by logging in a user the platform has not certified, then drives its
 * inputs, submit and close buttons. Local checks on empty fields keep the dialog open and send
 * nothing. Closing the dialog ends the game and logs the player out. A server refusal shows the
 * server's tip, while a success closes the dialog, shows a toast and runs the remaining-time check
 * again.
 */
package com.obvovo.cpsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.ResourcesUtils;
import com.obvovo.platform.PlatformServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The real-name dialog after a login without a real name: its tips, the commit and the close. */
@RunWith(RobolectricTestRunner.class)
public class RealNameDialogTest {
    private MainActivity game;
    /**
     * Set by loginWithoutRealName; the other helpers read from it.
     */
    private RealNameDialog dialog;

    @Before
    public void setUp() throws Exception {
        game = Phone.launch().get();
        SDKApi.Init("GameManager");
    }

    private void loginWithoutRealName(String userId) {
        ObvoVo.getInstance().gameLoginIn(userId);
        Phone.waitFor("the real-name dialog", () -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        dialog = (RealNameDialog) ShadowDialog.getLatestDialog();
    }

    private String submit(String name, String idCard) {
        ((EditText) dialog.findViewById(ResourcesUtils.getId(game, "cp_inputname"))).setText(name);
        ((EditText) dialog.findViewById(ResourcesUtils.getId(game, "cp_inputidcard"))).setText(idCard);
        dialog.findViewById(ResourcesUtils.getId(game, "cp_btn_realsubmit")).performClick();
        // The tip is read straight after the click, so it reflects only the local checks; server
        // tips are awaited separately.
        return tip();
    }

    private String tip() {
        return ((TextView) dialog.findViewById(ResourcesUtils.getId(game, "cp_errortips"))).getText().toString();
    }

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void emptyFieldsKeepItOpenWithATipAndClosingExitsTheGame() {
        loginWithoutRealName("u-rn-empty");
        // Both fields empty and only the ID card empty give different tips.
        assertEquals("您输入的姓名和身份证为空", submit("", ""));
        assertEquals("请完成身份证填写后,再点击提交按钮", submit("周七", ""));
        assertTrue(dialog.isShowing());
        // No commit request was recorded, so both empty-field cases stayed on the phone.
        assertNull(Phone.request("/commitUserCertification"));

        dialog.findViewById(ResourcesUtils.getId(game, "cp_real_exit")).performClick();
        assertFalse(dialog.isShowing());
        // Closing reports the end of anti-addiction with 2, then an exit, and logs the player out.
        assertTrue(UnityPlayer.messages.contains("GameManager.onAntiAddictionEnd(2)"));
        assertTrue(UnityPlayer.messages.contains("GameManager.onExitGame()"));
        assertFalse(MiguUtils.isLogined());
    }

    @Test
    public void aRefusedCommitShowsTheServersTipAndASuccessClosesItAndChecksAgain() {
        loginWithoutRealName("u-rn-commit");
        // The server refuses a malformed ID number; its tip is shown, and the dialog stays open.
        submit("周七", "12345");
        Phone.waitFor("the server's tip", () -> tip().equals("身份证号码格式不正确"));
        assertTrue(dialog.isShowing());

        submit("周七", "110101198501011234");
        Phone.waitFor("the dialog to close", () -> !dialog.isShowing());
        // Success reports the end with 3 and shows the toast in a custom view.
        assertTrue(UnityPlayer.messages.contains("GameManager.onAntiAddictionEnd(3)"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(ResourcesUtils.getId(game, "tvToast"));
        assertEquals("实名认证成功", toast.getText().toString());
        // A count of 2 means the login's check plus one more after the commit.
        Phone.waitFor("the second check", () -> PlatformServer.requests.stream()
                .filter(r -> r.path.endsWith("/queryRemainingTime")).count() == 2);
    }
}
