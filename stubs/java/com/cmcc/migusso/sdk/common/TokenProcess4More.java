/*
 * Stand-in for the sign-in service's client API: TokenProcess for hosts that want the page type and
 * result mode with the token ({"token", "loginPageType", "resultMode"}).
 */
package com.cmcc.migusso.sdk.common;

import org.json.JSONObject;

public interface TokenProcess4More {
    JSONObject tokenWithType(JSONObject tokenWithType);

    void afterLogin(JSONObject json);
}
