/*
 * The local pay's result for one order: paid, failed with a message, or cancelled by the user.
 */
package com.obvovo.gamepay;

public interface ObvoVoPayResultCallback {
    void success();

    void fail(String msg);

    void cancel();
}
