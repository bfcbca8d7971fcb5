/*
 * Stand-in for the second cloud-phone host's message SDK, which can't be had here. "Running in the
 * cloud" is a setting, off by default (the local path). A send reports its result on another
 * thread with a new message id and hands the message to the host (the sent list); the host's
 * replies come in through deliver to the handler the SDK set.
 */
package com.cloudgame.lpmessage;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LPMessageSDK {
    private static LPMessageSDK instance;
    /** The setting "running in the cloud". */
    public static volatile boolean runningCloud = false;
    /** What the SDK sent to the host, in order. */
    public final List<String> sent = new CopyOnWriteArrayList<>();
    private final AtomicInteger mids = new AtomicInteger();
    private volatile LPMessageHandler handler;

    public static synchronized LPMessageSDK getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new LPMessageSDK();
        }
        return instance;
    }

    public void lpSetMessageHandler(LPMessageHandler handler) {
        this.handler = handler;
    }

    public boolean lpIsRunningCloud() {
        return runningCloud;
    }

    public void lpSendMessage(String message, final LPSendListener listener) {
        final boolean sent = runningCloud;
        if (sent) {
            this.sent.add(message);
        }
        final String mid = "lp-" + mids.incrementAndGet();
        new Thread(() -> listener.onResult(sent, mid)).start();
    }

    public void lpDisconnect() {
    }

    /** A message from the host. */
    public void deliver(String mid, String payload) {
        handler.onReceiveMessage(new LPMessageInfo(mid, payload));
    }
}
