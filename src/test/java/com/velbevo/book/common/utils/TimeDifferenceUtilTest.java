/*
 * Checks timeDifference_day against timestamps built relative to now, and its -1 result for text
 * it cannot parse as a year-first date.
 */
package com.velbevo.book.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeDifferenceUtilTest {

    /**
     * Moves today back by whole calendar days in the default time zone and formats the result with
     * the full date-time pattern.
     */
    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    @Test
    public void countsCalendarDays() {
        assertEquals(0, TimeDifferenceUtil.timeDifference_day(daysAgo(0)));
        assertEquals(1, TimeDifferenceUtil.timeDifference_day(daysAgo(1)));
        // A date-only prefix of the timestamp is accepted too.
        assertEquals(6, TimeDifferenceUtil.timeDifference_day(daysAgo(6).substring(0, 10)));
    }

    @Test
    public void unreadableDatesGiveMinusOne() {
        assertEquals(-1, TimeDifferenceUtil.timeDifference_day(""));
        assertEquals(-1, TimeDifferenceUtil.timeDifference_day("12-05-2024"));
    }
}
