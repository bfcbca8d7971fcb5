/*
 * The back button of the scan screen: closes it.
 */
package app.sso.ui;

import android.app.Activity;
import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        activity.finish();
    }
}
