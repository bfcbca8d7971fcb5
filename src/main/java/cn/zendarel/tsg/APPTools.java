/*
 * App-level helpers of the engine: the default folder (the app's external files folder, set by
 * init) and whether one of the app's services runs.
 */
package cn.zendarel.tsg;

import android.app.ActivityManager;
import android.content.Context;

public class APPTools {

    public static String DEFAULT_PATH;

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
