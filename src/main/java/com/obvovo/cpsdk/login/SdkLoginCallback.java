/*
 * The sign-in screens' result: the signed-in user's id, or a failure message.
 */
package com.obvovo.cpsdk.login;

public interface SdkLoginCallback {
    void success(String userid);

    void fail(String msg);
}
