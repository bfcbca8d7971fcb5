/*
 * Stand-in for the sign-in service's client API: a yes/no answer, as the sign-in dialogs give it.
 */
package com.cmcc.migusso.sdk.common;

public interface BoolCallBack {
    void callback(boolean value);
}
