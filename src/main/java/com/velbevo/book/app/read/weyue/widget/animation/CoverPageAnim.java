/*
 * Turns pages by covering, using two full-view bitmaps. For NEXT the current page slides left to
 * uncover mNextBitmap; for PRE mNextBitmap slides in from the left over mCurBitmap. Each slide is
 * drawn through a reused source/destination rect pair, with a 30-pixel shadow at the moving edge.
 */
package com.velbevo.book.app.read.weyue.widget.animation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 覆盖翻页：上面的一页随手指移开或盖上，边缘带阴影
 */
public class CoverPageAnim extends HorizonPageAnim {

    private Rect mSrcRect, mDestRect;
    private GradientDrawable mBackShadowDrawableLR;

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mSrcRect = new Rect(0, 0, mViewWidth, mViewHeight);
        mDestRect = new Rect(0, 0, mViewWidth, mViewHeight);
        int[] mBackShadowColors = new int[]{0x66000000, 0x00000000};
        mBackShadowDrawableLR = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isCancel) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        }
    }

    @Override
    public void drawMove(Canvas canvas) {
        switch (mDirection) {
            case NEXT:
                // Width of the current page still on screen. Starting at x=900 on a 1080-wide view
                // and dragging to 600 leaves 1080-900+600=780; dragging right past the start is
                // capped at full width.
                int dis = (int) (mViewWidth - mStartX + mTouchX);
                if (dis > mViewWidth) {
                    dis = mViewWidth;
                }
                //计算bitmap截取的区域
                mSrcRect.left = mViewWidth - dis;
                //计算bitmap在canvas显示的区域
                mDestRect.right = dis;
                canvas.drawBitmap(mNextBitmap, 0, 0, null);
                canvas.drawBitmap(mCurBitmap, mSrcRect, mDestRect, null);
                addShadow(dis, canvas);
                break;
            default:
                mSrcRect.left = (int) (mViewWidth - mTouchX);
                mDestRect.right = (int) mTouchX;
                canvas.drawBitmap(mCurBitmap, 0, 0, null);
                canvas.drawBitmap(mNextBitmap, mSrcRect, mDestRect, null);
                // No shadow at x 0, where the incoming page is still fully off screen.
                if (mTouchX > 0) {
                    addShadow((int) mTouchX, canvas);
                }
                break;
        }
    }

    /**
     * 添加阴影
     */
    public void addShadow(int left, Canvas canvas) {
        // A 30-pixel strip just right of the moving edge, shaded by the left-to-right gradient
        // built in the constructor.
        mBackShadowDrawableLR.setBounds(left, 0, left + 30, mScreenHeight);
        mBackShadowDrawableLR.draw(canvas);
    }

    @Override
    public void startAnim() {
        super.startAnim();
        int dx = 0;
        switch (mDirection) {
            case NEXT:
                if (isCancel) {
                    int dis = (int) ((mViewWidth - mStartX) + mTouchX);
                    if (dis > mViewWidth) {
                        dis = mViewWidth;
                    }
                    // A cancel restores the page by the hidden amount, for example 1080-780=300.
                    dx = mViewWidth - dis;
                } else {
                    // Finishing with touch 600 and start 900 gives dx=-780; the scroll ends at
                    // x=-180, where drawMove's visible width becomes 0.
                    dx = (int) -(mTouchX + (mViewWidth - mStartX));
                }
                break;
            default:
                if (isCancel) {
                    // For PRE the edge is mTouchX itself: a cancel returns it to 0, and finishing
                    // carries it to full width.
                    dx = (int) -mTouchX;
                } else {
                    dx = (int) (mViewWidth - mTouchX);
                }
                break;
        }

        //滑动速度保持一致
        int duration = (400 * Math.abs(dx)) / mViewWidth;
        mScroller.startScroll((int) mTouchX, 0, dx, 0, duration);
    }
}
