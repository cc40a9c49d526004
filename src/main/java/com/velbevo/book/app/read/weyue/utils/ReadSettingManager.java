/*
 * Each getter reads through SPUtils.getInstance(), fetched anew on every call, and falls back to
 * its own default when the key is absent. Setters and getters pair by key, with two exceptions:
 * line height has only a getter here, and the night-mode setter also stamps the time under a
 * second key. getFontTypeface combines the typeface mode with a stored font name to pick a file, a
 * bundled asset or the system default.
 */
package com.velbevo.book.app.read.weyue.utils;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;

import java.io.File;

/**
 * 阅读器的设置，存放在 SPUtils 的文件里（键名以 shared_ 开头；行距键 shared_read_line_height 由设置框直接写入，
 * 夜间模式键 shared_night_mode 也被 BaseActivity 直接读取）。
 */
public class ReadSettingManager {

    private static final String SHARED_READ_BG = "shared_read_bg";
    private static final String SHARED_READ_BRIGHTNESS = "shared_read_brightness";
    private static final String SHARED_READ_IS_BRIGHTNESS_AUTO = "shared_read_is_brightness_auto";
    private static final String SHARED_READ_TEXT_SIZE = "shared_read_text_size";
    private static final String SHARED_READ_IS_TEXT_DEFAULT = "shared_read_text_default";
    private static final String SHARED_READ_PAGE_MODE = "shared_read_mode";
    private static final String SHARED_READ_NIGHT_MODE = "shared_night_mode";
    // 手动切换夜间模式的时间，HuYanLogic 在其后两小时内不自动关闭夜间模式
    private static final String SHARED_READ_NIGHT_MODE_TIME = "shared_night_mode_time";
    private static final String SHARED_READ_FULL_SCREEN = "shared_read_full_screen";
    private static final String SHARED_READ_LINE_HEIGHT = "shared_read_line_height";
    private static final String SHARED_READ_TYPEFACE = "shared_read_typeface";
    /**
     * Name of the downloaded font; nothing in this class writes it, and MoreSettingsActivity reads
     * the same literal key directly.
     */
    private static final String LOAD_FONT_TYPEFACE = "laod_font_typeface";

    // 默认背景，同 ThemeManager.BG_DEFAULT
    private static final String DEFAULT_READ_BG = "zhi4";

    private static volatile ReadSettingManager sInstance;

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    private SPUtils sp() {
        return SPUtils.getInstance();
    }

    public void setReadBgTheme(String theme) {
        sp().put(SHARED_READ_BG, theme);
    }

    public String getReadBgTheme() {
        return sp().getString(SHARED_READ_BG, DEFAULT_READ_BG);
    }

    /**
     * 亮度 0 ~ 255
     */
    public void setBrightness(int progress) {
        sp().put(SHARED_READ_BRIGHTNESS, progress);
    }

    public int getBrightness() {
        // Default 128 is mid-scale on 0–255, about 0.5 once BrightnessUtils divides by 255.
        return sp().getInt(SHARED_READ_BRIGHTNESS, 128);
    }

    public void setAutoBrightness(boolean isAuto) {
        sp().put(SHARED_READ_IS_BRIGHTNESS_AUTO, isAuto);
    }

    public boolean isBrightnessAuto() {
        // Defaults to true, so with nothing saved BrightnessUtils.setScreenBrightness follows the
        // system and ignores the stored level.
        return sp().getBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, true);
    }

    /**
     * 字号（像素）
     */
    public void setTextSize(int textSize) {
        sp().put(SHARED_READ_TEXT_SIZE, textSize);
    }

    public int getTextSize() {
        // With no saved size, 20sp is converted to pixels for the current screen density, so the
        // default varies by device.
        return sp().getInt(SHARED_READ_TEXT_SIZE, getDefaultTextSize());
    }

    public int getDefaultTextSize() {
        return ScreenUtils.spToPx(20);
    }

    public void setDefaultTextSize(boolean isDefault) {
        sp().put(SHARED_READ_IS_TEXT_DEFAULT, isDefault);
    }

    public boolean isDefaultTextSize() {
        return sp().getBoolean(SHARED_READ_IS_TEXT_DEFAULT, false);
    }

    /**
     * 0 仿真，1 覆盖，2 滑动，3 无，4 滚动（PageView.PAGE_MODE_*），默认覆盖
     */
    public void setPageMode(int mode) {
        sp().put(SHARED_READ_PAGE_MODE, mode);
    }

    public int getPageMode() {
        // Default 1 is cover; MoreSettingsActivity adds 1 to this value to pick a radio button, so
        // mode 0 maps to the first one.
        return sp().getInt(SHARED_READ_PAGE_MODE, 1);
    }

    public void setNightMode(boolean isNight) {
        sp().put(SHARED_READ_NIGHT_MODE, isNight);
        // The change time is stored in milliseconds since the epoch, under its own key, right
        // after the flag.
        sp().put(SHARED_READ_NIGHT_MODE_TIME, System.currentTimeMillis());
    }

    public boolean isNightMode() {
        return sp().getBoolean(SHARED_READ_NIGHT_MODE, false);
    }

    public void setFullScreen(boolean isFullScreen) {
        sp().put(SHARED_READ_FULL_SCREEN, isFullScreen);
    }

    public boolean isFullScreen() {
        return sp().getBoolean(SHARED_READ_FULL_SCREEN, false);
    }

    /**
     * 行距档位 1、2、3，默认 2
     */
    public int getLintHeightMode() {
        // Values outside 1–3 come back as stored; MoreSettingsActivity then selects the middle
        // button.
        return sp().getInt(SHARED_READ_LINE_HEIGHT, 2);
    }

    /**
     * 1 默认字体，100 下载的字体（名字存于 laod_font_typeface）
     */
    public void setTypefaceMode(int mode) {
        sp().put(SHARED_READ_TYPEFACE, mode);
    }

    public int getTypefaceMode() {
        // Any mode other than 100, including the default 1, makes getFontTypeface return
        // Typeface.DEFAULT.
        return sp().getInt(SHARED_READ_TYPEFACE, 1);
    }

    /**
     * 当前字体：模式 100 时用下载的字体文件 TTF_PATH/名字.ttf，没有该文件时用自带的 assets/名字.ttf，否则为系统默认字体
     */
    public Typeface getFontTypeface() {
        if (getTypefaceMode() == 100) {
            String name = sp().getString(LOAD_FONT_TYPEFACE, "");
            File file = new File(Constants.TTF_PATH + File.separator + name + ".ttf");
            if (!TextUtils.isEmpty(name)) {
                try {
                    // File.length() is 0 both for an empty file and for a missing one, and either
                    // case falls back to the asset of the same name. For example, name "A" loads
                    // TTF_PATH/A.ttf if it has content, otherwise assets/A.ttf.
                    return file.length() > 0 ? Typeface.createFromFile(file)
                            : Typeface.createFromAsset(AppUtils.getContext().getAssets(), name + ".ttf");
                } catch (Exception e) {
                    // A failed load, such as a missing asset or an unreadable file, is printed and
                    // the system default is returned.
                    e.printStackTrace();
                }
            }
        }
        return Typeface.DEFAULT;
    }
}
