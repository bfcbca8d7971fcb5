/*
 * Stand-in for Tencent's QQ SDK: the listener of a QQ authorization.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
