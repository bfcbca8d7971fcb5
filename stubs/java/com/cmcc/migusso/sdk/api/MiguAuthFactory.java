/*
 * Stand-in for the sign-in service's client API: hands out the API object.
 */
package com.cmcc.migusso.sdk.api;

import android.content.Context;

import com.cmcc.migusso.sdk.auth.MiguAuthApi;

public class MiguAuthFactory {

    public static MiguAuthApi createMiguApi(Context context) {
        return new MiguAuthApi(context.getApplicationContext());
    }
}
