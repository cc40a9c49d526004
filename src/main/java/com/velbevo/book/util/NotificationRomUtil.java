/*
 * Offers one shared instance whose isMiui compares Build.MANUFACTURER with a fixed maker name,
 * ignoring case.
 */
package com.velbevo.book.util;

import android.os.Build;

/**
 * 手机系统（ROM）的判断，通知栏的做法因 ROM 而异
 */
public class NotificationRomUtil {

    private static final NotificationRomUtil instance = new NotificationRomUtil();

    public static NotificationRomUtil getInstance() {
        return instance;
    }

    /**
     * 小米、红米手机（MIUI）为 true
     */
    public boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
