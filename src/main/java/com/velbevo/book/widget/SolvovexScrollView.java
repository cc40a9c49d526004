/*
 * ScrollView that passes every scroll change, with itself and the new and previous offsets, to one
 * optional listener.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置交给 OnSolvovexScrollListener 的 ScrollView。
 */
public class SolvovexScrollView extends ScrollView {

    private OnSolvovexScrollListener onSolvovexScrollListener;

    public SolvovexScrollView(Context context) {
        super(context);
    }

    public SolvovexScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSolvovexScrollListener {
        void onSolvovexScrollChanged(SolvovexScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public void setOnSolvovexScrollListener(OnSolvovexScrollListener listener) {
        this.onSolvovexScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the ScrollView finishes its own handling before the listener sees
        // the offsets. With no listener set, the changes are only handled by the ScrollView
        // itself.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onSolvovexScrollListener != null) {
            onSolvovexScrollListener.onSolvovexScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
