/*
 * Passes its attributes straight to the library ShapeTextView and adds no behaviour of its own.
 */
package com.velbevo.book.widget.shape;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 背景由 ShapeDrawableBuilder 生成的 TextView，同 com.hjq.shape.view.ShapeTextView。
 */
public class ShapeTextView extends com.hjq.shape.view.ShapeTextView {

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
