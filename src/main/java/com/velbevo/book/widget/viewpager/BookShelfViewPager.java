/*
 * Gates all of ViewPager's touch handling behind one flag.
 */
package com.velbevo.book.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭左右滑动的 ViewPager：setScanScroll(false) 后手指滑动不再翻页，setCurrentItem 照常可用。
 */
public class BookShelfViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public BookShelfViewPager(Context context) {
        super(context);
    }

    public BookShelfViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, the pager never intercepts, so its children keep every touch. It also
        // handles no touch itself, so swipes do nothing, while setCurrentItem does not go through
        // these methods.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
