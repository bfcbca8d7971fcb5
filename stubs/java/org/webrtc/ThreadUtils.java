/*
 * Stand-in for WebRTC's ThreadUtils: the main-thread check, and running a task on a handler's
 * thread ahead of its queue while the caller waits for the result.
 */
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class ThreadUtils {

    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /** Waits for the latch, through interrupts, and sets the interrupt flag again afterwards. */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the task at once when called on the handler's own thread; otherwise posts it at the
     * front of the handler's queue and waits, through interrupts, until it has run. What the task
     * throws is thrown here again, wrapped in a RuntimeException.
     */
    @SuppressWarnings("unchecked")
    public static <V> V invokeAtFrontUninterruptibly(Handler handler, Callable<V> callable) {
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        CountDownLatch done = new CountDownLatch(1);
        handler.postAtFrontOfQueue(() -> {
            try {
                result[0] = callable.call();
            } catch (Throwable t) {
                error[0] = t;
            } finally {
                done.countDown();
            }
        });
        awaitUninterruptibly(done);
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        return (V) result[0];
    }
}
