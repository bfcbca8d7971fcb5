/*
 * A plain holder whose fields default to a null url and a zero timeout.
 */
package com.obvovo.cpsdk.http;

/**
 * OkHttp请求的标签：请求地址与超时(秒)，取消请求时据此查找
 */
public class BaseRequestTag {
    public String url;
    public int timeout;
}
