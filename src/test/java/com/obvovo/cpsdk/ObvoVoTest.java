/*
 * Covers ObvoVo's user-facing calls on a launched MainActivity. These are queryUserCertification
 * against PlatformServer's certified records, the forced-update check that runs once the activity
 * is created, and the two toast styles. toastText reads the view with id tvToast inside the latest
 * toast's custom view. Every test ends with Phone.settle.
 */
package com.obvovo.cpsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvavex.xunlong.MainActivity;
import com.fenvavex.xunlong.Phone;
import com.obvovo.cpsdk.bean.CertInfoBean;
import com.obvovo.cpsdk.callback.QueryCertCallback;
import com.obvovo.cpsdk.utils.FileUtil;
import com.obvovo.cpsdk.utils.ResourcesUtils;
import com.obvovo.cpsdk.view.CpUpdateDialog;
import com.obvovo.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** ObvoVo's certification query, update check after onCreate, and toasts. */
@RunWith(RobolectricTestRunner.class)
public class ObvoVoTest {

    private static String toastText(Activity activity) {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(ResourcesUtils.getId(activity, "tvToast"))).getText().toString();
    }

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void certificationQueryNeedsALoginAndGivesTheRecord() throws Exception {
        MainActivity game = Phone.launch().get();
        // A one-element array lets the anonymous callback store its outcome, since a captured
        // local must be effectively final.
        String[] got = new String[1];
        QueryCertCallback callback = new QueryCertCallback() {
            @Override
            public void success(CertInfoBean bean) {
                got[0] = bean.adultFlag + " " + bean.fullName;
            }

            @Override
            public void fail(String msg) {
                got[0] = "fail " + msg;
            }
        };
        ObvoVo.getInstance().queryUserCertification(callback);
        // Without a login the failure arrives before the call returns, so it is asserted at once;
        // the toast is awaited separately.
        assertEquals("fail 您尚未登陆", got[0]);
        Phone.waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("您尚未登陆", toastText(game));

        PlatformServer.certify("u-query", "孙六", "110101198501011234");
        // After gameLoginIn the query runs asynchronously. The certified record gives adultFlag 2
        // and the stored name.
        ObvoVo.getInstance().gameLoginIn("u-query");
        got[0] = null;
        ObvoVo.getInstance().queryUserCertification(callback);
        Phone.waitFor("the record", () -> got[0] != null);
        assertEquals("2 孙六", got[0]);
    }

    @Test
    public void aForcedUpdateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        byte[] apk = "the game's next package".getBytes(StandardCharsets.UTF_8);
        // The package bytes are served at the path named in the upgrade answer. upgrade is cleared
        // in finally once the dialog is up, so later launches see no update.
        PlatformServer.start();
        PlatformServer.files.put("/apk/xunlong-2.apk", apk);
        PlatformServer.upgrade = new JSONObject().put("url", "https://download.example/apk/xunlong-2.apk")
                .put("totalSize", apk.length).put("apkname", "xunlong-2");
        MainActivity game;
        try {
            game = Phone.launch().get();
            Phone.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof CpUpdateDialog);
        } finally {
            PlatformServer.upgrade = null;
        }
        CpUpdateDialog dialog = (CpUpdateDialog) ShadowDialog.getLatestDialog();
        // The forced update hides the left button, leaving the right one as the way on.
        assertEquals(View.GONE, dialog.findViewById(ResourcesUtils.getId(game, "cp_btn_left")).getVisibility());
        dialog.findViewById(ResourcesUtils.getId(game, "cp_btn_right")).performClick();

        Intent[] install = new Intent[1];
        // The assignment inside the wait keeps the started intent, because getNextStartedActivity
        // removes it from the queue.
        Phone.waitFor("the installer", () -> (install[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package is handed over through the app's file-provider authority, and the file under
        // the root directory's apk folder must equal the served bytes.
        assertEquals("com.fenvavex.xunlong.fileProvider", install[0].getData().getAuthority());
        assertEquals("xunlong-2.apk", install[0].getData().getLastPathSegment());
        File file = new File(FileUtil.getRootDirectory(game), "apk/xunlong-2.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void noUpdateShowsNothing() throws Exception {
        Phone.launch();
        // The check's log line signals that the answer arrived, so the test waits for it before
        // asserting that no update dialog was shown.
        Phone.waitFor("the update check's answer", () -> ShadowLog.getLogsForTag("ObvoVo").stream()
                .anyMatch(l -> l.msg.contains("have no new forceupgrade version")));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CpUpdateDialog));
    }

    @Test
    public void toastsShowTheTextAtTheTop() throws Exception {
        MainActivity game = Phone.launch().get();
        ObvoVo.getInstance().showToast(game, "提示一");
        assertEquals("提示一", toastText(game));
        // showToast uses LENGTH_LONG, and showXToast places the toast at the top, centered.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ObvoVo.getInstance().showXToast(game, "提示二");
        assertEquals("提示二", toastText(game));
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());

        game.finish();
        // After finish, showToast shows nothing, so the count stays at 2.
        ObvoVo.getInstance().showToast(game, "提示三");
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
