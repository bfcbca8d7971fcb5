/*
 * Stand-in for the sign-in service's client API: the reply of every request, a JSON object with
 * resultCode (102000 is success) and resultString.
 */
package com.cmcc.migusso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject json);
}
