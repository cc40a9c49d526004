/*
 * Thin wrapper over android.util.Log that prints error and debug messages only when
 * BaseApplication.isApkInDebug() returns true, using a fixed tag unless one is given.
 */
package com.solvovex.base.utilities;

import android.util.Log;

import com.solvovex.base.app.BaseApplication;

/**
 * 日志只在 debug 包或打开日志开关（SpiderMan_logcat）时输出。
 */
public class LogUtils {

    private static final String TAG = "Solvovex";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BaseApplication.isApkInDebug()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (BaseApplication.isApkInDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
