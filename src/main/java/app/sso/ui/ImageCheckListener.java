/*
 * Passes each integer result from a ResultCallback unchanged to ImageCheckActivity.onResult,
 * keeping no state beyond that activity.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.ImageCheckActivity;

public final class ImageCheckListener implements ResultCallback {

    private ImageCheckActivity activity;

    public ImageCheckListener(ImageCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        activity.onResult(result);
    }

}
