/*
 * RecyclerView that grows with its items but measures no taller than half the screen height.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度随条目增长、最多占屏幕一半高的 RecyclerView（弹窗里的列表，条目多时在框内滚动）。
 */
public class MaxLimitRecyclerView extends RecyclerView {

    public MaxLimitRecyclerView(Context context) {
        super(context);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Recomputed on every measure, so the bound follows changes in screen size, and the
        // parent's height spec is discarded. Example: a 2400 px tall screen gives a 1200 px limit.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
