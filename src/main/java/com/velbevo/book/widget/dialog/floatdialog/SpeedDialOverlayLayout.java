/*
 * A FrameLayout with a translucent black fill (alpha 0x66, about 40%) that is clickable, so
 * touches on it are consumed instead of reaching the views beneath.
 */
package com.velbevo.book.widget.dialog.floatdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 悬浮菜单展开时盖在页面上的半透明遮罩，点它收起菜单（由 FloatWindow 显示、隐藏）。
 */
public class SpeedDialOverlayLayout extends FrameLayout {

    public SpeedDialOverlayLayout(Context context) {
        this(context, null);
    }

    public SpeedDialOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x66000000);
        setClickable(true);
    }
}
