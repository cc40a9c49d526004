/*
 * Checks that a RatingBar laid out 500 px wide turns the x position of a touch into a whole-star
 * rating, on both down and move events.
 */
package com.velbevo.book.widget.rating;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingBarTest {

    @Test
    public void touchingAStarReportsItsNumber() {
        RatingBar bar = new RatingBar(Robolectric.buildActivity(Activity.class).setup().get());
        // With no parent, layout() alone sets the width that the touch arithmetic uses.
        bar.layout(0, 0, 500, 100);
        float[] rating = {0};
        bar.setOnRatingChangeListener(value -> rating[0] = value);

        long now = SystemClock.uptimeMillis();
        // 100 px per star: x = 250 is the third star, x = 30 the first
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 50, 0));
        assertEquals(3f, rating[0], 0f);
        // A move also updates the rating: 30 px falls in the first 100 px.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 50, 0));
        assertEquals(1f, rating[0], 0f);
    }
}
