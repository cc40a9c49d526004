/*
 * A singleton holding the no-cover mode switch, stored under a fixed key through SPUtils and read
 * fresh on every call.
 */
package com.velbevo.book.common.utils;

/**
 * 设置页的开关，存于 SPUtils
 */
public class SettingManager {

    private static final String NONE_COVER = "setting_none_cover";
    private static final SettingManager instance = new SettingManager();

    public static SettingManager getInstance() {
        return instance;
    }

    /**
     * 无封面模式
     */
    public boolean isNoneCover() {
        // false until a value has been saved.
        return SPUtils.getInstance().getBoolean(NONE_COVER, false);
    }

    public void saveNoneCover(boolean noneCover) {
        SPUtils.getInstance().put(NONE_COVER, noneCover);
    }
}
