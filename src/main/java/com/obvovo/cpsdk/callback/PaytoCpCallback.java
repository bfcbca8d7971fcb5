/*
 * Tells the game that a cloud pay-to-CP request ended.
 */
package com.obvovo.cpsdk.callback;

public interface PaytoCpCallback {
    void onComplete(String payType, String orderId);
}
