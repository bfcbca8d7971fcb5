/*
 * Wraps AES in CBC mode with PKCS5 padding, turning plaintext into Base64 ciphertext and back.
 * Encrypt and Decrypt use the bytes of the given key and IV strings directly, so the key must
 * encode to 16, 24 or 32 bytes and the IV to 16. decryption and encryption apply the class's fixed
 * key and IV.
 */
package com.obvovo.cpsdk.tvmatch.http;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESSecrettvUtil {
    private static String SCHEME = "CBC";// 模式
    private static String COMPLEMENTWAY = "PKCS5Padding";
    private static String ENCRYPTION = "AES";// 加密方式
    private static String ENCRYPT_KEY = "REPLACE_WITH_KEY";
    private static String ENCRYPT_CBC_KEY = "REPLACE_WITH_IV_";

    /**
     *
     * 功能：解密 param:密文(base64)、密码、向量 return:decString 解密后的明文，出错时返回空串
     */
    public static String Decrypt(String sSrc, String encodingAesKey, String cbcIvKey) {
        try {
            // Key bytes come from ASCII here but from the default charset in Encrypt; both give
            // the same bytes only for ASCII keys.
            byte[] raw = encodingAesKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, ENCRYPTION);
            Cipher cipher = Cipher.getInstance(ENCRYPTION + "/" + SCHEME + "/" + COMPLEMENTWAY);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(cbcIvKey.getBytes()));
            // Base64.DEFAULT matches the flags Encrypt uses, whose output may contain line breaks.
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);// 先用base64解密
            byte[] original = cipher.doFinal(encrypted1);
            // Decodes the plaintext with the platform default charset.
            String decString = new String(original);
            return decString;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 功能：加密 param:明文、密码、向量 throws:Exception return:easString 加密后的密文
     */
    public static String Encrypt(String sSrc, String encodingAesKey, String cbcIvKey)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] raw = encodingAesKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, ENCRYPTION);
        Cipher cipher = Cipher.getInstance(ENCRYPTION + "/" + SCHEME + "/" + COMPLEMENTWAY);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(cbcIvKey.getBytes()));
        byte[] encrypted = cipher.doFinal(sSrc.getBytes());
        String easString = Base64.encodeToString(encrypted, Base64.DEFAULT);
        return easString;
    }

    /**
     * Decrypt returns "" on any failure, so bad ciphertext gives "" here, not the original
     * content.
     */
    public static String decryption(String content) {
        try {
            content = Decrypt(content, ENCRYPT_KEY, ENCRYPT_CBC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * If Encrypt throws, the original plaintext is returned unchanged.
     */
    public static String encryption(String content) {
        try {
            content = Encrypt(content, ENCRYPT_KEY, ENCRYPT_CBC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

}
