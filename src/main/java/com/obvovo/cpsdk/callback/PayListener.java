/*
 * The game's pay result for one order.
 */
package com.obvovo.cpsdk.callback;

public interface PayListener {
    void success(String orderId);

    void fail(String orderId, String code, String msg);

    void cancel(String orderId);
}
