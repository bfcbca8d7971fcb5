/*
 * Receives the whole accumulated debug log buffer each time LogShowUtils adds a line.
 */
package com.obvovo.cpsdk.tvmatch;

public interface NotifyListener {
    void notifyShow(StringBuilder sb);
}
