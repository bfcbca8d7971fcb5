/*
 * Drops a repeated tap on the sign-in buttons: a click within half a second of the last one
 * counted is a fast click.
 */
package app.sso.ui;

import android.os.SystemClock;

public final class ClickGuard {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
