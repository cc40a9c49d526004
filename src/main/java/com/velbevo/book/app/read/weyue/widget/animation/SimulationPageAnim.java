package com.velbevo.book.app.read.weyue.widget.animation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 仿真翻页的简化画法：翻起的一页像覆盖翻页一样移开，翻起处画出纸背（一条变暗的窄边）和较深的阴影
 */
public class SimulationPageAnim extends CoverPageAnim {

    private final Rect mBackRect = new Rect();
    private final GradientDrawable mFoldShadow;

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0x88000000, 0x00000000});
    }

    @Override
    public void drawMove(Canvas canvas) {
        super.drawMove(canvas);
        int edge;
        if (mDirection == Direction.NEXT) {
            edge = (int) Math.min(mViewWidth, mViewWidth - mStartX + mTouchX);
        } else {
            edge = (int) mTouchX;
        }
        // 纸背：翻起处左侧一条窄边
        int back = Math.min(edge, (mViewWidth - edge) / 4);
        if (back > 0) {
            mBackRect.set(edge - back, 0, edge, mViewHeight);
            mFoldShadow.setBounds(mBackRect);
            mFoldShadow.draw(canvas);
        }
    }
}
