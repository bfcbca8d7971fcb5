/*
 * The web login page's result: the device id, user id, token and any extra values, or a failure
 * message.
 */
package com.obvovo.gamepay;

import java.util.Map;

public interface ObvoVoLoginResultCallback {
    void success(String deviceId, String userId, String token, Map<String, Object> map);

    void fail(String msg);
}
