/*
 * Decodes an image picked from the album, off the main thread: the code found goes to the scan
 * screen as message 1, an image without one (or one that can't be read) as message 2.
 */
package app.sso.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import com.cmcc.migusso.sdk.activity.QRCodeScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public final class DecodeImageRunnable implements Runnable {
    private final QRCodeScanActivity activity;
    private final Uri uri;

    public DecodeImageRunnable(QRCodeScanActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        Result result = null;
        Bitmap bitmap = QRCodeScanActivity.loadBitmapFor(activity, uri);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                        Collections.<DecodeHintType, Object>singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            } catch (ReaderException e) {
                result = null;
            }
        }
        Message.obtain(QRCodeScanActivity.getResultHandler(activity), result != null ? 1 : 2, result).sendToTarget();
    }
}
