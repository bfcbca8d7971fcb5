/*
 * Reads and writes SDK settings in one private preferences file. Objects go through Java
 * serialization and Base64 text, so putObject and getObject must use matching flags, and a stored
 * class must still deserialize.
 */
package com.obvovo.cpsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SDK的SharedPreferences存取，对象以序列化后的Base64文本保存
 */
public class SharedPreUtil {
    private static final String FILE_NAME = "cpsdk_prefs";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a following get in this process already
        // sees the value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // An absent key and a stored empty string both come back as "".
        return sp(context).getString(key, "");
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        // An absent key gives 0.
        return sp(context).getLong(key, 0L);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /** Stores a Serializable object; an object that can't be written is not stored. */
    public static void putObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the text on one line; getObject decodes with the same flag.
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A value that is not Serializable fails in writeObject and lands here, so any earlier
            // value under key stays untouched.
            Logger.e("SharedPreUtil", "putObject fail:" + e);
        }
    }

    /** The object stored under key, or null when there is none or it can't be read. */
    public static Object getObject(Context context, String key) {
        String text = getString(context, key);
        // With nothing stored, it returns null without decoding.
        if (text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            Logger.e("SharedPreUtil", "getObject fail:" + e);
            return null;
        }
    }
}
