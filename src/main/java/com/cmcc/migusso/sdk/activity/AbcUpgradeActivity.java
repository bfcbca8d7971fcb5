/*
 * The account-upgrade prompt for the account signed in last on this device. Its button shows
 * UpgradeDialog when LoginConfig.upgradeDialogEnabled, else closes the prompt; an upgrade closes it
 * with the sign-in service's result code, which EventReporter hands to handleResult.
 */
package com.cmcc.migusso.sdk.activity;

import android.os.Bundle;

import com.cmcc.migusso.auth.common.LoginInfo;
import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.view.SsoFormView;

import app.sso.ui.AbcUpgradeClickListener;
import app.sso.ui.EventReporter;
import app.sso.ui.ResultCallback;
import app.sso.ui.UpgradeDialog;

public class AbcUpgradeActivity extends AbstractSsoBaseActivity {
    private final ResultCallback resultCallback = new EventReporter(this);
    private UpgradeDialog upgradeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("帐号升级");
        SsoFormView form = new SsoFormView(this);
        form.addText("您的帐号" + LoginInfo.getLastUserName(this) + "可升级为统一帐号，升级后可用它登录更多应用。");
        form.addButton("确定", new AbcUpgradeClickListener(this));
        setContentView(form);
    }

    public static UpgradeDialog getUpgradeDialog(AbcUpgradeActivity activity) {
        return activity.upgradeDialog;
    }

    public static void setUpgradeDialog(AbcUpgradeActivity activity, UpgradeDialog upgradeDialog) {
        activity.upgradeDialog = upgradeDialog;
    }

    public static void upgrade(AbcUpgradeActivity activity) {
        MiguAuthFactory.createMiguApi(activity).upgradeAccount(LoginInfo.getLastUserName(activity),
                json -> activity.resultCallback.onResult(json.optInt("resultCode", -1)));
    }

    public void handleResult(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
