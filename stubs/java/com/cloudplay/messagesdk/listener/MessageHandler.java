/*
 * Stand-in for the cloud-phone host's message SDK (see MessageSDK): the handler that receives
 * the host's messages.
 */
package com.cloudplay.messagesdk.listener;

public interface MessageHandler {
    void onBinaryMessage(byte[] bytes);

    void onReady();

    void onTextMessage(String message);
}
