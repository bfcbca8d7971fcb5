/*
 * Registered by the game for the avoid-play screen; the SDK calls none of its members.
 */
package com.obvovo.cpsdk.callback;

public interface AvoidGameListener {
}
