// Part of the one-tap sign-in stand-in (stubs/): logs under the tag "SecVerify".
package com.mob.secverify.log;

import android.util.Log;

public class MobLog {
    private static final MobLog INSTANCE = new MobLog();

    public static MobLog getInstance() {
        return INSTANCE;
    }

    public void logThrowable(Throwable t, String format, Object... args) {
        Log.w("SecVerify", String.format(format, args), t);
    }
}
