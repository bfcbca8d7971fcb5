/*
 * Stand-in for the sign-in service's client API: the host hears of each login the user starts.
 */
package com.cmcc.migusso.sdk.common;

public interface OnLoginTriggerListener {
    void onCallback(LoginPage page, LoginType type);
}
