/*
 * Root LinearLayout that infers soft keyboard visibility from layout passes. While attached, it
 * listens to global layout events and compares the window's visible frame with the root view
 * height. It notifies the listener only when the inferred state flips. Flips that happen before a
 * listener is set are tracked but not reported.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 监听软键盘弹出、收起的根布局：窗口可见区域比根视图矮了四分之一以上就算键盘弹出，
 * 状态变化时回调 KEYBOARD_STATE_SHOW（-2）或 KEYBOARD_STATE_HIDE（-3）。
 */
public class KeyboardLayout extends LinearLayout {

    public static final int KEYBOARD_STATE_SHOW = -2;
    public static final int KEYBOARD_STATE_HIDE = -3;

    private final Rect visibleFrame = new Rect();
    private boolean keyboardShowing;
    private onKeyboaddsChangeListener listener;
    /**
     * Kept in a field so the same instance can be removed on detach. A new method reference there
     * would not match the one that was added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkKeyboard;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onKeyboaddsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    public void setOnkbdStateListener(onKeyboaddsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        int rootHeight = getRootView().getHeight();
        getWindowVisibleDisplayFrame(visibleFrame);
        // The keyboard counts as shown when the hidden strip below the visible frame is taller
        // than a quarter of the root. Example: root 2000 px with visible bottom 1200 leaves a gap
        // of 800 > 500, so shown; bottom 1900 leaves 100, so hidden.
        boolean showing = rootHeight - visibleFrame.bottom > rootHeight / 4;
        // Only transitions are reported, so repeated layouts with the keyboard up give a single
        // SHOW. The initial state is hidden, so no HIDE fires on attach.
        if (showing != keyboardShowing) {
            keyboardShowing = showing;
            if (listener != null) {
                listener.onKeyBoardStateChange(showing ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
            }
        }
    }
}
