/*
 * Runtime permission check of the sign-in screens.
 */
package com.cmcc.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean checkHasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
