// Part of the push SDK stand-in (stubs/): reads the app's manifest meta-data.
package com.brinomex.privates.common.global;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MTGlobal {
    /** The meta-data value under key in the app's manifest, or null when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
