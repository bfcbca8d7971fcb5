/*
 * Asks the game to exit, from the limit and real-name dialogs.
 */
package com.obvovo.cpsdk.callback;

public interface ExitgameListener {
    void exitGame();
}
