/*
 * Stand-in for the sign-in service's client API: what the host implements to turn a sign-in token
 * into its own login result ({"result":true|false, "errorString":...}) and to hear the outcome.
 */
package com.cmcc.migusso.sdk.common;

import org.json.JSONObject;

public interface TokenProcess {
    JSONObject parseToken(String token);

    void afterLogin(JSONObject json);
}
