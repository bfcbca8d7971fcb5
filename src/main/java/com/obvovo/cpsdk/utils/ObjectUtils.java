package com.obvovo.cpsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 通用对象工具：MD5签名、对象转文本
 */
public class ObjectUtils {

    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String MD5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** null stays null; anything else becomes its text. */
    public static String object2String(Object object) {
        return object == null ? null : String.valueOf(object);
    }
}
