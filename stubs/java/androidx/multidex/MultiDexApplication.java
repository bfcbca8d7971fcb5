/*
 * Stand-in for androidx's MultiDexApplication, which is not served here. The JVM loads classes
 * without dex files, so it is a plain Application.
 */
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
