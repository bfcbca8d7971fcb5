/*
 * Runs a fixed number of main-thread ticks, reports each to a ScheduledHandler and then calls
 * end() once. reStart() arms the chain, each tick schedules the next, and cancel() breaks it
 * without calling end().
 */
package com.obvovo.cpsdk.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * 有限次数的定时器：reStart后延迟delayMs开始，每periodMs计一次并post(1..maxTimes)，
 * 计满后再过一个周期end()一次。回调在主线程上执行，构造时不启动
 */
public class ScheduledTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScheduledHandler scheduledHandler;
    private final long delayMs;
    private final long periodMs;
    private long maxTimes;
    private int count;

    /**
     * With maxTimes 3 this gives post(1) after delayMs, then post(2) and post(3) a period apart,
     * and one period later end() with nothing reposted. With maxTimes 0, end() comes straight
     * after delayMs.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (count < maxTimes) {
                count++;
                scheduledHandler.post(count);
                handler.postDelayed(this, periodMs);
            } else {
                scheduledHandler.end();
            }
        }
    };

    public ScheduledTimer(ScheduledHandler scheduledHandler, long delayMs, long periodMs, long maxTimes) {
        this.scheduledHandler = scheduledHandler;
        this.delayMs = delayMs;
        this.periodMs = periodMs;
        this.maxTimes = maxTimes;
    }

    /**
     * Takes effect at the next tick; a value at or below the current count makes that tick call
     * end().
     */
    public void setMaxTimes(long maxTimes) {
        this.maxTimes = maxTimes;
    }

    /** Stops any run and starts afresh from 0. */
    public void reStart() {
        cancel();
        count = 0;
        handler.postDelayed(tick, delayMs);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
