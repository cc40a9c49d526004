/*
 * Formats and compares times with SimpleDateFormat in the default locale and time zone. Each call
 * that needs the default or day pattern creates a new formatter, so no formatter object is shared.
 * String inputs go through string2Millis, which tries the full date-time pattern, then the
 * date-only one, and returns -1 on failure; the string comparison methods treat -1 as failure.
 * Other methods work directly from System.currentTimeMillis() or Calendar.
 */
package com.solvovex.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具。时间字符串默认格式为 yyyy-MM-dd HH:mm:ss，也接受只有日期的 yyyy-MM-dd。
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * A fresh instance on each call, because SimpleDateFormat keeps parse state and is not
     * thread-safe.
     */
    private static SimpleDateFormat defaultFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString() {
        return getNowString(System.currentTimeMillis());
    }

    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    /**
     * 毫秒时间戳按默认格式输出。
     */
    public static String getNowString(long millis) {
        return defaultFormat().format(new Date(millis));
    }

    public static String getNowString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getDateTimeFromMillisecond(long millis) {
        return getNowString(millis);
    }

    public static String getDateTimeFromMillisecond(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 今天的日期，yyyy-MM-dd。
     */
    public static String getyMday() {
        // Uses the current local date, so the result changes at local midnight and not at UTC
        // midnight.
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date());
    }

    /**
     * 两个时间字符串相差多少个 unit（毫秒），取绝对值，不足一个 unit 的部分舍去。
     * 例如 unit 为 86400000 时，31 天前的时间与现在相差 31。解析失败返回 -1。
     */
    public static long getTimeSpan(String time1, String time2, long unit) {
        long t1 = string2Millis(time1);
        long t2 = string2Millis(time2);
        if (t1 < 0 || t2 < 0) {
            return -1;
        }
        // Integer division truncates: with unit 3600000, a gap of 1.9 hours gives 1. A unit of 0
        // throws ArithmeticException.
        return Math.abs(t1 - t2) / unit;
    }

    /**
     * 两个毫秒时间相差的分钟数（now 减 start）。
     */
    public static long getTimeSpan2(long now, long start) {
        // Truncates toward zero and is negative when start is after now. For example, 150000 ms
        // apart gives 2.
        return (now - start) / 60000;
    }

    /**
     * date1 不早于 date2 时为 true，例如截止时间还没到。任一解析失败为 false。
     */
    public static boolean isDate2Bigger(String date1, String date2) {
        long t1 = string2Millis(date1);
        long t2 = string2Millis(date2);
        // Equal times count as true here, while the overload that takes a DateFormat needs date2
        // to be strictly later.
        return t1 >= 0 && t2 >= 0 && t1 >= t2;
    }

    /**
     * 按 format 解析后 date2 晚于 date1 时为 true，例如到期日还没过。任一解析失败为 false。
     */
    public static boolean isDate2Bigger(String date1, String date2, DateFormat format) {
        try {
            // date2 is parsed first. Null or unparseable text in either argument throws, and the
            // catch turns that into false.
            return format.parse(date2).getTime() > format.parse(date1).getTime();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSameDay(long millis1, long millis2, TimeZone timeZone) {
        Calendar c1 = Calendar.getInstance(timeZone);
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance(timeZone);
        c2.setTimeInMillis(millis2);
        // Compares year and day of year in the given zone, so the same two instants can be the
        // same day in one zone and different days in another.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 距今天结束（明天 0 点）还有多少毫秒。
     */
    public static long getTodayTimeLeft() {
        Calendar calendar = Calendar.getInstance();
        // Moving to tomorrow first and then zeroing the time fields gives the next local midnight;
        // add() rolls the month and year over at the end of a month or year. At 23:00 the result
        // is about 3600000.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The current time is read a second time here, so the result can be a few milliseconds
        // smaller than the exact value for the Calendar instant.
        return calendar.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * 本地书架分组的新 id，取当前毫秒数。
     */
    public static String getGroupId() {
        // Two calls within the same millisecond return the same id.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 秒数转为播放时长文本，例如 754 为 "12:34"，一小时以上为 "1:02:05"。
     */
    public static String getRecordTime(int seconds) {
        // For 3725 s: h = 1, m = 3725 % 3600 / 60 = 2 and s = 5, giving "1:02:05". Hours are not
        // padded, and minutes are not wrapped when h is 0. Negative input gives negative fields.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /**
     * 距现在多久：一分钟内为 "刚刚"，一小时内为 "N分钟前"，一天内为 "N小时前"，更早为日期。
     */
    public static String getSpaceTime(long millis) {
        // A millis value in the future gives a negative span, which falls into the first branch
        // and shows 刚刚.
        long span = System.currentTimeMillis() - millis;
        if (span < 60000) {
            return "刚刚";
        } else if (span < 3600000) {
            // Counts are truncated: 150000 ms shows 2分钟前, and 86399999 ms still shows 23小时前.
            return span / 60000 + "分钟前";
        } else if (span < 86400000) {
            return span / 3600000 + "小时前";
        }
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 当前月份，1 到 12。
     */
    public static int getNowMonth() {
        // Calendar.MONTH is zero-based, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 本月的天数，即最后一天的日期。
     */
    public static int getCurrentMonthLastDay() {
        // getActualMaximum accounts for leap years, so February of a leap year gives 29.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static long string2Millis(String time) {
        if (time == null) {
            return -1;
        }
        try {
            // The full pattern is tried first. A date-only string fails it with ParseException and
            // is retried with yyyy-MM-dd, which gives local midnight of that day. Only
            // ParseException is caught at each step.
            return defaultFormat().parse(time).getTime();
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException e1) {
                return -1;
            }
        }
    }
}
