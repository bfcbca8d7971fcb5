/*
 * Finds the name of the current process and keeps it in a static cache. getProcessName tries three
 * sources in order and stops at the first non-empty answer: Application.getProcessName on API 28
 * and above, then the hidden ActivityThread.currentProcessName through reflection, then a pid
 * match in ActivityManager's running-process list. Each source catches any Throwable and yields an
 * empty string, so the lookup never throws.
 */
package com.zendarel.unionsdk.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public final class ProcessNameHelper {
    /**
     * Holds the last name found; null or empty means it has not been resolved yet.
     */
    private static String cachedProcessName = null;

    private static String readSdkProcessName() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
            return "";
        } catch (Throwable ignored) {
            return "";
        }
    }

    // Tries the platform API first, then ActivityThread via reflection, then ActivityManager.
    public static String getProcessName(Context context) {
        // An empty result is never treated as final, so if all three sources fail, every later
        // call runs all three again.
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = readSdkProcessName();
            if (TextUtils.isEmpty(cachedProcessName)) {
                cachedProcessName = readReflectedProcessName();
            }
            if (TextUtils.isEmpty(cachedProcessName)) {
                cachedProcessName = readActivityManagerProcessName(context);
            }
        }
        return cachedProcessName;
    }

    private static String readReflectedProcessName() {
        String processName = "";
        try {
            // Loads the class without initializing it; currentProcessName is static, so it is
            // invoked with a null receiver.
            Class<?> clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method methodObject = clazz.getDeclaredMethod("currentProcessName");
            methodObject.setAccessible(true);
            Object result = methodObject.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable ignored) {
        }
        return processName;
    }

    private static String readActivityManagerProcessName(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            // getRunningAppProcesses may return null; a null context or service also ends as an
            // empty string, through the catch.
            if (list == null) {
                return "";
            }
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo runningProcess : list) {
                if (runningProcess.pid == pid) {
                    return runningProcess.processName;
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }
}
