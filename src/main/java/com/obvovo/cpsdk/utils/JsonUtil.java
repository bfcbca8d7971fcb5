/*
 * Checks text by trying JSONObject first and JSONArray second; instance is the single shared
 * checker.
 */
package com.obvovo.cpsdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON校验
 */
public class JsonUtil {
    private static final JsonUtil instance = new JsonUtil();

    public static JsonUtil getInstance() {
        return instance;
    }

    /** True when the text is a JSON object or array. */
    public boolean validate(String json) {
        // Empty or malformed text fails both parses and yields false.
        try {
            new JSONObject(json);
            return true;
        } catch (Exception e) {
            try {
                new JSONArray(json);
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
    }
}
