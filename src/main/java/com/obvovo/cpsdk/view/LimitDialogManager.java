/*
 * Keeps one limit dialog for the whole process in static fields. setandshowDialog creates it on
 * first use against the given activity; later calls with the same activity only change the type and
 * times of that same instance, while a call with another activity builds a new one. The exit-game
 * listener from MiguSdk is attached before each show.
 * dismissLoginLimitDialog closes it only while it is in login mode. resetDialog forgets it without
 * dismissing, and destory dismisses it and also clears the manager singleton. showAvoidDialog does
 * not use the dialog; it launches AvoidplayActivity with the message text.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.content.Intent;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.activity.AvoidplayActivity;
import com.obvovo.cpsdk.utils.Logger;

public class LimitDialogManager {
    /**
     * Static, so the dialog outlives any one manager instance; only resetDialog and destory set it
     * back to null.
     */
    public static CpLimitDialog mlimitDialog = null;
    public static LimitDialogManager mLimitDialogManager = null;

    public LimitDialogManager() {
    }

    /**
     * Lazily creates the singleton; synchronized so concurrent first calls still produce a single
     * manager.
     */
    public static synchronized LimitDialogManager getInstance() {
        if (null == mLimitDialogManager) {
            mLimitDialogManager = new LimitDialogManager();
        }
        return mLimitDialogManager;
    }

    /**
     * Only drops the reference: a dialog still on screen stays visible, and the next
     * setandshowDialog builds a new one.
     */
    public static void resetDialog() {
        mlimitDialog = null;
    }


    /**
     * After this, the next getInstance call creates a fresh manager.
     */
    public void destory() {
        if (null != mlimitDialog) {
            mlimitDialog.dismiss();
            mlimitDialog = null;
        }
        if (null != mLimitDialogManager) {
            mLimitDialogManager = null;
        }
    }

    // 登录成功后，干掉弹窗
    public void dismissLoginLimitDialog() {
        try {
            // A dialog that is not in login mode is left showing; any exception from the check or
            // dismiss is swallowed.
            if (null != mlimitDialog && mlimitDialog.isLoginDialogShow()) {
                Logger.e("Anti", "###login success, dismiss login dialog###");
                mlimitDialog.dismiss();
            }
        } catch (Exception e) {

        }

    }

    public void setandshowDialog(Activity mActivity, int type, String leftTime, String
            leftTimeStr) {
        if (null == mActivity) {
            return;
        }
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            // The dialog stays bound to the activity it was built with; later calls passing the
            // same activity reuse it and only update type and times, another activity gets a new one.
            if (null == mlimitDialog || mlimitDialog.mActivity != mActivity) {
                mlimitDialog = new CpLimitDialog(mActivity, type, leftTime, leftTimeStr);
            } else {
                mlimitDialog.setDialogType(type, leftTime, leftTimeStr);
            }

            // Assigned on every call, so a listener registered after the dialog was created is
            // still picked up.
            if (null != MiguSdk
                    .getMexitgameListener()) {
                mlimitDialog.setExitlistener(MiguSdk
                        .getMexitgameListener());
            }

            if (!mActivity.isFinishing() || !mActivity.isDestroyed()) {
                mlimitDialog.show();
            }
        }
    }

    public void showAvoidDialog(Activity mActivity, String content) {
        if (null == mActivity) {
            return;
        }
        // The text travels under the "content" extra, and the activity is started with
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(mActivity, AvoidplayActivity.class);
        intent.putExtra("content", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
