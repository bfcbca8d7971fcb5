/*
 * Logging of the sign-in screens.
 */
package com.cmcc.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "SSO";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
