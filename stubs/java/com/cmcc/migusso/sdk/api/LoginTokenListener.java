/*
 * Stand-in for the sign-in service's client API: a TokenListener that drops the reply once its
 * screen is gone (isCancelled) and hands it on to onResult otherwise.
 */
package com.cmcc.migusso.sdk.api;

import com.cmcc.migusso.sdk.auth.TokenListener;

import org.json.JSONObject;

public abstract class LoginTokenListener implements TokenListener {

    /** Called by subclasses from their constructors; nothing to set up here. */
    protected void init() {
    }

    public boolean isCancelled() {
        return false;
    }

    public abstract void onResult(JSONObject json);

    @Override
    public final void onGetTokenComplete(JSONObject json) {
        if (!isCancelled()) {
            onResult(json);
        }
    }
}
