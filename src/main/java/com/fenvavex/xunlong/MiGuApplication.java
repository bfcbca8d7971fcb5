/*
 * Application class that keeps itself in a static field for getContext, starts SDK login loading
 * at process start and registers SwitchBackgroundCallbacks to track activity lifecycle.
 */
package com.fenvavex.xunlong;

import androidx.multidex.MultiDexApplication;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.SwitchBackgroundCallbacks;

public class MiGuApplication extends MultiDexApplication {

    private static final String TAG = "MiGuApplication";
    private static MiGuApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        MiguSdk.loadSdkLogin(this);
        registerActivityLifecycleCallbacks(new SwitchBackgroundCallbacks(this));
    }

    public static MiGuApplication getContext() {
        return mApplication;
    }


}
