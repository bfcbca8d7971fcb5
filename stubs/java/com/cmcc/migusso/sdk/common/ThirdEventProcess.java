/*
 * Stand-in for the sign-in service's client API: the host's handler of one third-party login. The
 * screens count and key them, and hand the chosen one its login type.
 */
package com.cmcc.migusso.sdk.common;

import android.app.Activity;

public interface ThirdEventProcess {
    void process(Activity activity, int loginType);
}
