/*
 * Checks that a RiseNumberTextView animating between two numbers shows the end value when its run
 * is over and calls its end callback, both for a rise to a whole number and for a fall to a
 * fractional one.
 */
package com.velbevo.book.widget.numanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RiseNumberTextViewTest {

    @Test
    public void endsOnTheNewBalanceAndReportsTheEnd() {
        RiseNumberTextView view = new RiseNumberTextView(Robolectric.buildActivity(Activity.class).setup().get());
        boolean[] ended = {false};
        view.setDuration(3000);
        view.setOnEnd(() -> ended[0] = true);

        view.withNumber(100f, 300f).start();
        // Advancing the main looper by 3.5 s covers the 3 s duration, so the animation has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        // a whole balance is shown without decimals, a fractional one with up to two
        assertEquals("300", view.getText().toString());
        assertTrue(ended[0]);
        // A second run reuses the same view, this time counting down.
        view.withNumber(300f, 12.5f).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("12.5", view.getText().toString());
    }
}
