/*
 * Helpers for MRTCEngineTest. drainEngine finds the engine's worker HandlerThread by name and
 * waits for a posted marker. destroyEngine uses it to finish teardown, and i420Frame builds small
 * solid frames for the render path. Recorder turns listener callbacks into strings that tests
 * compare as lists, behind its own lock, because callbacks arrive on engine threads while the test
 * thread reads.
 */
package cn.zendarel.tsg;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.webrtc.VideoFrame;

/** Test helpers: waiting for the engine's worker, a frame, and an SDK listener that records what it hears. */
public class MrtcTestSupport {

    /** Waits until the engine's worker thread has run everything posted before this call. */
    public static void drainEngine() throws InterruptedException {
        // Scans every live thread; the first HandlerThread named "MRTCEngine" found is drained,
        // then the method returns.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "MRTCEngine".equals(thread.getName())) {
                CountDownLatch done = new CountDownLatch(1);
                // A Looper runs messages in order, so the marker runs only after everything queued
                // ahead of it; messages posted with a later delay are not waited for.
                new Handler(((HandlerThread) thread).getLooper()).post(done::countDown);
                // A worker busy for more than 5 seconds fails the test instead of hanging it.
                if (!done.await(5, TimeUnit.SECONDS)) throw new AssertionError("engine worker stuck");
                return;
            }
        }
        // Reached when no engine worker exists, for example when the engine was never initialised.
        throw new AssertionError("no engine worker");
    }

    /** Destroys the engine and waits until it is gone, so the next test starts a fresh one. */
    public static void destroyEngine() throws InterruptedException {
        MRTCEngine.getDefault().destroy();
        drainEngine();
    }

    /** A solid 4x4 I420 frame of the given Y, U and V values. */
    public static MRTCVideoFrame i420Frame(int y, int u, int v) {
        // A 4x4 frame has 16 Y bytes; U and V are subsampled 2x2, so each is a 2x2 plane of 4
        // bytes. Every getData call builds a fresh buffer at position 0.
        VideoFrame.I420Buffer buffer = new VideoFrame.I420Buffer() {
            @Override public ByteBuffer getDataY() { return plane(16, y); }
            @Override public ByteBuffer getDataU() { return plane(4, u); }
            @Override public ByteBuffer getDataV() { return plane(4, v); }
            @Override public int getWidth() { return 4; }
            @Override public int getHeight() { return 4; }
        };
        return new MRTCVideoFrame(buffer, 0, 1L);
    }

    private static ByteBuffer plane(int size, int value) {
        byte[] bytes = new byte[size];
        // The cast keeps the low 8 bits, so 240 is stored as byte -16 with the same bit pattern
        // 0xF0.
        Arrays.fill(bytes, (byte) value);
        return ByteBuffer.wrap(bytes);
    }

    /** An SDK listener that writes each event as a line such as "onRoom 0 0". */
    public static class Recorder implements OnMRTCSDKListener {
        /**
         * Public, but readers should use events(), which copies under the lock; iterating this
         * list directly can race with callbacks.
         */
        public final List<String> events = new ArrayList<>();
        /**
         * Volatile because the engine thread writes it and the test thread reads it.
         */
        public volatile Bitmap screenShot;

        synchronized void add(String event) {
            events.add(event);
        }

        public synchronized List<String> events() {
            // Returns a snapshot, so the test can compare or iterate it while callbacks keep
            // adding.
            return new ArrayList<>(events);
        }

        @Override public void onRoom(int eType, int code) { add("onRoom " + eType + " " + code); }
        @Override public void onRTMRoom(int eType, int code) { add("onRTMRoom " + eType + " " + code); }
        /**
         * Callbacks with empty bodies record nothing, which keeps the expected event lists short
         * and exact.
         */
        @Override public void onProducer(int eType, int code) { }
        @Override public void onConsumer(int eType, String roomId, String peerId, Object config) { add("onConsumer " + eType + " " + peerId); }
        @Override public void callBackMessage(int eType, String message) { add("callBackMessage " + eType + " " + message); }
        @Override public void onDataProducer(int eType, int code) { }
        @Override public void onDataConsumer(int eType, int code) { }
        @Override public void onMessager(String senderId, String senderName, String message, String time) { }
        @Override public void onRender(String roomId, String peerId, int viewId, int eType, MRTCVideoFrame frame) { add("onRender " + peerId); }
        @Override public void onCaptureVideoFirstFrame(String peerId, int viewId) { }
        @Override public void onScreenShot(Bitmap bitmap) { screenShot = bitmap; add("onScreenShot"); }
        @Override public void onLocalAudioStats(MRTCAdapter.MRTCLocalAudioStats stats) { }
        @Override public void onLocalVideoStats(MRTCAdapter.MRTCLocalVideoStats stats) { }
        @Override public void onRemoteAudioStats(MRTCAdapter.MRTCRemoteAudioStats stats) { }
        @Override public void onRemoteVideoStats(MRTCAdapter.MRTCRemoteVideoStats stats) { }
        @Override public void onSoundLevelUpdate(int source, String userId, int volume) { }
        @Override public void onCustomData(MRTCAdapter.MRTCCustomData data) { }
    }
}
