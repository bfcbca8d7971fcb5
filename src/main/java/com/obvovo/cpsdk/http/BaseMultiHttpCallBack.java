/*
 * Abstract, so a subclass must handle all three outcomes.
 */
package com.obvovo.cpsdk.http;

/**
 * 同一请求的第二个回调，在请求线程上收到连接失败、失败与成功
 */
public abstract class BaseMultiHttpCallBack {

    public abstract void baseConnectFail(String errorMsg);

    /**
     * Unlike a connection failure, a refusal carries a code.
     */
    public abstract void baseFail(String code, String result);

    public abstract void baseSuccess(Object result);
}
