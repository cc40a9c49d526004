/*
 * Holds theme name constants and decides whether a background name counts as dark by looking it up
 * in a fixed list.
 */
package com.velbevo.book.app.read.weyue.customview.read;

import android.text.TextUtils;

public class ReadTheme {
    public static final String DEFAULT = "默认";
    public static final String YELLOW = "黄";
    public static final String GREEN = "绿";
    public static final String WHITE = "白";
    public static final String GRAY = "灰";
    public static final String BLACK = "黑";

    /**
     * Background names treated as dark; isBgDarkTheme compares the given name against each entry.
     */
    private final static String[] darkColorArr = new String[]{
            "574136",
            "483D3D",
            "3A3436",
            "1E1513",
            "29354A",
            "051C2C",
            "001C21",
            "black",
            "bg_nightTheme",
    };

    /**
     * 判断是否为深色背景
     */
    public static boolean isBgDarkTheme(String bgName) {
        // Uses an exact, case-sensitive match against the list; null or any unlisted name gives
        // false.
        boolean isDark = false;
        for (String item : darkColorArr) {
            if (TextUtils.equals(item, bgName)) {
                isDark = true;
                break;
            }
        }
        return isDark;
    }
}
