/*
 * Draws a horizontal line with seven evenly spaced ticks and a green round thumb, and turns
 * touches into a step index. While a finger is down the thumb follows it freely; on release or
 * cancel the x position is rounded to the nearest step, stored and passed to the listener.
 * setDefaultPosition sets the step from code without calling the listener.
 */
package com.velbevo.book.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字号选择条：一条横线上等距的若干档，圆形滑块停在当前档。点按或拖动选档，松手时滑块吸附到最近的一档，
 * 所选的档（从 0 起）报告给 OnChangeCallbackListener。
 */
public class FontSizeView extends View {

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }

    /**
     * 档数，对应字号页的 1、3、5 三个刻度位置（0-6）
     */
    private static final int STEPS = 7;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp in pixels; it also insets both ends of the track and sets the tick length.
     */
    private final float radius;
    private int position;
    /**
     * -1 means no drag is in progress, so onDraw places the thumb at the stored step.
     */
    private float thumbX = -1;
    private OnChangeCallbackListener listener;

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 10 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        thumbPaint.setColor(Color.parseColor("#07AC46"));
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        this.listener = listener;
    }

    public void setDefaultPosition(int position) {
        this.position = Math.max(0, Math.min(STEPS - 1, position));
        thumbX = -1;
        invalidate();
    }

    private float stepX(int step) {
        // Step x runs from radius to width minus radius; with width 200 and radius 10, step 3
        // lands at 10 + 180 * 3 / 6 = 100.
        return radius + (getWidth() - 2 * radius) * step / (STEPS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(stepX(0), y, stepX(STEPS - 1), y, linePaint);
        for (int i = 0; i < STEPS; i++) {
            canvas.drawLine(stepX(i), y - radius / 2, stepX(i), y + radius / 2, linePaint);
        }
        canvas.drawCircle(thumbX < 0 ? stepX(position) : thumbX, y, radius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch x is clamped to the track so the thumb never leaves either end.
        float x = Math.max(stepX(0), Math.min(stepX(STEPS - 1), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                thumbX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounded distance in step widths: with the sizes above, x = 45 gives (45 - 10) /
                // 30 = 1.17, so step 1.
                position = Math.round((x - stepX(0)) / (stepX(1) - stepX(0)));
                thumbX = -1;
                invalidate();
                if (listener != null) {
                    listener.onChangeListener(position);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
