/*
 * Sets reading brightness on a single activity window through its layout params. The value is
 * either a fixed 0–255 level scaled to a 0–1 fraction, or no override at all when
 * ReadSettingManager has auto brightness on. A null activity is ignored.
 */
package com.velbevo.book.app.read.weyue.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 阅读页窗口亮度（0 ~ 255），只改当前窗口，不改系统设置
 */
public class BrightnessUtils {

    public static void setBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps before dividing, so 300 becomes 1.0f, -5 becomes 0f and 128 gives about 0.502.
        lp.screenBrightness = Math.max(0, Math.min(brightness, 255)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 跟随系统时恢复系统亮度，否则使用给定亮度
     */
    public static void setScreenBrightness(int brightness, Activity activity) {
        if (activity == null) {
            return;
        }
        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE removes the window override, so the system brightness
            // applies again.
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(lp);
        } else {
            setBrightness(activity, brightness);
        }
    }

    /**
     * 夜间模式的亮度
     */
    public static void setBrightness_night(Activity activity, int brightness) {
        // Identical to setBrightness; night mode gets no separate scaling.
        setBrightness(activity, brightness);
    }
}
