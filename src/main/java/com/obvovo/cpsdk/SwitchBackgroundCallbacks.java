/*
 * Counts started activities to detect when the app as a whole comes to or leaves the foreground,
 * and reports both transitions through BIUtil. The foreground start time is saved in
 * SharedPreferences under "back_2_activity", so the stop side can work out how long the app was
 * visible.
 */
package com.obvovo.cpsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obvovo.cpsdk.utils.BIUtil;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.SharedPreUtil;

public class SwitchBackgroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private Application mApplication;
    //声明一个Activity个数统计的变量
    public int activityVisibleCount;

    public SwitchBackgroundCallbacks(Application application) {
        this.mApplication = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.e("onActivityCreated", "baseApplication == " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the change from 0 to 1 counts as coming to the foreground; starting a second
        // activity reports nothing.
        if (activityVisibleCount == 0) {
            BIUtil.uploadClientStartLog("1", 0L);
            SharedPreUtil.putLong(mApplication, "back_2_activity", System.currentTimeMillis());
            Logger.e("onActivityStarted", activity.getClass().getName());
        }
        //可见Activity个数加1
        activityVisibleCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityVisibleCount--;

        // Reaching 0 means no activity is visible. Elapsed whole seconds are reported; for
        // example, 90500 ms since the stored start gives 90.
        if (activityVisibleCount == 0) {
            BIUtil.uploadClientStartLog("3", (System.currentTimeMillis() - SharedPreUtil.getLong(mApplication, "back_2_activity")) / 1000L);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
