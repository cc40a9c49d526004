/*
 * Works around Android 8.0 rejecting a fixed orientation on translucent or floating activities: it
 * reads those two theme attributes and, when either is set, overwrites the activity's orientation
 * field through reflection.
 */
package com.solvovex.base.utilities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

public class ActivityHook {

    /**
     * Android 8.0 上透明或浮动的页面固定屏幕方向会抛异常，这里在 super.onCreate 之前把这类页面的
     * 方向改回未指定。其它版本和不透明页面不变。
     */
    public static void hookOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return;
        }
        try {
            TypedArray ta = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
            // An attribute the theme does not define reads as false, so only themes that set one
            // of the two qualify.
            boolean translucentOrFloating = ta.getBoolean(0, false) || ta.getBoolean(1, false);
            ta.recycle();
            if (translucentOrFloating) {
                // mActivityInfo is a private field of android.app.Activity, so it is read through
                // reflection; if it is missing or inaccessible the exception is printed and the
                // activity keeps its orientation.
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo info = (ActivityInfo) field.get(activity);
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
