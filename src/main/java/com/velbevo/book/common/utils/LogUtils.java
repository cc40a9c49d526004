/*
 * Writes debug, info and error logs under one tag, only when AppUtils.isShowLog allows it. Every
 * level builds its message with join.
 */
package com.velbevo.book.common.utils;

import android.util.Log;

import com.solvovex.util.AppUtils;

/**
 * 日志只在 debug 包或打开日志开关时输出（AppUtils.isShowLog）。多个参数以空格连接成一条。
 */
public class LogUtils {

    private static final String TAG = "Solvovex";

    public static void e(Object... contents) {
        if (AppUtils.isShowLog()) {
            Log.e(TAG, join(contents));
        }
    }

    public static void d(Object... contents) {
        if (AppUtils.isShowLog()) {
            Log.d(TAG, join(contents));
        }
    }

    public static void i(Object... contents) {
        if (AppUtils.isShowLog()) {
            Log.i(TAG, join(contents));
        }
    }

    /**
     * Package-private so that LogErrorUtils formats messages the same way. A Throwable becomes its
     * full stack trace and anything else goes through String.valueOf, so ("load", 3, null) gives
     * "load 3 null".
     */
    static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
        }
        return sb.toString();
    }
}
