/*
 * Drives ScheduledTimer on Robolectric's main looper to check its ticks and its end. Nothing runs
 * until reStart, the tick count starts from 1 at each start, the end comes once after maxTimes
 * ticks, and cancel stops a started timer.
 */
package com.obvovo.cpsdk.timer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The countdown's timer: a tick a period up to maxTimes, then one end; reStart starts afresh. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTimerTest {

    @Test
    public void ticksUpToMaxThenEndsOnce() {
        List<String> seen = new ArrayList<>();
        // Each tick adds its count and the end adds "end", so the list shows the exact order of
        // calls.
        ScheduledTimer timer = new ScheduledTimer(new ScheduledHandler() {
            @Override
            public void end() {
                seen.add("end");
            }

            @Override
            public void post(int count) {
                seen.add(String.valueOf(count));
            }
        }, 100, 1000, 3);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[]", seen.toString());  // not started by the constructor

        timer.reStart();
        // With maxTimes at 3, 1200 ms of looper time gives only two ticks, so the end has not come
        // yet.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals("[1, 2]", seen.toString());
        // Lowering maxTimes to 2 and restarting resets the count to 1, and the end follows the
        // second tick.
        timer.setMaxTimes(2);
        timer.reStart();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("[1, 2, 1, 2, end]", seen.toString());

        timer.reStart();
        // A cancel right after a restart stops both the ticks and the end.
        timer.cancel();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("[1, 2, 1, 2, end]", seen.toString());
    }
}
