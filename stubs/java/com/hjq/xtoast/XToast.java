/*
 * Stand-in for the XToast library (a toast built from a layout, shown for a set time), which is
 * not served here: only the members the SDK calls. It shows the layout as a plain Toast.
 */
package com.hjq.xtoast;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class XToast {
    private final Activity activity;
    private View view;
    private int duration;
    private int gravity;

    public XToast(Activity activity) {
        this.activity = activity;
    }

    public XToast setContentView(int layoutId) {
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        return this;
    }

    public XToast setDuration(int durationMs) {
        duration = durationMs;
        return this;
    }

    public XToast setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public XToast setText(int viewId, CharSequence text) {
        ((TextView) view.findViewById(viewId)).setText(text);
        return this;
    }

    public XToast show() {
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return this;
    }
}
