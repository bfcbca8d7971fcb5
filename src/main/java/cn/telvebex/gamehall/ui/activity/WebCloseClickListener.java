/*
 * The payment page's close button finishes WebActivity, whose onDestroy then sends the stored
 * result code to listeners.
 */
package cn.telvebex.gamehall.ui.activity;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebCloseClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
