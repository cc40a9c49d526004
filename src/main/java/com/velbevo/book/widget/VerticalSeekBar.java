/*
 * Custom view that draws one thumb and maps its position to an integer progress from 0 to
 * maxProgress. setProgress clamps the value and redraws. onDraw turns progress into an offset
 * along the thumb's travel, and onTouchEvent turns the touch coordinate back into progress through
 * moveTo. Start, change and stop are reported to an optional listener. The thumb's size comes from
 * its bitmap; without one it is a 24 dp gray rounded square.
 */
package com.velbevo.book.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 目录的快速滑块：只画一个滑块图（setThumb），滑块在控件里的位置对应 progress / maxProgress，
 * 竖向（默认）时 0 在顶、maxProgress 在底，横向时 0 在左。拖动滑块改变进度，
 * 按下、拖动、松手分别回调 SlideChangeListener 的 onStart / onProgress / onStop。
 */
public class VerticalSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int orientation = LinearLayout.VERTICAL;
    private int maxProgress = 100;
    private int progress;
    private Bitmap thumb;
    private SlideChangeListener listener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SlideChangeListener {
        void onStart(VerticalSeekBar slideView, int progress);

        void onProgress(VerticalSeekBar slideView, int progress);

        void onStop(VerticalSeekBar slideView, int progress);
    }

    public void setOnSlideChangeListener(SlideChangeListener listener) {
        this.listener = listener;
    }

    /**
     * LinearLayout.VERTICAL 或 LinearLayout.HORIZONTAL。
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setThumb(int resId) {
        thumb = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // The current progress is clamped again, so a lower maximum pulls it down: progress 80
        // with a new maximum of 50 becomes 50.
        setProgress(progress);
    }

    public void setProgress(int progress) {
        // A negative maximum is treated as 0, so progress always ends up between 0 and
        // max(maxProgress, 0).
        this.progress = Math.max(0, Math.min(progress, Math.max(maxProgress, 0)));
        invalidate();
    }

    private boolean vertical() {
        return orientation == LinearLayout.VERTICAL;
    }

    private int thumbWidth() {
        // onDraw and the touch mapping use the same default size, so they agree when no bitmap is
        // set.
        return thumb != null ? thumb.getWidth() : (int) (24 * getResources().getDisplayMetrics().density);
    }

    private int thumbHeight() {
        return thumb != null ? thumb.getHeight() : (int) (24 * getResources().getDisplayMetrics().density);
    }

    /**
     * 滑块可移动的距离（像素）。
     */
    private int range() {
        // Travel is the view length minus the thumb length, so the thumb stays fully inside at
        // both ends; height 600 with a 60 px thumb gives 540.
        return vertical() ? getHeight() - thumbHeight() : getWidth() - thumbWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: range 540 with progress 25 of 100 gives an offset of 135 px. A maximum of 0
        // keeps the thumb at the start.
        float offset = maxProgress > 0 ? (float) range() * progress / maxProgress : 0;
        // The thumb is centered across the short axis and placed by offset along the long one.
        float left = vertical() ? (getWidth() - thumbWidth()) / 2f : offset;
        float top = vertical() ? offset : (getHeight() - thumbHeight()) / 2f;
        if (thumb != null) {
            canvas.drawBitmap(thumb, left, top, paint);
        } else {
            paint.setColor(Color.GRAY);
            canvas.drawRoundRect(left, top, left + thumbWidth(), top + thumbHeight(), thumbWidth() / 4f, thumbWidth() / 4f, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as a scrolling list from taking over the gesture during the
                // drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStart(this, progress);
                }
                // A press jumps the thumb to the touch point right after onStart, so onProgress
                // can fire during the same down event.
                moveTo(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStop(this, progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(MotionEvent event) {
        int range = range();
        // A view no longer than its thumb has no travel, and range is the divisor below, so such
        // touches change nothing.
        if (range <= 0) {
            return;
        }
        float pos = vertical() ? event.getY() - thumbHeight() / 2f : event.getX() - thumbWidth() / 2f;
        // The touch is measured from the thumb's center and clamped to 0..range before scaling.
        // Example: range 540, maximum 100, touch y 300 with a 60 px thumb gives pos 270 and
        // progress 50.
        int newProgress = Math.round(Math.max(0, Math.min(range, pos)) * maxProgress / range);
        // onProgress fires only when the rounded value changes, so small moves inside one step are
        // not reported.
        if (newProgress != progress) {
            setProgress(newProgress);
            if (listener != null) {
                listener.onProgress(this, progress);
            }
        }
    }
}
