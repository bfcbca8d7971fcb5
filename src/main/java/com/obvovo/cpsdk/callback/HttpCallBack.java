/*
 * The result of one upload request: the reply's resultData, a refusal, or no connection.
 */
package com.obvovo.cpsdk.callback;

public interface HttpCallBack {
    void success(Object data);

    void fail(String msg, String code);

    void connectFail(String msg);
}
