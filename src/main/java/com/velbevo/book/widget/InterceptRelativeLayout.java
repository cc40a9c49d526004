/*
 * Plain RelativeLayout subclass with no behaviour of its own. Its constructors only pass their
 * arguments to RelativeLayout.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 主页的根布局；打开书的动画以它在窗口中的位置为原点计算封面位置。
 */
public class InterceptRelativeLayout extends RelativeLayout {

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
