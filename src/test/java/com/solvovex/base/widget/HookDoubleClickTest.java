/*
 * HookDoubleClick wraps a click listener and drops clicks that come too soon after a click it let
 * through. Robolectric's SystemClock is advanced by hand to control the gaps. With the default
 * interval a 300 ms gap is dropped and a later click goes through, so the default is above 300 ms
 * and no more than 1300 ms. With an explicit 300 ms interval, a 350 ms gap passes.
 */
package com.solvovex.base.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solvovex.base.app.BaseApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HookDoubleClickTest {

    /**
     * JUnit creates a new instance for each test, so the count starts at 0 in both.
     */
    private int clicks;

    @Test
    public void secondTapWithinTheIntervalIsDropped() {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new HookDoubleClick(v -> clicks++));

        button.performClick();
        // Simulated time moves forward without any real waiting.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        button.performClick();
        assertEquals(1, clicks);

        // This click comes 1000 ms after the dropped one and 1300 ms after the first.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        button.performClick();
        assertEquals(2, clicks);
    }

    @Test
    public void givenIntervalReplacesTheDefault() {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new HookDoubleClick(300L, v -> clicks++));

        button.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(350));
        // 350 ms exceeds the given 300 ms interval, so both clicks reach the listener.
        button.performClick();
        assertEquals(2, clicks);
    }
}
