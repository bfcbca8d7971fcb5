/*
 * Receives the outcome of ObvoVoSdk.getToken: either a failure message or the fetched token.
 */
package com.obvovo.gamepay;

public interface TokenCallBack {
    void fail(String msg);
    void success(String token);
}
