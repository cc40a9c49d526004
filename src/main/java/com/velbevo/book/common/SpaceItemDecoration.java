/*
 * Adds mSpace around each RecyclerView item on the left, right and bottom, and above only the
 * first item. Because only the first item gets a top gap, neighbouring items end up exactly one
 * mSpace apart, not two.
 */
package com.velbevo.book.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap size in pixels, applied to each side as a Rect offset.
     */
    int mSpace;

    public SpaceItemDecoration(int mSpace) {
        this.mSpace = mSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;

        // getChildAdapterPosition returns -1 for a view with no adapter position, so such a view
        // gets no top gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            // 只有第一个元素有上方空间
            outRect.top = mSpace;
        }
    }
}
