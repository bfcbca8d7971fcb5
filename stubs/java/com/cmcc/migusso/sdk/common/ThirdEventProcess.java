/*
 * Stand-in for the sign-in service's client API: the host's handler of one third-party login; the
 * screens only count and key them.
 */
package com.cmcc.migusso.sdk.common;

public interface ThirdEventProcess {
}
