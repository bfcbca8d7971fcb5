/*
 * Runs on every global layout pass and moves the login view's root layout while the soft keyboard
 * is shown. It measures the current agreement checkbox against the root layout, and the visible
 * window frame against the root view. It then shifts the layout up by the part of the covered area
 * that reaches above the checkbox, plus 90 pixels, or resets the shift to 0.
 */
package app.sso.ui;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;

public final class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private HalfScreenLoginActivity activity;

    public SoftKeyboardLayoutListener(HalfScreenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {

        Log.e("TSG-dev---", "  20240430 111 111");
        Rect rectangle = new Rect();
        // With no checkbox for the current login type, nothing moves and any earlier translation
        // stays.
        CheckBox current = HalfScreenLoginActivity.findCheckBox(activity, HalfScreenLoginActivity.getLoginView(activity).loginType);
        if (current == null) {
            return;
        }
        current.getDrawingRect(rectangle);
        HalfScreenLoginActivity.getLoginView(activity).LL_content.offsetDescendantRectToMyCoords(current, rectangle);
        int bottom = rectangle.bottom;
        int height = HalfScreenLoginActivity.getLoginView(activity).LL_content.getHeight();
        // The space from the checkbox's bottom to the root layout's bottom, in the root layout's
        // coordinates.
        int gap = height - bottom;

        Rect rect = new Rect();
        HalfScreenLoginActivity.getLoginView(activity).LL_content.getWindowVisibleDisplayFrame(rect);
        int screenHeight = HalfScreenLoginActivity.getLoginView(activity).LL_content.getRootView().getHeight();
        // Screen height minus visible frame height, which is the part hidden by the keyboard or
        // system bars.
        int bottomDiff = screenHeight - (rect.bottom - rect.top);

        // The keyboard counts as shown once it covers more than 15% of the screen
        int threshold = (screenHeight * 15) / 100;
        Log.e("activity 软键盘--- ", "screenHeight: " + screenHeight + ", bottom : " + bottom + " , parentHeight : " + height + " , distanceToParentBottom : " + gap + " , threshold : " + threshold + " , heightDifference: " + bottomDiff);
        RelativeLayout layout;
        float translationY;
        if (bottomDiff > threshold) {
            Log.e("activity 软键盘--- ", "  弹起 threshold : " + threshold);
            layout = HalfScreenLoginActivity.getLoginView(activity).LL_content;
            // Example: screenHeight 2000 and a visible frame of 1400 give bottomDiff 600, which is
            // over the threshold of 300. With gap 200, the shift is -(600 - 200) - 90 = -490.
            translationY = -Math.max(0, bottomDiff - gap) - 90;
        } else {
            Log.e("activity 软键盘--- ", "  消失");
            layout = HalfScreenLoginActivity.getLoginView(activity).LL_content;
            translationY = 0.0f;
        }
        layout.setTranslationY(translationY);

    }

}
