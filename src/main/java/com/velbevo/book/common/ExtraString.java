/*
 * Holds string key constants with a Listen_ prefix, so code that puts a value and code that reads
 * it back can share one name.
 */
package com.velbevo.book.common;

public class ExtraString {
    /**
     * None of these fields is final, so any code can reassign a key, and every later read sees the
     * new value.
     */
    public static String Listen_ChapterName = "chaptername";
    public static String Listen_BookId = "bookid";
    public static String Listen_ChapterTime = "chaptertime";
    public static String Listen_BookName = "bookname";
    public static String Listen_isPlaying = "isPlaying";
    public static String Listen_NCount = "ncount";
    public static String Listen_InfoType = "infoType";
    public static String Listen_Index = "index";
    public static String Listen_Cover = "cover";
    public static String Listen_Home_page = "home_page";
    public static String Listen_Tag = "tag";
    public static String Listen_FromType = "fromType";
}
