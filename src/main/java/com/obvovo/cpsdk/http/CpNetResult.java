/*
 * An unchangeable pair of outcome and payload, read through its two getters; CommHttpPresenter
 * branches on isSuccess and passes getData on.
 */
package com.obvovo.cpsdk.http;

/**
 * 网络请求结果：成功时data为解析后的实体，失败时为错误描述或服务器原文
 */
public class CpNetResult {
    private final boolean success;
    private final Object data;

    public CpNetResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CpNetResult{success=" + success + ", data=" + data + "}";
    }
}
