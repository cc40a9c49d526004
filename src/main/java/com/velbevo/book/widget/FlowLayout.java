/*
 * Subclass that makes the flow layout available under this package name. Both constructors only
 * forward to the parent class, which does all the measuring and placing.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局（关键字标签），排版同 flowlayout.FlowLayout。
 */
public class FlowLayout extends com.velbevo.book.widget.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
