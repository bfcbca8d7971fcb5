/*
 * Receives a ScheduledTimer's numbered ticks, then one final end call.
 */
package com.obvovo.cpsdk.timer;

/**
 * ScheduledTimer的回调：每次计时post(已计次数)，计满后end()
 */
public interface ScheduledHandler {
    void end();

    void post(int count);
}
