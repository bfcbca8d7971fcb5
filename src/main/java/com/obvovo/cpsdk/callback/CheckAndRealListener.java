/*
 * Follows an anti-addiction check: its start, the real-name dialog showing, and its end (1 passed,
 * 2 real-name dialog closed, 3 real name certified).
 */
package com.obvovo.cpsdk.callback;

public interface CheckAndRealListener {
    void onCheckStart();

    void onEnd(int result);

    void onShow();
}
