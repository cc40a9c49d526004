/*
 * Reports whether the brand string contains a fixed uppercase name, matched case-sensitively, on
 * API level R or newer; an empty brand gives false.
 */
package com.velbevo.book.util;

import android.os.Build;
import android.text.TextUtils;

public class DeviceUtil {

    public static boolean getIsOppoRelease11() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand) && brand.contains("OPPO") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return false;
    }
}
