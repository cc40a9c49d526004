/*
 * Singleton that reads and writes the one SharedPreferences file spUtils, looking it up through
 * BaseApplication.getInstance() on every call.
 */
package com.solvovex.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvovex.base.app.BaseApplication;

/**
 * 按 key 读写应用的 SharedPreferences（文件 spUtils），单例。每次调用都从当前 Application 取文件。
 */
public class SPUtils {

    public static final String SP_NAME = "spUtils";
    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // Looked up again on every call rather than cached; the platform returns the same object
        // for the same name within a process.
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, long value) {
        // apply updates memory at once and writes to disk in the background, so a following getter
        // already sees the new value.
        sp().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Returns the default when the key is absent; a key stored with another type throws
        // ClassCastException.
        return sp().getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return sp().getFloat(key, defaultValue);
    }
}
