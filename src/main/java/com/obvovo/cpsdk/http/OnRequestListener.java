/*
 * CommHttpPresenter implements it to turn a CpNetResult into success or fail.
 */
package com.obvovo.cpsdk.http;

/**
 * 网络请求结果回调
 */
public interface OnRequestListener {
    void onNetResult(CpNetResult result);
}
