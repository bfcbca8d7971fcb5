/*
 * Shows the sign-in privacy policy (not the app's consent gate com.fenvavex.xunlong.PrivacyActivity).
 */
package com.cmcc.migusso.sdk.activity;

public class PrivacyActivity extends UserProtocolActivity {

    public PrivacyActivity() {
        document = "sso_privacy_policy";
    }
}
