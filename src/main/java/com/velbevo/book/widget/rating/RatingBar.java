/*
 * Draws five stars, filled gold or grey, and turns a touch into a whole-number rating from 1 to 5.
 * onMeasure sizes the bar as five square cells. onTouchEvent maps the finger's x position to a
 * cell, stores it in rating and calls invalidate. onDraw then lights every star whose index is
 * below rating. The rating starts at 0, so every star is grey until the first touch, and the
 * listener fires only when the value changes.
 */
package com.velbevo.book.widget.rating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：手指按下或划过第 n 颗星时，前 n 颗星点亮，并回调 OnRatingChangeListener(n)。
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int STAR_ON = 0xFFFFB400;
    private static final int STAR_OFF = 0xFFDDDDDD;

    /**
     * One paint and one path serve every star on every draw, and the path is reset per star, so
     * onDraw creates no objects.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Holds whole numbers only, 0 before any touch and then 1 to 5, even though it is a float.
     */
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingValue);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star cell is 28 dp square. At density 2 that is 56 px, so the wanted width is 280
        // px plus horizontal padding, which resolveSize may then adjust to the parent's spec.
        int starSize = (int) (28 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Returning true for DOWN is what keeps MOVE events coming. UP and CANCEL are also
            // consumed, while other actions, such as a second pointer, go back unhandled.
            return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        }
        float starWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        // A bar with no room between its paddings would divide by zero below, so the touch is
        // consumed and ignored.
        if (starWidth <= 0) {
            return true;
        }
        // Example with 300 px of content width, so 60 px per star: x = 130 gives 2.16, truncated
        // to 2, plus 1 is star 3. x = -10 truncates toward zero to 0 and gives 1, and x = 310
        // gives 6, which the clamp brings back to 5.
        int touched = (int) ((event.getX() - getPaddingLeft()) / starWidth) + 1;
        touched = Math.max(1, Math.min(STAR_COUNT, touched));
        if (touched != rating) {
            rating = touched;
            invalidate();
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(rating);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller of cell width and content height sets the size, so a star never spills out
        // of its cell, and it keeps a 10% margin.
        float radius = Math.min(starWidth, height) / 2 * 0.9f;
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + starWidth * i + starWidth / 2;
            star.reset();
            // 五角星：外顶点与内顶点交替，从正上方开始
            for (int k = 0; k < 10; k++) {
                double angle = Math.PI / 5 * k - Math.PI / 2;
                // Inner corners sit at 40% of the outer radius, which sets how sharp the points
                // are. Steps of 36 degrees close the ten points into one shape.
                float r = k % 2 == 0 ? radius : radius * 0.4f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // A rating of 3 lights stars 0, 1 and 2.
            paint.setColor(i < rating ? STAR_ON : STAR_OFF);
            canvas.drawPath(star, paint);
        }
    }
}
