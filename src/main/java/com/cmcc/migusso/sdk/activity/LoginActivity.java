/*
 * The full-screen sign-in page, host of SsoAuthLoginView; its page comes with its own issue. The
 * one-tap dialog and the other screens open it to sign in another way.
 */
package com.cmcc.migusso.sdk.activity;

public class LoginActivity extends AbstractSsoBaseActivity {
}
