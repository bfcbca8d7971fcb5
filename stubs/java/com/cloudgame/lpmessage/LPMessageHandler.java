/*
 * Stand-in for the second cloud-phone message SDK (see LPMessageSDK): the handler of the host's
 * messages.
 */
package com.cloudgame.lpmessage;

public interface LPMessageHandler {
    void onReceiveMessage(LPMessageInfo info);
}
