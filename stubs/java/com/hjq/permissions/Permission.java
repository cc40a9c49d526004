// Replacement for the XXPermissions library that no registry serves: permission names the code uses.
package com.hjq.permissions;

public final class Permission {
    /** All-files access (Android 11 and later); granted in the system settings, not by a dialog. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
