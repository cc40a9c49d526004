/*
 * Lets an implementer that provides a Context find the Activity behind it and start activities
 * from it.
 */
package com.solvovex.base.view.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * 取上下文和所在页面、打开页面。
 */
public interface ActivityAction {

    Context getContext();

    /**
     * 上下文所属的页面，找不到时为 null。
     */
    default Activity getActivity() {
        Context context = getContext();
        // Unwraps layers of ContextWrapper, such as a themed wrapper around an Activity, until it
        // reaches an Activity; a context that is not a wrapper ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    default void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * 不在页面里（例如用应用上下文）启动时加上 NEW_TASK。
     */
    default void startActivity(Intent intent) {
        // Checks only the direct context, so a wrapper around an Activity also gets NEW_TASK. The
        // flag is added to the caller's own intent object.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
