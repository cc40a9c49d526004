/*
 * Decides whether the app runs on an Android emulator by matching the static fields of
 * android.os.Build against known emulator markers; it keeps no state and can be called at any
 * time.
 */
package com.velbevo.book.common;

import android.os.Build;

/**
 * 判断是否运行在安卓模拟器上（依据系统的构建信息）
 */
public class EmulatorUtils {

    public static boolean isEmulator() {
        // Each test is a prefix or substring match, and the first hit returns true; the brand and
        // device test counts only when both start with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
