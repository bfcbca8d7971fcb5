/*
 * Wraps one SM4 cipher, built when getInstance() first creates the singleton, from the bytes of
 * the key that getSm4Key() returns, and offers hex encryption of strings through it. If building
 * the cipher throws, mSm4 stays null for the life of the process and sm4Encode returns an empty
 * string for every input.
 */
package com.obvovo.cpsdk.utils;

import com.obvovo.cpsdk.crypto.SM4;

/**
 * 国密算法工具类 sm4
 */
public class MiguSMUtil {

    private static final String TAG = "MiguSMUtil";
    private static MiguSMUtil mInstance;
    private SM4 mSm4;


    private MiguSMUtil() {
        try {
            // getBytes() encodes with the platform default charset, so the key bytes depend on it;
            // SM4 works on 16-byte keys.
            mSm4 = sm4(getSm4Key().getBytes());
        } catch (Exception e) {
            Logger.e(TAG, "get sm2 fail:" + e);
        }
    }

    public static MiguSMUtil getInstance() {
        if (mInstance == null) {
            mInstance = new MiguSMUtil();
        }
        return mInstance;
    }

    /**
     * 获取国密key 密钥，用于加解密
     *
     * @return String
     */
    private String getSm4Key() {
        return "YOUR_SM4_KEY_16B";
    }

    /**
     * @param key byte[] 密钥
     * @return SM4 加解密管理器
     */
    private SM4 sm4(byte[] key) {
        return new SM4(key);
    }

    /**
     * Sm4加密
     *
     * @param encryptData String 要SM4加密的数据
     * @return String 加密后的数据，失败时为空串
     */
    public String sm4Encode(String encryptData) {
        String encodeData = "";
        if (mSm4 != null) {
            try {
                // Any exception is logged and swallowed, so callers only see "" and must treat an
                // empty result as a failure.
                encodeData = mSm4.encryptHex(encryptData);
            } catch (Exception e) {
                Logger.e(TAG, "sm4Encode fail:" + e);
            }
        }
        // Logs the resulting hex ciphertext at debug level, including the empty string on failure.
        Logger.d(TAG, "sm4:" + encodeData);
        return encodeData;
    }

}
