/*
 * Draws the part of a bitmap that a ZoomState's zoom and pan select, scaled to fill the view. The
 * view observes the state, so each notification from it leads to invalidate and a fresh onDraw.
 * onDraw centres a source rectangle on the pan point, sizes it as the view divided by the zoom,
 * and clips it to the bitmap while moving the destination edges by the same amount.
 */
package com.velbevo.book.app.read.weyue.widget.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 按 ZoomState 显示图片的一部分；状态变化时重画
 */
public class ImageZoomView extends View implements Observer {

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mRectSrc = new Rect();
    private final Rect mRectDst = new Rect();
    private Bitmap mBitmap;
    private ZoomState mState;

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public Bitmap getImage() {
        return mBitmap;
    }

    public void setZoomState(ZoomState state) {
        if (mState != null) {
            mState.deleteObserver(this);
        }
        mState = state;
        // Passing null throws a NullPointerException here, after the old state has already been
        // detached.
        mState.addObserver(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // These checks keep the divisions below from using a zero width, height or zoom.
        if (mBitmap == null || mState == null || getWidth() == 0 || getHeight() == 0 || mState.getZoom() <= 0) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        // The quotient compares the bitmap's shape with the view's: a 2000x1000 bitmap in a
        // 1000x1000 view gives 2.
        float aspectQuotient = ((float) bitmapWidth / bitmapHeight) / ((float) viewWidth / viewHeight);
        // Multiplying by viewWidth / bitmapWidth turns the state's zoom into screen pixels per
        // bitmap pixel.
        float zoomX = mState.getZoomX(aspectQuotient) * viewWidth / bitmapWidth;
        float zoomY = mState.getZoomY(aspectQuotient) * viewHeight / bitmapHeight;

        // Example: panX 0.5, bitmap 2000 wide, view 1000 wide and zoomX 1 give left 1000 - 500 =
        // 500 and right 1500.
        mRectSrc.left = (int) (mState.getPanX() * bitmapWidth - viewWidth / (zoomX * 2));
        mRectSrc.top = (int) (mState.getPanY() * bitmapHeight - viewHeight / (zoomY * 2));
        mRectSrc.right = (int) (mRectSrc.left + viewWidth / zoomX);
        mRectSrc.bottom = (int) (mRectSrc.top + viewHeight / zoomY);
        mRectDst.set(0, 0, viewWidth, viewHeight);

        // 源区域超出图片的部分裁掉，目标区域按比例收回
        if (mRectSrc.left < 0) {
            // Example: left -100 at zoomX 2 moves the destination's left edge 200 pixels inward,
            // so the bitmap's edge lines up with that edge.
            mRectDst.left += -mRectSrc.left * zoomX;
            mRectSrc.left = 0;
        }
        if (mRectSrc.right > bitmapWidth) {
            mRectDst.right -= (mRectSrc.right - bitmapWidth) * zoomX;
            mRectSrc.right = bitmapWidth;
        }
        if (mRectSrc.top < 0) {
            mRectDst.top += -mRectSrc.top * zoomY;
            mRectSrc.top = 0;
        }
        if (mRectSrc.bottom > bitmapHeight) {
            mRectDst.bottom -= (mRectSrc.bottom - bitmapHeight) * zoomY;
            mRectSrc.bottom = bitmapHeight;
        }
        canvas.drawBitmap(mBitmap, mRectSrc, mRectDst, mPaint);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification redraws the view, whatever data it carries.
        invalidate();
    }
}
