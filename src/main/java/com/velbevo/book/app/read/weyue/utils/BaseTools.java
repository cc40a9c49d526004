/*
 * Parses the major Android version from the release string.
 */
package com.velbevo.book.app.read.weyue.utils;

import android.os.Build;

public class BaseTools {

    /**
     * 系统大版本号，如 Android 9 为 9；取不到时为 0
     */
    public static int getSystemVersion() {
        String release = Build.VERSION.RELEASE;
        int end = 0;
        // Only leading digits are read: "8.1.0" stops at the dot and gives 8, while a null release
        // or one starting with a letter gives 0.
        while (release != null && end < release.length() && Character.isDigit(release.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(release.substring(0, end));
    }
}
