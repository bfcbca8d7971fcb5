/*
 * A first password for the account in userName, right after it signed in by SMS (the half-screen
 * panel opens it with request 54): the new-password screen with no old password or code to give.
 */
package com.cmcc.migusso.sdk.activity;

import android.os.Bundle;

public class SetPasswordActivity extends InputNewPassword4ChangePwdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置密码");
    }
}
