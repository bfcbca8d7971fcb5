/*
 * Stand-in for androidx's ActivityCompat (androidx is not served here): only the member the sign-in
 * screens call. The answer arrives in the activity's onRequestPermissionsResult.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
