/*
 * The account-upgrade screen; its page comes with its own issue. handleResult ends it with the
 * result code that EventReporter hands on.
 */
package com.cmcc.migusso.sdk.activity;

public class AbcUpgradeActivity extends AbstractSsoBaseActivity {

    public void handleResult(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
