/*
 * Its key and value are fixed once built; the value is typed Object, so any kind fits.
 */
package com.obvovo.cpsdk.http;

/**
 * 请求参数的一项：键与值
 */
public class RequestBodyItem {
    private final String key;
    private final Object value;

    public RequestBodyItem(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
