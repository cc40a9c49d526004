/*
 * Lazily created singleton. On each call, intercept checks the device and sets the context's class
 * loader on the given Bundle before it is used. The check needs an API level of exactly Android 10
 * (Q) and an exact, case-sensitive match of Build.MODEL against the listed names.
 */
package com.solvovex.base.utilities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.Arrays;

/*
 * 在特定机型的 Android 10 上，恢复 Fragment 状态前给 Bundle 设置 ClassLoader
 * */
public class FixFragmentHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile FixFragmentHelper sInstance;

    /**
     * condition
     */
    private final String[] deviceModel = new String[]{
            "REDMI 8A",
            "V1962A",
            "V1986A",
            "PDPM00",
            "V1938CT",
            "BLA-AL00",
            "JNY-AL10",
            "JSC-AL50",
    };

    public static FixFragmentHelper getInstance() {
        // Checked again inside the lock so that two threads racing here still create only one
        // instance.
        if (sInstance == null) {
            synchronized (FixFragmentHelper.class) {
                if (sInstance == null) sInstance = new FixFragmentHelper();
            }
        }
        return sInstance;
    }

    /**
     * Android 10 且机型在列表中
     */
    private boolean condition() {
        String manufacturer = Build.MODEL;
        boolean isAndroidLevel = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
        return  isAndroidLevel && Arrays.asList(deviceModel).contains(manufacturer);
    }

    /**
     * 本机配置符合时,给Bundle设置classLoader
     */
    public void intercept(Context context, Bundle bundle) {
        // A null bundle is skipped, and the condition is checked again on every call instead of
        // being cached.
        if (bundle != null && condition()) {
            bundle.setClassLoader(context.getClassLoader());
        }
    }
}
