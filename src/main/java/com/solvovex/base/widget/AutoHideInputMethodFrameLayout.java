/*
 * Hides the soft keyboard when a touch-down falls outside the focused EditText. It compares the
 * field's visible rectangle with the touch's raw position, then always passes the event on as
 * usual.
 */
package com.solvovex.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 点在当前输入框以外的地方时收起软键盘。
 */
public class AutoHideInputMethodFrameLayout extends FrameLayout {

    public AutoHideInputMethodFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger-down is checked, so moves and lifts never hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = findFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                // For example, if the field spans y 200 to 320 and the touch lands at y 500, the
                // keyboard is hidden.
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
        }
        // Focus is not cleared and the children still receive the event, so tapping another field
        // moves focus normally.
        return super.dispatchTouchEvent(ev);
    }
}
