/*
 * Writes error-level logs, by default under their own tag, only when AppUtils.isShowLog allows it,
 * and reuses LogUtils.join to format the arguments.
 */
package com.velbevo.book.common.utils;

import android.util.Log;

import com.solvovex.util.AppUtils;

/**
 * 错误日志，只在 debug 包或打开日志开关时输出。eTag 的第一个参数作日志标签。
 */
public class LogErrorUtils {

    private static final String TAG = "SolvovexError";

    public static void e(Object... contents) {
        // e uses the fixed TAG; eTag takes the tag as a separate parameter and joins only the
        // remaining contents.
        eTag(TAG, contents);
    }

    public static void eTag(String tag, Object... contents) {
        if (AppUtils.isShowLog()) {
            Log.e(tag, LogUtils.join(contents));
        }
    }
}
