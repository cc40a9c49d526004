/*
 * Lets an implementer that can find views by id register itself as the click listener for several
 * views at once, with an empty onClick by default for it to override.
 */
package com.solvovex.base.view.action;

import android.view.View;

/**
 * 给一组控件设置同一个点击监听（this）。
 */
public interface ClickAction extends View.OnClickListener {

    <V extends View> V findViewById(int id);

    default void setOnClickListener(int... ids) {
        for (int id : ids) {
            // Every id must exist in the current layout; findViewById returns null for a missing
            // id and this call then throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    default void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    default void onClick(View view) {
    }
}
