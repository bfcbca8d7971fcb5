/*
 * Stand-in for the cloud-phone host's message SDK, which can't be had here. "Running in the cloud"
 * is a setting, off by default (the game runs on the phone, the SDK's local path). A send reports
 * its result on another thread, with a new message id, and hands the message to the host (the
 * sent list); the setting sendResult makes the link fail sends or report none. The host's replies
 * come in through deliverText/deliverBinary to the handler the SDK set.
 */
package com.cloudplay.messagesdk;

import com.cloudplay.messagesdk.listener.MessageHandler;
import com.cloudplay.messagesdk.listener.SendListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageSDK {
    private static final MessageSDK INSTANCE = new MessageSDK();
    /** The setting "running in the cloud". */
    public static volatile boolean runningCloud = false;
    /** What a send in the cloud reports: true (sent), false (the link is down), null (no report comes). */
    public static volatile Boolean sendResult = Boolean.TRUE;
    /** What the SDK sent to the host, in order. */
    public final List<Object> sent = new CopyOnWriteArrayList<>();
    private final AtomicInteger mids = new AtomicInteger();
    private volatile MessageHandler handler;

    public static MessageSDK getInstance() {
        return INSTANCE;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    public void setDebug(boolean debug) {
    }

    public void init(android.content.Context context, String appId) {
        if (handler != null && runningCloud) {
            handler.onReady();
        }
    }

    public boolean isRunningCloud() {
        return runningCloud;
    }

    public void sendMessage(String message, SendListener listener) {
        send(message, listener);
    }

    public void sendMessage(byte[] message, SendListener listener) {
        send(message, listener);
    }

    private void send(final Object message, final SendListener listener) {
        final Boolean result = runningCloud ? sendResult : Boolean.FALSE;
        if (result == null) {
            return;
        }
        if (result) {
            this.sent.add(message);
        }
        final String mid = "mid-" + mids.incrementAndGet();
        new Thread(() -> listener.onResult(result, mid)).start();
    }

    public void stop() {
    }

    /** A text message from the host. */
    public void deliverText(String message) {
        handler.onTextMessage(message);
    }

    /** A binary message from the host. */
    public void deliverBinary(byte[] message) {
        handler.onBinaryMessage(message);
    }
}
