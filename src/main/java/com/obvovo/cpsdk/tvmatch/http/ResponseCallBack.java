/*
 * Receives the outcome of one HttpUtils request on the main thread.
 */
package com.obvovo.cpsdk.tvmatch.http;

public interface ResponseCallBack {
    void onFailure(String responseCode, String errorMessage);

    void onSuccess(String responseCode, String result);
}
