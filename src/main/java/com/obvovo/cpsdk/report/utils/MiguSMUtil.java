/*
 * Keeps one lazily created instance that holds a Hutool SM2 engine built only from a fixed public
 * key. sm2Encode encrypts text with that key and returns it as Base64.
 */
package com.obvovo.cpsdk.report.utils;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import com.obvovo.cpsdk.utils.Logger;

public class MiguSMUtil {
    private static final String TAG = "MiguSMUtil";
    private static MiguSMUtil mInstance;
    private SM2 mSm2;

    private MiguSMUtil() {
        try {
            // The private key is null, so this engine can only encrypt. If creation throws, mSm2
            // stays null.
            mSm2 = SmUtil.sm2(null, getSm2PublicKey());
        } catch (Exception error) {
            Logger.e(TAG, "get sm2 fail:" + error);
        }
    }

    public static MiguSMUtil getInstance() {
        if (mInstance == null) {
            mInstance = new MiguSMUtil();
        }
        return mInstance;
    }

    private String getSm2PublicKey() {
        Logger.d(TAG, "public key");
        return "3059301306072a8648ce3d020106082a811ccf5501822d034200046eafeefac7da697a08ee594d77bf070b2fa693babcd1415428b90dd437de169d17b2734811449775ee54605a844b2f6bb60480732bce8e248edc25f303b06d4b";
    }

    public String sm2Encode(String text) {
        String data = "";
        // When the engine is missing or encryption fails, the result is an empty string rather
        // than null or an exception.
        if (mSm2 != null) {
            try {
                data = mSm2.encryptBase64(text, KeyType.PublicKey);
            } catch (Exception error) {
                Logger.e(TAG, "sm2Encode fail:" + error);
            }
        }
        Logger.d(TAG, "sm2:" + data);
        return data;
    }
}
