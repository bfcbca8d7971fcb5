/*
 * Stand-in for the sign-in service's client API: the host's hook for scanned codes that are not
 * sign-in codes; true when the host handled the text.
 */
package com.cmcc.migusso.sdk.auth;

public interface QrResultListener {
    boolean handleQrResult(String text);
}
