// Part of the ChangeSkin replacement (stubs/): looks resources up by name in the skin, then in
// the app.
package com.zhy.changeskin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class ResourceManager {
    final Resources skinResources;
    private final String skinPackage;
    private final Context context;

    ResourceManager(Context context, Resources skinResources, String skinPackage) {
        this.context = context;
        this.skinResources = skinResources;
        this.skinPackage = skinPackage;
    }

    public int getColor(String name) {
        Resources res = resourcesFor(name, "color");
        return res.getColor(id(res, name, "color"));
    }

    /** Null where neither the skin nor the app has the drawable: callers then use their own. */
    public Drawable getDrawableByName(String name) {
        Resources res = resourcesFor(name, "drawable");
        try {
            return res.getDrawable(id(res, name, "drawable"));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public String getStringByName(String name) {
        Resources res = resourcesFor(name, "string");
        return res.getString(id(res, name, "string"));
    }

    public TypedArray getArrayByName(String name) {
        Resources res = resourcesFor(name, "array");
        return res.obtainTypedArray(id(res, name, "array"));
    }

    /** The skin's resources when the skin has the name, else the app's. */
    private Resources resourcesFor(String name, String type) {
        if (skinResources != null && skinResources.getIdentifier(name, type, skinPackage) != 0) return skinResources;
        return context.getResources();
    }

    private int id(Resources res, String name, String type) {
        String pkg = res == skinResources ? skinPackage : context.getPackageName();
        int id = res.getIdentifier(name, type, pkg);
        if (id == 0) throw new Resources.NotFoundException(type + "/" + name);
        return id;
    }
}
