/*
 * Converts a date string into the number of whole calendar days between it and the device's local
 * today. Both the parsed date and today are expressed as UTC midnight of their year, month and
 * day, so their difference in milliseconds is always a whole number of days.
 */
package com.velbevo.book.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 更新时间距今的天数
 */
public class TimeDifferenceUtil {

    /**
     * update 以 "yyyy-MM-dd" 开头（后面可带时间）。按日历日计：今天为 0，昨天为 1，
     * 将来的日期为负数；为空或解析失败时为 -1。
     */
    public static int timeDifference_day(String update) {
        if (update == null || update.trim().length() < 10) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Strict parsing makes out-of-range fields such as month 13 throw ParseException instead
        // of rolling over into the next year.
        format.setLenient(false);
        // 两个日期都按 UTC 零点计，相减总是整天，不受夏令时影响
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Only the first ten characters after trimming are parsed, so any time part that
            // follows is ignored.
            long then = format.parse(update.trim().substring(0, 10)).getTime();
            long today = localToday();
            // Integer division of exact day multiples: a date two days before today gives 2 ×
            // 86400000 / 86400000 = 2.
            return (int) ((today - then) / 86400000L);
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * 本地的今天，以同一年月日的 UTC 时刻表示
     */
    private static long localToday() {
        Calendar local = Calendar.getInstance();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes hour, minute, second and millisecond, so only the local year, month and
        // day carry over into the UTC value.
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }
}
