/*
 * Keeps a horizontal list usable inside a vertically scrolling parent by steering the parent's
 * interception during each gesture. On DOWN it records the start point and forbids the parent to
 * intercept. Once a move has gone further vertically than horizontally, it allows interception
 * again so the parent can take the vertical scroll.
 */
package com.velbevo.book.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在竖向列表里的横向 RecyclerView：手指横向滑动时不让父列表抢走事件，竖向滑动时交还给父列表。
 */
public class HorRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public HorRecyclerView(Context context) {
        super(context);
    }

    public HorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // This has to happen on DOWN, before the parent sees any move; otherwise the
                // parent could claim the gesture first.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: 5 px sideways and 20 px down hands the gesture back to the parent.
                // Equal distances keep it here, and only the next DOWN blocks the parent again.
                if (Math.abs(ev.getX() - downX) < Math.abs(ev.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
