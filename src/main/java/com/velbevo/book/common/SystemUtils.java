/*
 * Reads the device brand and the system language, and checks whether a service with a given class
 * name is running. The methods are independent and keep no state.
 */
package com.velbevo.book.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;
import java.util.Locale;

/**
 * 系统与设备信息
 */
public class SystemUtils {

    /**
     * 手机品牌，如 "OPPO"、"vivo"
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 系统语言，如 "zh"、"en"
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 本应用中该类名的服务正在运行时为 true
     */
    public static boolean isServiceRunning(Context context, String className) {
        // A missing ActivityManager, like a missing service list, gives false rather than an
        // exception.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for as many running services as the system will report; on newer
        // Android versions this list holds only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is exact on the full class name, so className must be fully qualified; the
            // first match returns true.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
