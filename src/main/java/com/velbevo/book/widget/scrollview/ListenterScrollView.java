/*
 * Forwards every scroll position change to one optional listener, after NestedScrollView has
 * updated its own state. The listener receives the view itself plus the new and old offsets, and
 * setting null stops the callbacks.
 */
package com.velbevo.book.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 把滚动位置交给 ScrollViewListener 的 NestedScrollView（标题栏随滚动变色、显隐用）。
 */
public class ListenterScrollView extends NestedScrollView {

    private ScrollViewListener scrollViewListener;

    public ListenterScrollView(Context context) {
        super(context);
    }

    public ListenterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Called after super, so the scroll position read inside the callback is already the
            // new one.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
