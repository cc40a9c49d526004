/*
 * Static date helpers: parse a formatted string to epoch milliseconds, read today's date or its
 * parts from the device clock, give month lengths and Sunday counts for a year and month, and turn
 * a timestamp's distance from now into coarse relative text or numbers. Each method builds its own
 * SimpleDateFormat or Calendar, so calls share no formatter state. getDays relies on isLeap, and
 * getSundays relies on getDays for its loop bound.
 */
package com.velbevo.book.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Pattern string that can be passed as dateToStamp's format, giving a four-digit year and
     * 24-hour time.
     */
    public static final String PATTERN_YYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses time in the default time zone and locale and returns milliseconds since the epoch;
     * unreadable text throws ParseException, and an invalid pattern throws
     * IllegalArgumentException from the constructor.
     */
    public static long dateToStamp(String time, String format) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.parse(time).getTime();
    }

    public static String getNowDate() {
        Date dt = new Date();
        // Joins year, zero-padded month and zero-padded day with the Chinese date characters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(dt);
    }

    public static int getYear() {
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // Formatting only the year and parsing it back gives the number in the default time zone;
        // getMonth and getDay do the same, giving 1–12 and 1–31.
        return Integer.parseInt(sdf.format(dt));
    }

    public static int getMonth() {
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return Integer.parseInt(sdf.format(dt));
    }

    public static int getDay() {
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return Integer.parseInt(sdf.format(dt));
    }

    public static boolean isLeap(int year) {
        // Gregorian rule: 1900 is divisible by 100 but not 400, so false; 2000 is true; 2024 is
        // not a century and divides by 4, so true.
        return ((year % 100 == 0) && (year % 400 == 0))
                || ((year % 100 != 0) && (year % 4 == 0));
    }

    public static int getDays(int year, int month) {
        int days = 0;
        // month is 1-based; a value outside 1–12 matches no case and yields 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                days = isLeap(year) ? 29 : 28;
                break;
        }
        return days;
    }

    public static int getSundays(int year, int month) {
        // Full weekday names in the China locale are compared with the Sunday literal below, so
        // the locale and that literal must stay matched.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1.
        calendar.set(year, month - 1, 1);
        int days = getDays(year, month);// 本月总天数
        int sundayNum = 0;// 周日数量
        // For an invalid month, getDays gives 0 and the loop doesn't run. Example: a 31-day month
        // starting on Sunday has Sundays on days 1, 8, 15, 22 and 29, so the result is 5.
        for (int d = 1; d <= days; d++) {
            calendar.set(Calendar.DAY_OF_MONTH, d);
            String week = sdf.format(calendar.getTime());
            if ("星期日".equals(week)) {
                sundayNum++;
            }
        }
        return sundayNum;
    }

    public static int getDayInWeek() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this returns 0 for Sunday through 6
        // for Saturday.
        return c.get(Calendar.DAY_OF_WEEK)-1;//this is 1-based
    }
    /**
     * 把时间转换为标准时间
     */
    public static String getStandardDate(long timeMillis) {
        try {
            long diff = 0;
            long day = 0;
            long month = 0;
            long hour = 0;
            long min = 0;
            diff = System.currentTimeMillis() - timeMillis;

            // The absolute value makes a future timestamp read the same as a past one.
            diff = Math.abs(diff) / 1000;//秒
            // Months are counted as 30-day blocks, while hour and min are remainders within the
            // day and the hour. Example: 90061 seconds gives day 1, hour 1 and min 1, so the text
            // is one day ago.
            month = diff / (30 * 60 * 60 * 24);
            day = diff / (24 * 60 * 60);
            hour = (diff - day * 24 * 60 * 60) / 3600;
            min = (diff - day * 24 * 60 * 60 - hour * 3600) / 60;

            // The largest nonzero unit wins; a gap under one minute gives 0 minutes.
            if (month > 0) {
                return month + "月前";
            } else if (day > 0) {
                return day + "天前";
            } else if (hour > 0) {
                return hour + "小时前";
            } else {
                return min + "分钟前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static long getStandardDateHours(long timeMillis) {
        try {
            long diff = 0;
            long day = 0;
            long month = 0;
            long hour = 0;
            long min = 0;
            diff = System.currentTimeMillis() - timeMillis;
            diff = Math.abs(diff) / 1000;//秒
            month = diff / (30 * 60 * 60 * 24);
            day = diff / (24 * 60 * 60);
            hour = (diff - day * 24 * 60 * 60) / 3600;
            min = (diff - day * 24 * 60 * 60 - hour * 3600) / 60;

            // hour is the remainder inside the day (0–23), so a gap of 26 hours returns 2.
            if (hour > 0) {
                return hour;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static long getStandardDateMinutes(long timeMillis) {
        try {
            long diff = 0;
            long day = 0;
            long month = 0;
            long hour = 0;
            long min = 0;
            diff = System.currentTimeMillis() - timeMillis;
            diff = Math.abs(diff) / 1000;//秒
            month = diff / (30 * 60 * 60 * 24);
            day = diff / (24 * 60 * 60);
            hour = (diff - day * 24 * 60 * 60) / 3600;
            min = (diff - day * 24 * 60 * 60 - hour * 3600) / 60;

            // Minutes come back only when the hour remainder is nonzero: 45 minutes gives 0, while
            // 1 hour 45 minutes gives 45.
            if (hour > 0) {
                return min;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
