/*
 * Static shortcuts to get the top activity from the shared ActivityManager and to start an
 * activity by class from a given activity, with or without extras.
 */
package com.solvovex.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvovex.base.utilities.ActivityManager;

public class ActivityUtils {

    /**
     * 栈顶的页面，没有时为 null。
     */
    public static Activity getTopActivity() {
        return ActivityManager.getInstance().getTopActivity();
    }

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        // The activity serves as both the Intent's context and the caller of startActivity, so no
        // NEW_TASK flag is needed.
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Bundle extras, Activity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        // The bundle's entries are merged into the intent, so the target reads them from its own
        // intent.
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}
