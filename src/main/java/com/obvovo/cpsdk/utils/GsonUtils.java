/*
 * Parses with one shared Gson; any parse or type error is logged and turned into null, so callers
 * must check the result.
 */
package com.obvovo.cpsdk.utils;

import com.google.gson.Gson;

/**
 * JSON文本转对象，无法解析时返回null
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T toObject(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logger.e("GsonUtils", "toObject fail:" + e);
            return null;
        }
    }
}
