/*
 * The scan screen as CaptureHandler sees it: its viewfinder, its handler and camera, and where a
 * decoded code goes.
 */
package app.sso.ui;

import android.os.Handler;

import com.cmcc.migusso.sdk.camera.scan.ViewfinderView;
import com.google.zxing.Result;

public interface CaptureView {
    void invalidateViewfinder();

    void handleResult(Result result);

    ViewfinderView getViewfinderView();

    Handler getHandler();

    CameraManager getCameraManager();
}
