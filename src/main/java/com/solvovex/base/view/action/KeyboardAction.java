/*
 * Shows or hides the soft keyboard for a given view, using the input method service from that
 * view's context.
 */
package com.solvovex.base.view.action;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示、隐藏软键盘。view 为 null 时不做任何事。
 */
public interface KeyboardAction {

    default void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // If the system returns no input method manager, nothing happens.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The request is tied to this view, so the view should be the focused editor for it to
            // take effect.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    default void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Hiding goes by the window token, so any view in the same window can close the
            // keyboard; flag 0 sets no conditions.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
