/*
 * Asks whether to upgrade the account now: yes upgrades it (AbcUpgradeActivity.upgrade), no closes
 * the prompt.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.AbcUpgradeActivity;

public final class UpgradeDialog extends ConfirmDialog {

    public UpgradeDialog(AbcUpgradeActivity activity) {
        super(activity, "升级后原帐号的登录方式不变，是否立即升级？", "立即升级", "暂不升级", upgrade -> {
            if (upgrade) {
                AbcUpgradeActivity.upgrade(activity);
            } else {
                activity.finish();
            }
        });
    }
}
