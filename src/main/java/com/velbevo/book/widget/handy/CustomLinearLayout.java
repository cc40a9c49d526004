/*
 * Draws the first HandyGridView child above its siblings while that grid is in long-press or touch
 * mode. When the layout is attached to a window, it finds the first grid child, turns on custom
 * drawing order and records the grid's index. getChildDrawingOrder then swaps that index with the
 * last one so the grid is drawn last. The mode is checked only at attach time.
 */
package com.velbevo.book.widget.handy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huxq17.handygridview.HandyGridView;

public class CustomLinearLayout extends LinearLayout {
    /**
     * -1 means no grid needs reordering, so the drawing order stays unchanged.
     */
    private int mGridViewIndex = -1;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int mChildCount = getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            View child = getChildAt(i);
            if (child instanceof HandyGridView) {
                HandyGridView gridView = (HandyGridView) child;
                if (gridView.isLongPressMode() || gridView.isTouchMode()) {
                    setChildrenDrawingOrderEnabled(true);
                    mGridViewIndex = i;
                }
                // Stops at the first HandyGridView whatever its mode, so later grids are never
                // considered.
                break;
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        int order = index;
        if (mGridViewIndex != -1) {
            if (index == mGridViewIndex) {
                // Example with 4 children and the grid at index 1: slot 1 draws child 3, and slot
                // 3 draws child 1.
                order = childCount - 1;
            } else if (index == childCount - 1) {
                order = mGridViewIndex;
            }
        }
        return order;
    }

}
