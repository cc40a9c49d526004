/*
 * A singleton that reads and writes one SharedPreferences file, whose name comes from
 * com.solvovex.base.utilities.SPUtils. Each put commits with apply. Numeric getters catch
 * ClassCastException and convert whatever Number is stored. Lists are stored as Gson JSON strings.
 */
package com.velbevo.book.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovex.util.AppUtils;

import java.util.List;

/**
 * 按 key 读写应用的 SharedPreferences，单例。与 com.solvovex.base.utilities.SPUtils 用同一个文件，
 * 两边写的值互相可读。没有存过的 key 返回：String 为 ""，int/long/float 为 -1，boolean 为 false。
 * 同一个 key 有时存 int、有时存 long（如先存 0 再存时间戳），所以数字按 int/long/float 都能取出。
 * 列表以 JSON 存放，没有存过时 getList 返回 null。
 */
public class SPUtils {

    /**
     * The instance keeps no state of its own; sp() looks up the file on every call through
     * AppUtils.getContext.
     */
    private static final SPUtils instance = new SPUtils();
    private static final Gson gson = new Gson();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return AppUtils.getContext().getSharedPreferences(com.solvovex.base.utilities.SPUtils.SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a put sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, List<?> value) {
        // Each element must be a type that getList can rebuild from JSON given its class.
        sp().edit().putString(key, gson.toJson(value)).apply();
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public String getString(String key) {
        // A key stored as a non-string makes getString throw ClassCastException.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        try {
            // When the key holds another type, the raw value is read and narrowed. A stored long 5
            // gives 5, but a stored String or Boolean fails the Number cast.
            return sp().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return ((Number) sp().getAll().get(key)).intValue();
        }
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        try {
            return sp().getLong(key, defaultValue);
        } catch (ClassCastException e) {
            // This covers keys first stored as an int, for example 0, and later read as a long,
            // which gives 0L.
            return ((Number) sp().getAll().get(key)).longValue();
        }
    }

    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return sp().getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            // Longs above 2^24 can lose precision when turned into a float.
            return ((Number) sp().getAll().get(key)).floatValue();
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // There is no fallback here; a key holding a non-boolean makes this throw.
        return sp().getBoolean(key, defaultValue);
    }

    public <T> List<T> getList(String key, Class<T> cls) {
        // A null default tells a missing key apart from a stored list, so getList returns null
        // only when nothing was saved.
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        // getParameterized builds the type List<cls>, so Gson creates cls elements instead of
        // generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
