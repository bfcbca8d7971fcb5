/*
 * The engine's log helper: debug and error lines through android.util.Log.
 */
package cn.zendarel.tsg;

import android.util.Log;

public class LogUtils {

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
