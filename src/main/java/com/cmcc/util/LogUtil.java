/*
 * Logging of the sign-in screens.
 */
package com.cmcc.util;

import android.util.Log;

/**
 * Every method writes under the one tag "SSO": debug at debug level, the others at error level.
 */
public class LogUtil {
    private static final String TAG = "SSO";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * The two texts are joined as "message: detail".
     */
    public static void error(String message, String detail) {
        Log.e(TAG, message + ": " + detail);
    }

    /**
     * Also passes the throwable, so its stack trace is logged.
     */
    public static void fatal(String message, String detail, Throwable throwable) {
        Log.e(TAG, message + ": " + detail, throwable);
    }
}
