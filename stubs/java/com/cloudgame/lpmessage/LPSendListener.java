/*
 * Stand-in for the second cloud-phone message SDK (see LPMessageSDK): the result of one send.
 */
package com.cloudgame.lpmessage;

public interface LPSendListener {
    void onResult(boolean sent, String mid);
}
