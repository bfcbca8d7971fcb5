/*
 * Scanning with the camera: asks the camera for a preview frame, has the decode thread look for a
 * code in it with zxing, and hands a code found to the scan screen (message 0) or asks for the next
 * frame (message 1). The decode thread decodes on message 3 and quits on message 4.
 */
package app.sso.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Each main-thread pass asks the camera for one frame, and the decode thread answers it with
 * exactly one message. A 0 carries the decoded Result, and a 1 means no code was found, so another
 * frame is requested.
 */
public final class CaptureHandler extends Handler {
    public static final int DECODE = 3;
    public static final int QUIT = 4;

    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    public State state;
    public final CaptureView view;
    public final DecodeThread decodeThread;
    private final CameraManager cameraManager;

    public CaptureHandler(CaptureView view, List<BarcodeFormat> formats, CameraManager cameraManager) {
        // Binding to the main looper makes handleMessage run on the UI thread, where handleResult
        // and invalidateViewfinder touch views.
        super(Looper.getMainLooper());
        this.view = view;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // The decode thread must be started before requestFrame, because requestFrame calls
        // getHandler, which blocks until the thread's looper is ready. The preview is started
        // before the first frame is requested.
        decodeThread = new DecodeThread(this, hints);
        decodeThread.start();
        cameraManager.startPreview();
        requestFrame();
    }

    @Override
    public void handleMessage(Message message) {
        // Setting SUCCESS ends the frame loop: any message 1 arriving afterwards is ignored,
        // because it only requests again while the state is PREVIEW.
        if (message.what == 0) {
            state = State.SUCCESS;
            view.handleResult((Result) message.obj);
        } else if (message.what == 1 && state == State.PREVIEW) {
            requestFrame();
        }
    }

    private void requestFrame() {
        state = State.PREVIEW;
        // The frame goes to the decode thread as DECODE. There decode reads the bytes from obj,
        // the width from arg1 and the height from arg2.
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
        view.invalidateViewfinder();
    }

    public static final class DecodeThread extends Thread {
        private final CaptureHandler captureHandler;
        private final MultiFormatReader reader = new MultiFormatReader();
        /**
         * The latch opens only after run has assigned handler. Without it, an early getHandler
         * could return null.
         */
        private final CountDownLatch ready = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
            this.captureHandler = captureHandler;
            reader.setHints(hints);
        }

        /** Waits until the thread's looper runs. */
        public Handler getHandler() {
            try {
                ready.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == QUIT) {
                        Looper.myLooper().quit();
                    } else if (message.what == DECODE) {
                        Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
                        // A failed decode sends what 1 with a null obj. A success sends what 0
                        // with the Result, which handleMessage casts back.
                        Message.obtain(captureHandler, result != null ? 0 : 1, result).sendToTarget();
                    }
                }
            };
            // The count goes down after handler is set and before the loop starts. Messages sent
            // in between queue up until Looper.loop runs.
            ready.countDown();
            Looper.loop();
        }

        private Result decode(byte[] data, int width, int height) {
            try {
                // The whole frame is scanned, from left 0 and top 0 at full width and height, and
                // it is not mirrored.
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
            } catch (ReaderException e) {
                return null;
            } finally {
                // reset runs after every frame, found or not. A frame without a code ends in
                // ReaderException and becomes null.
                reader.reset();
            }
        }
    }
}
