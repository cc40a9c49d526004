/*
 * Static regex checks for user input, plus a cleaner that strips everything except letters and
 * digits; the patterns are compiled once and shared by all calls. asyncStringReplace runs the
 * cleaner on a new thread and posts the outcome through a main-looper handler, so the listener's
 * callbacks run on the main thread.
 */
package com.velbevo.book.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.velbevo.book.util.listener.CallBackListener;

import java.util.regex.Pattern;

/**
 * 输入校验与文本清理
 */
public class Validator {

    /**
     * Covers only the basic CJK unified ideograph block; characters outside that range are not
     * counted.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * ASCII digits only, with no sign or decimal point, so "-1" fails; the + also rejects the
     * empty string.
     */
    private static final Pattern INTEGER = Pattern.compile("^[0-9]+$");
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9]+$");
    /**
     * 除文字与数字以外的字符：空白、标点、符号
     */
    private static final Pattern NOT_WORD = Pattern.compile("[^\\p{L}\\p{N}]");

    /**
     * 含有汉字时为 true
     */
    public static boolean isHaveChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    /**
     * 非空且只有数字（手机号的格式校验）
     */
    public static boolean isInteger(String s) {
        return s != null && INTEGER.matcher(s).matches();
    }

    /**
     * 非空且只有字母与数字（用户名的字符校验，长度由调用处判断）
     */
    public static boolean isUsername2(String s) {
        return s != null && USERNAME.matcher(s).matches();
    }

    /**
     * 去掉空白、标点和符号，只留文字与数字，段落摘录比对用；null 为 ""
     */
    public static String getRegexStr(String s) {
        if (s == null) {
            return "";
        }
        return NOT_WORD.matcher(s).replaceAll("");
    }

    /**
     * 在后台线程清理文本（getRegexStr），结果回到主线程交给 listener
     */
    public static void asyncStringReplace(final String s, final CallBackListener listener) {
        // Bound to the main looper rather than the caller's, so this may be called from any
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final String result = getRegexStr(s);
                handler.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null", so onFailed
                // never receives null.
                handler.post(() -> listener.onFailed(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
