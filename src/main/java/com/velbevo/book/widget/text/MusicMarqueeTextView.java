/*
 * A TextView that reports itself as focused at all times, so a marquee set on it keeps scrolling
 * without holding real focus.
 */
package com.velbevo.book.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 始终视为已获取焦点的 TextView，使跑马灯效果在未获得真实焦点时也能滚动
 */
public class MusicMarqueeTextView extends AppCompatTextView {

    public MusicMarqueeTextView(Context context) {
        super(context);
    }

    public MusicMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true whatever the real focus state is, so every caller of isFocused sees this view
     * as focused.
     */
    @Override
    public boolean isFocused() {
        //表示该控件已经获取到了焦点，就会执行跑马灯的操作
        return true;
    }
}
