/*
 * Static helpers that read and write single values in SharedPreferences. Every write calls commit,
 * which writes to disk on the calling thread and returns a success flag that is ignored here. A
 * value read with a getter of a different type than the one it was stored with makes
 * SharedPreferences throw ClassCastException.
 */
package com.solvovex.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Methods without a file name share one cached SharedPreferences for the default file. Methods
 * that take a file name use that file.
 */
public class BasePrefUtils {

    /**
     * File name used by the helpers that take no file name.
     */
    private static final String PREF_NAME = "MDFCRM";
    /**
     * Created on the first call to any helper that takes no file name, using that call's Context,
     * and then reused. Contexts passed in later calls are not used to open it again.
     */
    private static SharedPreferences sp;

    public static void putBoolean(Context mContext, String key,
                                  boolean value) {
        if (sp == null)
            sp = mContext.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
        // Opens a new editor for each call, so writing several keys costs one commit each.
        sp.edit().putBoolean(key, value).commit();
    }


    public static boolean getBoolean(Context mContext, String key,
                                     boolean defValue) {
        if (sp == null)
            sp = mContext.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
        // Returns defValue when the key has never been written.
        return sp.getBoolean(key, defValue);
    }

    public static void putString(Context mContext, String key,
                                 String value) {
        if (sp == null)
            sp = mContext.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context mContext, String key,
                                   String defValue) {
        if (sp == null)
            sp = mContext.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
    public static void putInt(Context mContext, String key,
                              int value) {
        if (sp == null)
            sp = mContext.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(Context mContext, String key,
                             int defValue) {
        if (sp == null)
            sp = mContext.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }


    /**
     * Opens the named file on every call instead of using sp. A name equal to PREF_NAME reaches
     * the same file as the cached helpers.
     */
    public static void putLong(Context mContext, String name, String key,
                               long value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * name selects the file that is read.
     */
    public static long getLong(Context mContext, String name, String key,
                               long dafaultValue) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, dafaultValue);
    }

    /**
     * prefName works the same way: it selects the file the key is removed from.
     */
    public static void remove(Context context,String prefName, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE).edit();
        editor.remove(key).commit();
    }

    /**
     * Key name for storing a download id; nothing in these helpers reads it.
     */
    public static final String DOWNLOAD_ID = "download_id";
}
