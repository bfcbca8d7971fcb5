/*
 * Generic response envelope holding a return code, a message and a typed result payload.
 */
package com.obvovo.cpsdk.http;

public class BaseRspBean<T> {

    public String returnCode;
    public String message;
    public T resultData;
}
