/*
 * Lets the game run its own login from the guest limit dialog.
 */
package com.obvovo.cpsdk.callback;

public interface GuidLoginListener {
    void guidtoLogin();
}
