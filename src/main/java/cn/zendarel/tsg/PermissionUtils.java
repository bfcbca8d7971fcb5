/*
 * Tells whether the app holds a permission.
 */
package cn.zendarel.tsg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so the answer is about the app itself,
        // whichever context is passed.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
