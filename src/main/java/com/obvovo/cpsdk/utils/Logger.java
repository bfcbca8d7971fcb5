/*
 * Passes tag and message straight to android.util.Log. The debug switch is one static flag for the
 * whole process, off until setDebugMode(true) is called.
 */
package com.obvovo.cpsdk.utils;

import android.util.Log;

/**
 * SDK日志：e总是输出，d与i只在调试模式下输出
 */
public class Logger {
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debugMode) {
            Log.i(tag, msg);
        }
    }
}
