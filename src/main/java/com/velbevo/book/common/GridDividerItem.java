/*
 * Adds even spacing around RecyclerView items laid out by a GridLayoutManager, for either scroll
 * direction. Along the scroll axis each item gets a trailing gap, and only items in the first span
 * group also get a leading gap, so all rows or columns are separated by the same amount. Across
 * the spans, each item's two side gaps are split by its span index so that the outer edges and
 * every inner gap come out equal.
 */
package com.velbevo.book.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *  RecyclerView 间距
 */
public class GridDividerItem extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels between spans and at the outer edges of a vertical grid; in a horizontal grid
     * it is the gap along the scroll axis instead.
     */
    private int leftRight;
    private int topBottom;

    /**
     * @param leftRight left和right的间距
     * @param topBottom top和bottom的间距
     */
    public GridDividerItem(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // If anything here throws, the offsets are left as they are; for example, the cast throws
        // ClassCastException when the list does not use a GridLayoutManager.
        try {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            //获取布局参数
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int index = parent.getChildAdapterPosition(view);
            int spanCount = manager.getSpanCount();
            int orientation = manager.getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) { // 纵向滚动
                //第一行设置上边距
                if (manager.getSpanSizeLookup().getSpanGroupIndex(index, spanCount) == 0) {
                    // Only the first span group gets a top gap, while every item gets a bottom
                    // gap, so the space above the first row matches the space between rows.
                    outRect.top = topBottom;
                }
                //设置底边间距
                outRect.bottom = topBottom;
                //占满一行
                if (lp.getSpanSize() == spanCount) {
                    // An item spanning the whole row needs no split and takes the full gap on both
                    // sides.
                    outRect.left = leftRight;
                    outRect.right = leftRight;
                } else {
                    //[spanCount-lp.getSpanIndex()]/spanCount 保证每个Item的leftRight能够保持一致
                    outRect.left = (int) ((float) (spanCount - lp.getSpanIndex()) / (float) spanCount * leftRight);
                    // The two sides add up to leftRight*(spanCount+1)/spanCount, which shares
                    // spanCount+1 equal gaps across a row; with spanCount 3 and leftRight 30, span
                    // indexes 0, 1 and 2 get left/right 30/10, 20/20 and 10/30, so both edges are
                    // 30 and each inner gap is 10+20=30.
                    outRect.right = (int) ((float) leftRight * (spanCount + 1) / (float) spanCount - outRect.left);
                }
            } else { // 横向滚动
                //第一列设置左边距
                if (manager.getSpanSizeLookup().getSpanGroupIndex(index, spanCount) == 0) {
                    outRect.left = leftRight;
                }
                //设置右边间距
                outRect.right = leftRight;
                //占满一列
                if (lp.getSpanSize() == spanCount) {
                    outRect.top = topBottom;
                    outRect.bottom = topBottom;
                } else {
                    //[spanCount-lp.getSpanIndex()]/spanCount 保证每个Item的topBottom能够保持一致
                    outRect.top = (int) ((float) (spanCount - lp.getSpanIndex()) / (float) spanCount * topBottom);
                    // Same split as the vertical case, applied to top and bottom across the spans
                    // of a horizontal grid.
                    outRect.bottom = (int) ((float) topBottom * (spanCount + 1) / (float) spanCount - outRect.top);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
