/*
 * Reads screen size and system bar heights, converts between dp, sp and px, and reads or sets the
 * system screen-off timeout. Methods without a Context parameter use the application context from
 * AppUtils.
 */
package com.velbevo.book.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.solvovex.util.AppUtils;

/**
 * 屏幕尺寸、单位换算与熄屏时间
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        // Metrics are read again on each call, from the application's resources, not from any
        // particular window.
        return AppUtils.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    private static int dimen(String name) {
        // Looks up a framework dimension by name; when the resource is missing, the result is 0.
        int id = AppUtils.getContext().getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? AppUtils.getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        // Uses the display density and rounds half up, so 10 dp at density 2.75 gives 27.5, which
        // becomes 28; spToPx also applies the user's font scale.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, float px) {
        // Rounds to a whole dp: 100 px at density 2.75 gives 36.36, which becomes 36.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static float px2sp(Context context, float px) {
        // Returns an unrounded float; scaledDensity includes the user's font scale.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 系统的熄屏时间（毫秒），读不到时为 -1
     */
    public static int getScreenOffTime() {
        return Settings.System.getInt(AppUtils.getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    /**
     * 设置系统熄屏时间（毫秒）；没有修改系统设置的权限时不改
     */
    public static void setScreenOffTime(int millis) {
        try {
            // Writing needs the modify-system-settings permission; without it the
            // SecurityException is logged and the timeout stays unchanged.
            Settings.System.putInt(AppUtils.getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, millis);
        } catch (SecurityException e) {
            LogUtils.e("setScreenOffTime", e);
        }
    }
}
