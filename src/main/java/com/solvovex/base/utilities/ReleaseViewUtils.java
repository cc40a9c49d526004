/*
 * Walks a view tree depth first, detaching drawable callbacks and click listeners from each view
 * and then removing the children of each group that is not an AdapterView.
 */
package com.solvovex.base.utilities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * 页面销毁后释放视图树：解除图片的回调和点击监听，清空子视图，让页面能尽早被回收。
 */
public class ReleaseViewUtils {

    public static void unbindReferences(View view) {
        try {
            Drawable background = view.getBackground();
            if (background != null) {
                // A drawable's callback points back to its view, so clearing it drops that
                // reference.
                background.setCallback(null);
            }
            if (view instanceof ImageView) {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
            }
            // AdapterView throws on setOnClickListener and on removeAllViews, so both steps skip
            // it.
            if (!(view instanceof AdapterView)) {
                view.setOnClickListener(null);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Children are processed before the group removes them, because afterwards
                    // getChildAt can no longer reach them.
                    unbindReferences(group.getChildAt(i));
                }
                if (!(view instanceof AdapterView)) {
                    group.removeAllViews();
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining steps for this view only; a failing child is caught
            // in its own call and its siblings still run.
            e.printStackTrace();
        }
    }
}
