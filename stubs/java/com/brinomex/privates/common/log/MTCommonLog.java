// Part of the push SDK stand-in (stubs/): logs through android.util.Log.
package com.brinomex.privates.common.log;

import android.util.Log;

public class MTCommonLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
