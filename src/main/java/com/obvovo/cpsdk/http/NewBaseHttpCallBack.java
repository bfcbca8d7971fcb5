/*
 * Abstract contract for three request outcomes (connection failure, coded failure, success), each
 * receiving the request builder.
 */
package com.obvovo.cpsdk.http;

public abstract class NewBaseHttpCallBack<T> {

    public abstract void baseConnectFail(NewHttpRequest.Builder builder, String errorMsg);

    public abstract void baseFail(NewHttpRequest.Builder builder, String code, String result);

    public abstract void baseSuccess(NewHttpRequest.Builder builder, Object result);
}
