/*
 * Size and animation helpers of the sign-in screens.
 */
package com.cmcc.migusso.ssoutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class ResUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Spins a loading view until clearAnimation. */
    public static void setAnimation(View view) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }

    /** An image under src/main/assets; null when there is none at that path. */
    public static Drawable getDrawableFromAsserts(Context context, String path) {
        try (java.io.InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The pressed drawable while pressed, the normal one otherwise. */
    public static Drawable getSelectorDrawbleByIds(Context context, int normalId, int pressedId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressedId));
        drawable.addState(new int[0], context.getResources().getDrawable(normalId));
        return drawable;
    }
}
