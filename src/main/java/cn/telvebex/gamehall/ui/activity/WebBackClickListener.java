/*
 * The payment page's back button closes WebActivity outright without stepping through page
 * history, and its onDestroy then dispatches the result.
 */
package cn.telvebex.gamehall.ui.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
