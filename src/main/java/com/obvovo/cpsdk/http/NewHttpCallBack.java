/*
 * Adapts the three base outcomes to the optional hooks connectFail, fail and success, which
 * default to doing nothing so subclasses override only what they need. Each base method either
 * calls its hook directly or, when the builder's runOnMainThread is set, posts the hook to the
 * main looper. It then forwards the same outcome to the builder's baseMultiCallBack when one is
 * present.
 */
package com.obvovo.cpsdk.http;

import android.os.Handler;
import android.os.Looper;

public abstract class NewHttpCallBack<T> extends NewBaseHttpCallBack {

    @Override
    public void baseConnectFail(NewHttpRequest.Builder builder, final String errorMsg) {
        // When posted, the hook runs later on the main thread, so the multi-callback below is
        // notified before it.
        if (builder.runOnMainThread) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    connectFail(errorMsg);
                }
            });
        } else {
            connectFail(errorMsg);
        }
        BaseMultiHttpCallBack baseMultiCallBack = builder.baseMultiCallBack;
        if (baseMultiCallBack != null) baseMultiCallBack.baseConnectFail(errorMsg);
    }

    public void connectFail(String errorMsg) {

    }

    @Override
    public void baseFail(NewHttpRequest.Builder builder, final String code, final String result) {
        if (builder.runOnMainThread) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    fail(code, result);
                }
            });
        } else {
            fail(code, result);
        }
        BaseMultiHttpCallBack baseMultiCallBack = builder.baseMultiCallBack;
        if (baseMultiCallBack != null) baseMultiCallBack.baseFail(code, result);
    }

    public void fail(String code, String msg) {

    }

    @Override
    public void baseSuccess(NewHttpRequest.Builder builder, final Object object) {
        if (builder.runOnMainThread) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Unchecked cast: a result of the wrong type fails with ClassCastException
                    // inside the subclass's success override.
                    success((T) object);
                }
            });
        } else {
            success((T) object);
        }
        BaseMultiHttpCallBack baseMultiCallBack = builder.baseMultiCallBack;
        if (baseMultiCallBack != null) baseMultiCallBack.baseSuccess(object);
    }

    public void success(T t) {

    }

}
