/*
 * Wraps the changeskin SkinManager behind a lazily created shared instance. Colours and the
 * skinned Resources are always fetched from the skin manager. Drawable, string and array lookups
 * by name go to the skin manager only when the "skin_theme_apk" preference holds a path; otherwise
 * they return null, and callers must handle that.
 */
package com.velbevo.book.common;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.zhy.changeskin.SkinManager;

public class SkinThemeHelp {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * object.
     */
    private static volatile SkinThemeHelp instance;

    /**
     * The constructor is public, so separate instances can exist beside the shared one; none of
     * them holds state.
     */
    public SkinThemeHelp() {

    }

    public static SkinThemeHelp getInstance() {
        if (instance == null) {
            synchronized (SkinThemeHelp.class) {
                if (instance == null) {
                    instance = new SkinThemeHelp();
                }
            }
        }
        return instance;
    }

    /**
     * 获取换肤后的 Resources
     */
    public Resources getSkinResources() {
        return SkinManager.getInstance().getResources();
    }

    /**
     * Looks up a colour by resource name, with no check for the skin-path preference.
     */
    public int getSkinColor(String resName) {
        return SkinManager.getInstance().getResourceManager().getColor(resName);
    }


    public Drawable getSkinDrawableByName(String resName) {

        // An empty or unset skin path means no skin package is in use, so the lookup is skipped.
        String mSkinApkPath = SPUtils.getInstance().getString("skin_theme_apk");
        if (!StringUtils.isEmpty(mSkinApkPath)) {
            return SkinManager.getInstance().getResourceManager().getDrawableByName(resName);
        }
        // Null here means "no skin active", not "resource missing".
        return null;
    }

    public String getSkinStringByName(String resName) {

        String mSkinApkPath = SPUtils.getInstance().getString("skin_theme_apk");
        if (!StringUtils.isEmpty(mSkinApkPath)) {
            return SkinManager.getInstance().getResourceManager().getStringByName(resName);
        }
        return null;
    }

    public TypedArray getSkinArrayByName(String resName) {

        String mSkinApkPath = SPUtils.getInstance().getString("skin_theme_apk");
        if (!StringUtils.isEmpty(mSkinApkPath)) {
            return SkinManager.getInstance().getResourceManager().getArrayByName(resName);
        }
        return null;
    }


}
