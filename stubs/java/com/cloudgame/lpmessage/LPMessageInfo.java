/*
 * Stand-in for the second cloud-phone message SDK (see LPMessageSDK): one message from the host.
 */
package com.cloudgame.lpmessage;

public class LPMessageInfo {
    private final String mid;
    private final String payload;

    public LPMessageInfo(String mid, String payload) {
        this.mid = mid;
        this.payload = payload;
    }

    public String getMid() {
        return mid;
    }

    public String getPayload() {
        return payload;
    }
}
