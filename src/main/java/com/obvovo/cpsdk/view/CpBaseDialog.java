/*
 * A Dialog built on the given activity and theme, which stays in mActivity for subclasses to use.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * SDK弹框的基类：持有弹框所在的Activity，用于查找资源、登出或结束页面
 */
public class CpBaseDialog extends Dialog {
    protected Activity mActivity;

    public CpBaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
    }
}
