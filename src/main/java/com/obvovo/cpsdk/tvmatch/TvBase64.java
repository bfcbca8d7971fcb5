/*
 * Decodes standard Base64 text; malformed input throws IllegalArgumentException.
 */
package com.obvovo.cpsdk.tvmatch;

import android.util.Base64;

/**
 * 大厅消息中protoData的Base64解码
 */
public class TvBase64 {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
