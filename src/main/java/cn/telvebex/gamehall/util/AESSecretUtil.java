/*
 * Symmetric encryption helpers for strings and bytes. The cipher transformation, charset, key and
 * IV come from the native library loaded in the static block. Encrypt and Decrypt take an explicit
 * key and IV and use Base64 without line breaks. encryption and decryption feed them the key
 * cached by k1 and the IV from k2. The first k1 call needs ContextHolder to be initialised.
 */
package cn.telvebex.gamehall.util;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * AES加解密工具，算法、模式、填充、字符集、IV与密钥均由so包提供
 */
public class AESSecretUtil {
    /**
     * Caches the value returned by k3. While it is null or empty, the next k1 call asks the native
     * side again.
     */
    public static String key;

    public static native String d();

    public static native String a();

    public static native String b();

    public static native String c();

    public static native String e();

    public static native String k2();

    /*通过so包获取密钥*/
    public static native String k3(Context context);

    /*AES对称解密*/
    public static String Decrypt(String sSrc, String rule, String iv) {
        try {
            // 解密密钥
            byte[] raw = rule.getBytes(e());
            SecretKeySpec skeySpec = new SecretKeySpec(raw, a());
            // The transformation string is a(), b() and c() joined by slashes.
            Cipher cipher = Cipher.getInstance(a() + "/" + b() + "/" + c());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            // 先用base64解码
            byte[] encrypted1 = Base64.decode(sSrc, Base64.NO_WRAP);
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original);
            return originalString;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return "";
        }
    }

    /*AES对称加密*/
    public static String Encrypt(String sSrc, String rule, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //密钥
        byte[] raw = rule.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, a());
        Cipher cipher = Cipher.getInstance(a() + "/" + b() + "/" + c());//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        // Plaintext bytes use the default charset. Failures propagate as the declared checked
        // exceptions for the caller to handle.
        byte[] encryptedBytes = cipher.doFinal(sSrc.getBytes());
        // 使用BASE64转化成为可见的字符串
        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }

    /*AES解密字符串，失败时返回原文*/
    public static String decryption(String sSrc) {
        try {
            // Decrypts with the key cached by k1 and with k2 as the IV.
            sSrc = Decrypt(sSrc, k1(), k2());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return sSrc;
    }

    /*AES加密字符串，失败时返回原文*/
    public static String encryption(String sSrc) {
        try {
            // If Encrypt throws, sSrc keeps the value passed in, so a failed encryption("abc")
            // returns "abc".
            sSrc = Encrypt(sSrc, k1(), k2());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return sSrc;
    }


    static {
        // Runs when the class is first loaded, so each native method here needs this library, and
        // a missing library makes class loading fail.
        System.loadLibrary("key");
    }


    /*用指定密钥加密字节数组，失败时返回null*/
    public static byte[] encryption(byte[] etxtBytes, byte[] getkeyBytes) {
        // Unlike the String helpers, this overload takes raw key bytes, uses transformation d()
        // and passes no IV. Any failure returns null.
        SecretKeySpec signingKey = new SecretKeySpec(getkeyBytes, a());
        try {
            Cipher instance = null;
            instance = Cipher.getInstance(d());
            instance.init(Cipher.ENCRYPT_MODE, signingKey);
            byte[] encrypted = instance.doFinal(etxtBytes);
            return encrypted;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String k1() {
        // k3 is called with the application context only while the cache is null or empty. Until
        // ContextHolder.init has run, getContext's exception reaches the caller.
        if (TextUtils.isEmpty(key)) {
            key = k3(ContextHolder.getContext());
        }
        return key;
    }

}
