/*
 * The game's own messages through the cloud transports, and send failures.
 */
package com.obvovo.cpsdk.callback;

public interface OtherMessageCallback {
    void onReceiveBinaryMessage(byte[] bytes);

    void onReceiveMessage(String mid, String msg);

    void fail(String code, String msg);
}
