/*
 * Turns Chinese text into pinyin through the TinyPinyin library: whole strings, or an uppercase
 * first letter for the leading character, which suits grouping or sorting entries by initial.
 */
package com.velbevo.book.util;

import com.github.promeg.pinyinhelper.Pinyin;
import com.velbevo.book.common.CommonUtils;

public class PinyinUtils {

    public static String getChineseToPinyin(String chineseString) {
        return Pinyin.toPinyin(chineseString, null);
    }

    // 取首字的拼音首字母（大写），无法取得时返回 "Z"
    public static String getChineseToInitial(String chineseString) {
        // A null or empty input falls through to the "Z" fallback.
        if (chineseString != null && !"".equals(chineseString)) {
            if (chineseString.length() >= 1) {
                char firstChar = chineseString.charAt(0);
                if (isChinese(firstChar) || CommonUtils.checkIsEnglish(String.valueOf(firstChar))) {
                    String firstPinyin = Pinyin.toPinyin(firstChar);
                    if (firstPinyin != null && !"".equals(firstPinyin)) {
                        // For a first character such as 中, the pinyin ZHONG gives "Z".
                        return  Pinyin.toPinyin(firstChar).substring(0, 1).toUpperCase();
                    }
                }
            }
        }
        // Digits, symbols and other characters that are neither Chinese nor English land here.
        return "Z"
                ;
    }

    public static boolean isChinese(char c) {
        if(Pinyin.isChinese(c)){
            return true;
        }
        return false;
    }


}
