/*
 * Reserves a gap after each list item and paints it as a divider. getItemOffsets adds
 * dividerHeight below the item for VERTICAL, or to its right for any other orientation value.
 * onDraw fills exactly those gaps with the paint's color. Both ask hasDivider, so spacing and
 * painting agree on which items get a divider.
 */
package com.velbevo.book.widget.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的分割线：VERTICAL 列表在条目下方、HORIZONTAL 列表在条目右侧留出 dividerHeight 像素并用
 * dividerColor 填充（颜色为 0 时只留间距）。showLast 为 false 时最后一个条目后面不加。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerHeight;
    private final boolean showLast;
    /**
     * Its color also works as a switch: a color of 0 leaves the gaps empty.
     */
    private final Paint paint = new Paint();

    /**
     * 1 像素浅灰色分割线，最后一个条目后面也画。
     */
    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, 1, 0xFFEEEEEE, true);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, boolean showLast) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.showLast = showLast;
        paint.setColor(dividerColor);
    }

    public void updateDivideColor(int dividerColor) {
        // Nothing is invalidated here, so the new color appears the next time the list redraws its
        // decorations.
        paint.setColor(dividerColor);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        if (showLast) {
            return true;
        }
        // Uses the adapter position rather than the child index, because the visible children can
        // start anywhere in the list.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 10 items, positions 0 to 8 get a divider and position 9 does not. A view with no
        // position, such as one being removed, gets none, and so does every item when there is no
        // adapter.
        return adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge (or the right edge below) is set, so the first item has no gap
            // before it.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Color 0, transparent black, means spacing only, with nothing painted.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills the gap under the child that getItemOffsets reserved, across the child's
                // width. The horizontal case fills the strip to the child's right, over its
                // height.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerHeight, child.getBottom(), paint);
            }
        }
    }
}
