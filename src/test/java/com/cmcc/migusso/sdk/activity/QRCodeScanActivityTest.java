/*
 * Drives the QR scan activity through Robolectric with codes the tests draw themselves. For an
 * album pick, a zxing BitMatrix is painted into a PNG and served through the content resolver. For
 * a camera frame, the matrix becomes a luminance array posted straight to the capture handler's
 * decode thread. Each test opens a scanner with a userName extra, feeds it one code, then waits
 * either for the activity to finish or for a showing dialog that holds a given text. The
 * DecodingMediaStore shadow named in @Config makes MediaStore's getBitmap decode the registered
 * stream, so the scanner sees the drawn picture.
 */
package com.cmcc.migusso.sdk.activity;

import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.find;
import static com.cmcc.migusso.sdk.activity.AutoLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.sso.ui.CaptureHandler;
import app.sso.ui.SdkConfig;

/** The scan screen as the host opens it, with codes made by zxing's writer in album pictures and camera frames. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QRCodeScanActivityTest.DecodingMediaStore.class)
public class QRCodeScanActivityTest {
    /**
     * The number that signInOnThisPhone signs in; the confirm page is only expected when the
     * scanner's userName is this account.
     */
    private static final String ACCOUNT = "13812345678";
    private static final String LOGIN_CODE = "https://tv.example/qrlogin?sessionid=S42&UUID=mg";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Granted before every test so the scanner can open its camera at once; the refused-camera
     * test denies it again before opening.
     */
    @Before
    public void cameraAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Tests here change process-wide state such as the SdkConfig singleton's qrResultListener, so
     * every test ends with the shared reset helper from AutoLoginActivityTest.
     */
    @After
    public void defaultSettings() {
        AutoLoginActivityTest.defaultSettings();
    }

    @Test
    public void albumLoginCodeOfAnAccountOpensTheConfirmPageWhichLogsTheSessionIn() throws Exception {
        // Must run before open, so the account is already signed in on the service when the
        // scanned code is checked.
        signInOnThisPhone();
        QRCodeScanActivity scanner = open(ACCOUNT);
        pickFromAlbum(scanner, LOGIN_CODE);
        // The scanner finishes once it has handed the code on; waitFor keeps the main looper
        // turning until then.
        waitFor(scanner::isFinishing);
        // Both checks are needed: a progress dialog that never appeared and one left open would
        // each fail one of them.
        assertTrue(ShadowDialog.getShownDialogs().contains(QRCodeScanActivity.getProgressDialog(scanner)));
        assertFalse(QRCodeScanActivity.getProgressDialog(scanner).isShowing());

        Intent confirm = shadowOf(scanner).getNextStartedActivity();
        assertEquals(QRCodeScanLoginActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getBooleanExtra("scanQrcodeSuccess", false));
        assertEquals(ACCOUNT, confirm.getStringExtra("userName"));
        assertEquals("S42", confirm.getStringExtra("sessionid"));
        assertEquals("https://tv.example/qrlogin", confirm.getStringExtra("url"));
        // Empty strings rather than null: the code carries no image or hint, and the confirm page
        // is still expected to get both extras.
        assertEquals("", confirm.getStringExtra("scanimgurl"));
        assertEquals("", confirm.getStringExtra("scanhint"));

        // Builds the confirm page from the very Intent the scanner started, so the extras are
        // tested end to end.
        QRCodeScanLoginActivity page = Robolectric.buildActivity(QRCodeScanLoginActivity.class, confirm).setup().get();
        find(page.getWindow().getDecorView(), "确认登录").performClick();
        waitFor(page::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginCodeOfAnAccountNotTheServicesShowsItsMessageAndCloses() throws Exception {
        // A number other than ACCOUNT, so the same login code is expected to be refused with a
        // message instead of reaching the confirm page.
        QRCodeScanActivity scanner = open("13900000000");
        pickFromAlbum(scanner, LOGIN_CODE);
        Dialog message = waitForDialog("抱歉！当前帐号非示例帐号，无法进行扫码登录，请更换或升级帐号！");
        find(message.getWindow().getDecorView(), "知道了").performClick();
        // The message's only button both dismisses the message and finishes the scanner.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void imageWithoutACodeSaysSoAndScanningGoesOn() throws Exception {
        QRCodeScanActivity scanner = open(ACCOUNT);
        // null makes pickFromAlbum paint an empty BitMatrix, so every pixel of the picture stays
        // white.
        pickFromAlbum(scanner, null);
        Dialog message = waitForDialog("照片中未识别到二维码");
        find(message.getWindow().getDecorView(), "知道了").performClick();
        assertFalse(message.isShowing());
        // Unlike the account refusal, the no-code message leaves the scanner open for another try.
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void otherTextsFromTheCameraGoToTheHostElseToTheConfirmPageAsNoSignInCode() throws Exception {
        List<String> texts = new ArrayList<>();
        // ArrayList.add always returns true, so the listener records every text it is given but
        // claims only those starting with "game:".
        SdkConfig.getInstance().qrResultListener = text -> texts.add(text) && text.startsWith("game:");
        QRCodeScanActivity handled = open(ACCOUNT);
        // The listener claims "game:gift-7", so the scanner is expected to finish without starting
        // any activity.
        frame(handled, "game:gift-7");
        waitFor(handled::isFinishing);
        assertNull(shadowOf(handled).getNextStartedActivity());

        QRCodeScanActivity other = open(ACCOUNT);
        // The listener declines this text, so the scanner falls back to the confirm page.
        frame(other, "https://tv.example/qrlogin?sessionid=S42");
        waitFor(other::isFinishing);
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(QRCodeScanLoginActivity.class.getName(), next.getComponent().getClassName());
        // Defaults to true, so a missing extra fails the check as well as a true one.
        assertFalse(next.getBooleanExtra("scanQrcodeSuccess", true));
        // Both texts reach the listener in scan order, including the one it declined.
        assertEquals(List.of("game:gift-7", "https://tv.example/qrlogin?sessionid=S42"), texts);
    }

    @Test
    public void refusedCameraShowsTheSettingsMessageAndBackCloses() {
        // Denied before open, so setup must request the permission; the request code asserted next
        // is 1.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        QRCodeScanActivity refused = open(ACCOUNT);
        assertEquals(1, shadowOf(refused).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests itself, so the test delivers the
        // refusal; -1 is PackageManager.PERMISSION_DENIED.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        Dialog message = waitForDialog("在设置中开启相机权限,以正常使用扫码功能");
        find(message.getWindow().getDecorView(), "确定").performClick();
        assertTrue(refused.isFinishing());

        QRCodeScanActivity backed = open(ACCOUNT);
        // The back button closes the scanner directly, with no dialog in between.
        find(backed.getWindow().getDecorView(), "返回").performClick();
        assertTrue(backed.isFinishing());
    }

    /**
     * setup() runs create through resume, so the camera start or the permission request happens
     * inside this call.
     */
    private QRCodeScanActivity open(String userName) {
        Intent intent = new Intent(app, QRCodeScanActivity.class).putExtra("userName", userName);
        return Robolectric.buildActivity(QRCodeScanActivity.class, intent).setup().get();
    }

    /** The account signs in with the one-tap login once, so that the service knows it. */
    private void signInOnThisPhone() {
        AutoLoginActivityTest.phoneOnMobileData(ACCOUNT);
        // The callback is null because only the sign-in's effect on the service matters, not the
        // token.
        new MiguAuthApi(app).getAccessToken("", "", null, "default", null);
    }

    /** "相册", then the album answers with a picture holding the code (null: a blank picture). */
    private void pickFromAlbum(QRCodeScanActivity scanner, String text) throws Exception {
        find(scanner.getWindow().getDecorView(), "相册").performClick();
        // One second of looper time lets the work started by tapping 相册 run, so the picker Intent
        // has been started before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This Intent is kept so that receiveResult below can route the reply back to the scanner.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // The writer is asked for 300x300 so the matrix covers the bitmap pixel for pixel; the
        // blank case uses the square BitMatrix(300) for the same size.
        BitMatrix code = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (code.get(x, y)) {
                    picture.setPixel(x, y, Color.BLACK);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the module edges reach the decoder exactly as drawn.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier makes a fresh stream on each call, so the scanner may open the URI more
        // than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // The URI comes back as the result's data, as an image picker returns its choice, and
        // reaches the scanner's onActivityResult.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The camera's next preview frame (its Y plane) holds the code. */
    private void frame(QRCodeScanActivity scanner, String text) throws Exception {
        // Lets the preview and the capture handler start before a frame is posted to them.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        byte[] luminance = new byte[240 * 240];
        for (int i = 0; i < luminance.length; i++) {
            // Dark modules become 0 and light ones 255 (stored as byte -1); index i maps to x = i
            // % 240 and y = i / 240, so i = 241 is pixel (1, 1).
            luminance[i] = code.get(i % 240, i / 240) ? 0 : (byte) 255;
        }
        CaptureHandler.DecodeThread decoder = QRCodeScanActivity.getCaptureHandler(scanner).decodeThread;
        // Message.obtain puts width and height in arg1 and arg2 and the data in obj; the message
        // goes straight to the decode thread, with no camera involved.
        Message.obtain(decoder.getHandler(), CaptureHandler.DECODE, 240, 240, luminance).sendToTarget();
    }

    /** The phone's media store decodes the picked picture (Robolectric's own answers a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decodes the PNG registered for the URI in pickFromAlbum.
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    /**
     * The loop keeps waiting while the latest dialog is missing, is dismissed or lacks the text,
     * then returns that same latest dialog.
     */
    private static Dialog waitForDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }
}
