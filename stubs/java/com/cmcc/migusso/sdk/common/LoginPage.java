/*
 * Stand-in for the sign-in service's client API: the page a login was started from.
 */
package com.cmcc.migusso.sdk.common;

public enum LoginPage {
    ONE_KEY_DIALOG, NORMAL
}
