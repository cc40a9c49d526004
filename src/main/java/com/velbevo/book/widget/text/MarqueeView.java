/*
 * Sets a TextView up to scroll its text endlessly on one line and starts it selected.
 */
package com.velbevo.book.widget.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文字：文字超出宽度时循环横向滚动。选中时滚动（默认选中），setSelected(false) 停下。
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Marquee scrolling needs single-line text.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        // The marquee only runs while the view is selected.
        setSelected(true);
    }
}
