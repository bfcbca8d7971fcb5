/*
 * Adds nothing to hutool's SM4 but a constructor taking the raw key.
 */
package com.obvovo.cpsdk.crypto;

/**
 * 国密SM4对称加密，由hutool实现
 */
public class SM4 extends cn.hutool.crypto.symmetric.SM4 {

    public SM4(byte[] key) {
        super(key);
    }
}
