/*
 * Stand-in for the cloud-phone host's message SDK (see MessageSDK): the result of one send.
 */
package com.cloudplay.messagesdk.listener;

public interface SendListener {
    void onResult(boolean sent, String mid);
}
