/*
 * Callback types of the SDK's plain business requests.
 */
package com.obvovo.cpsdk;

public interface IBusiness {

    /** The result of one request: the reply's data, or the failure text. */
    interface ComHttpCallBack {
        void success(Object data);

        void fail(String msg);
    }
}
