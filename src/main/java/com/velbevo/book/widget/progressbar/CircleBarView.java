/*
 * Keeps a sweep angle from 0 to 360 derived from progress and max; onDraw paints a full background
 * ring plus an arc of that sweep starting at the top. setProgressNum computes the target angle and
 * either applies it at once or animates the current angle to it, cancelling any earlier animation.
 * setMaxNum re-applies the stored progress without animation.
 */
package com.velbevo.book.widget.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从顶部顺时针画出 progress / max 的进度弧，弧的颜色随进度从起始色渐变到结束色。
 * setProgressNum(进度, 毫秒) 的时间大于 0 时，弧从当前进度动画过渡到新进度。
 */
public class CircleBarView extends View {

    private static final int BG_COLOR = 0xFFE5E5E5;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final LinearGradientUtil gradientUtil = new LinearGradientUtil(0xFFFFA07A, 0xFFFF5151);
    private float maxNum = 100;
    private float progressNum;
    private float sweepAngle;
    private ValueAnimator animator;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(BG_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
        setProgressNum(progressNum, 0);
    }

    public void setProgressNum(float progressNum, int time) {
        this.progressNum = progressNum;
        // Progress 30 of a max of 100 gives 108 degrees. Negative progress gives 0. A max of 0 or
        // below, or progress at or past the max, gives a full 360.
        float target = maxNum <= 0 || progressNum >= maxNum ? 360f : 360f * Math.max(progressNum, 0) / maxNum;
        if (animator != null) {
            // Cancelling first stops an older animation from writing sweepAngle after this call.
            animator.cancel();
        }
        if (time <= 0) {
            sweepAngle = target;
            invalidate();
            return;
        }
        // Starting from the current sweepAngle lets a new animation continue from wherever the
        // previous one stopped.
        animator = ValueAnimator.ofFloat(sweepAngle, target);
        animator.setDuration(time);
        animator.addUpdateListener(animation -> {
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // A square too small to hold the stroke width, so nothing is drawn.
        if (size <= 2 * half) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The oval is inset by half the stroke, so the stroke, which is centered on the path,
        // stays inside the square. E.g. for 100 by 80 px with no padding and a 6 px stroke: size
        // is 80, left is 10, and the oval runs from 13 to 87 horizontally.
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // The color comes from gradientUtil at sweepAngle / 360, a fraction from 0 to 1.
        progressPaint.setColor(gradientUtil.getColor(sweepAngle / 360f));
        // -90 degrees is twelve o'clock, because Canvas angles start at three o'clock and grow
        // clockwise.
        canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);
    }
}
