/*
 * On click, either shows the activity's upgrade dialog or finishes the activity; the choice rests
 * on the shared LoginConfig flag upgradeDialogEnabled.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.activity.AbcUpgradeActivity;
import com.zendarel.uem.amberio.UEMAgent;

public final class AbcUpgradeClickListener implements View.OnClickListener {
    private AbcUpgradeActivity activity;

    public AbcUpgradeClickListener(AbcUpgradeActivity abcUpgradeActivity) {
        this.activity = abcUpgradeActivity;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (LoginConfig.getInstance().upgradeDialogEnabled) {
            // The dialog is built on the first click and stored back on the activity, so later
            // clicks show that same instance again.
            if (AbcUpgradeActivity.getUpgradeDialog(activity) == null) {
                AbcUpgradeActivity.setUpgradeDialog(activity, new UpgradeDialog(activity));
            }
            AbcUpgradeActivity.getUpgradeDialog(activity).show();
            // Returning here keeps the activity open while the dialog is shown.
            return;
        }
        activity.finish();
    }
}
