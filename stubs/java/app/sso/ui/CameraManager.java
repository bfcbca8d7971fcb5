/*
 * Stand-in for the QR screen's camera driver: there is no camera here. It opens and closes, and it
 * takes the requests for preview frames, which no camera answers.
 */
package app.sso.ui;

import android.app.Application;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private boolean open;

    public CameraManager(Application application) {
    }

    public boolean isOpen() {
        return open;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public void closeDriver() {
        open = false;
    }

    public void startPreview() {
    }

    /** A camera would hand the next frame to handler as message (obj the YUV bytes, arg1/arg2 its size). */
    public void requestPreviewFrame(Handler handler, int message) {
    }
}
