/*
 * Stand-in for the sign-in service's client API: the account that signed in last on this device,
 * as MiguAuthApi records it.
 */
package com.cmcc.migusso.auth.common;

import android.content.Context;

public class LoginInfo {

    public static String getLastUserName(Context context) {
        return context.getSharedPreferences("sso_service", Context.MODE_PRIVATE).getString("lastUserName", "");
    }
}
