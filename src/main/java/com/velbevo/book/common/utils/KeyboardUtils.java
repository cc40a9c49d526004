/*
 * Shows and hides the soft keyboard, and keeps the content of an edge-to-edge page above the
 * keyboard. An instance registers a global-layout listener on the window's decor view and turns
 * the keyboard height into bottom padding on contentView. enable must be paired with disable,
 * because the listener keeps a reference to contentView while it stays registered.
 */
package com.velbevo.book.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示、隐藏。实例用于沉浸式页面：enable 后键盘弹出时给 contentView 加上键盘高度的底部内边距，
 * 使输入框不被挡住；disable 时移除监听。
 */
public class KeyboardUtils {

    private final Activity activity;
    private final View contentView;
    private final View decorView;

    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // On each layout pass, the keyboard height is the decor height minus the bottom of the
            // visible frame. For example, 2400 − 1600 gives 800 px of padding, and a negative
            // difference becomes 0.
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int keyboard = decorView.getHeight() - r.bottom;
            int bottom = keyboard > 0 ? keyboard : 0;
            // Padding is set only when it changes; setPadding triggers another layout, so without
            // this check each pass would start the next.
            if (contentView.getPaddingBottom() != bottom) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), bottom);
            }
        }
    };

    public KeyboardUtils(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        // The decor view is taken once here, so the activity must already have its window.
        this.decorView = activity.getWindow().getDecorView();
    }

    public void enable() {
        // ADJUST_RESIZE makes the visible frame shrink when the keyboard opens, which the listener
        // relies on to measure the keyboard height.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void disable() {
        // disable removes only the listener; the soft input mode and any padding already applied
        // stay as they are.
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void showSoftInput(View view) {
        // The view is made focusable and given focus first, because the keyboard opens for the
        // focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏当前有焦点的控件弹出的键盘
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // If nothing has focus, the decor view supplies a window token so the keyboard can
            // still be hidden.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view);
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
