/*
 * Drives an automatic page turn that slides the next page down over the current one from top to
 * bottom, with a shadow band at its lower edge. startAnim resets progress and starts the scroller
 * for a fixed duration; each drawMove reads the scroller's elapsed time, grows the revealed strip
 * in proportion, and draws the current page, that strip of the next page and the shadow. Only the
 * NEXT direction animates; any other direction draws the current page. drawStatic shows the next
 * page when idle, or the current one after a cancel.
 */
package com.velbevo.book.app.read.weyue.widget.animation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 描述：覆盖翻页效果
 * */
public class AutoScrollCoverPageAnim extends HorizonPageAnim {
    //自动滚动一页所用的时间
    private int speedTime = 10000;
    // 阴影的大小
    private final static int SHADOW_SIZE = 13;
    //两页之间的阴影。
    private GradientDrawable mBackShadowDrawableLR;
    //已经过去的时间
    int passTime = 0;
    //绘制用的角标
    private Rect mSrcRect, mDestRect;

    public AutoScrollCoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        // The source rect starts with zero height; drawMove grows its bottom edge as time passes.
        mSrcRect = new Rect(0, 0, mViewWidth, 0);
        mDestRect = new Rect(0, 0, mViewWidth, mViewHeight);
        mBackShadowDrawableLR = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x66000000, 0});
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isCancel && mCurBitmap != null && !mCurBitmap.isRecycled()) {
            mNextBitmap = mCurBitmap.copy(getBitmapConfig(), true);
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        } else {
            if (mNextBitmap != null && !mNextBitmap.isRecycled())
                canvas.drawBitmap(mNextBitmap, 0, 0, null);
        }
    }

    @Override
    public void drawMove(Canvas canvas) {
        if (mNextBitmap == null || mCurBitmap == null
                || mNextBitmap.isRecycled() || mCurBitmap.isRecycled()) {
            return;
        }
        switch (mDirection) {
            case NEXT:
                int time = mScroller.timePassed();
                // Elapsed time over duration scales the height: 5000 ms of 10000 on a 2000-pixel
                // view gives a bottom of 1000.
                mSrcRect.bottom = (int) ((float) time / speedTime * mViewHeight);
                // Making source and destination the same rect draws the top strip of the next page
                // unscaled, at the same place it sits on the page.
                mDestRect = mSrcRect;
                //获取已过去的时间。
                passTime = time;

                // 先画底下
                canvas.drawBitmap(mCurBitmap, 0, 0, null);
                // 再画上面
                canvas.drawBitmap(mNextBitmap, mSrcRect, mDestRect, null);
                addShadow(mSrcRect.bottom, canvas);
                break;
            default:
                isRunning = false;
                if (isRunning) {
                    if (bitmap != null && !bitmap.isRecycled())
                        canvas.drawBitmap(bitmap, 0, 0, null);
                } else {
                    canvas.drawBitmap(mCurBitmap, 0, 0, null);
                }
                break;
        }
    }

    /**
     * 在指定位置绘制阴影
     */
    public void addShadow(int mCornerX, Canvas canvas) {
        mBackShadowDrawableLR.setBounds(0, mCornerX, mScreenWidth, mCornerX + SHADOW_SIZE);
        mBackShadowDrawableLR.draw(canvas);
    }

    @Override
    public void startAnim() {
        // Progress fields are reset so a new run starts from an empty strip rather than where the
        // last one stopped.
        passTime = 0;
        mSrcRect.bottom = 0;
        //直接从按压位置开始滚到底即可
        mScroller.startScroll(0, (int) mTouchY, 0, mViewHeight, speedTime);
    }
}
