/*
 * Holds the application context from which the native engine reads the device's details.
 */
package cn.zendarel.tsg;

import android.content.Context;

public class MRTCAndroidDeviceInfo {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
