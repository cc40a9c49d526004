/*
 * Draws a track with a gradient progress segment and a round thumb, plus a value bubble while
 * dragging, and turns finger positions into a float progress kept between min and max.
 * setProgress, setmMax, ConfigBuilder.build and a drag through moveTo all change progress via
 * setProgress, which clamps the value and invalidates. onDraw maps progress back to an x position
 * through thumbX. The track is inset by the bubble radius on each side, so the bubble stays inside
 * the view.
 */
package com.velbevo.book.widget.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带气泡的拖动条：底轨为 trackColor，已走过的一段按 colors 渐变，圆形滑块为 colors 的最后一色；
 * 拖动时滑块上方的气泡显示当前进度。进度在 min 到 max 之间（getConfigBuilder 一次设定，或 setmMax/setProgress）。
 * 拖动中回调 onProgressChanged，松手时先回调 getProgressOnActionUp 再回调 getProgressOnFinally。
 */
public class KBubbleSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min = 0;
    // the reader's brightness bar sets no max by day: its scale is the screen's, 0 to 255
    private float max = 255;
    /**
     * A float, so a drag can land between integers. getProgress and the listener's int argument
     * round it.
     */
    private float progress;
    private int trackColor = 0xFFDDDDDD;
    /**
     * Holds at least two colors, since LinearGradient needs two or more. The last one also colors
     * the thumb and the bubble.
     */
    private int[] colors = {0xFFFF5151, 0xFFFF5151};
    private boolean shadowLayer = true;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public KBubbleSeekBar(Context context) {
        this(context, null);
    }

    public KBubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        // 气泡的阴影要软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setmMax(int max) {
        this.max = max;
        // Clamps the current progress into the new range: a progress of 200 with a new max of 100
        // becomes 100.
        setProgress(progress);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // A single color is doubled to give the gradient its two stops. A null or empty array
            // is ignored.
            this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            invalidate();
        }
    }

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        invalidate();
    }

    /**
     * 气泡下是否画阴影。
     */
    public void setShadowLayer(boolean shadowLayer) {
        this.shadowLayer = shadowLayer;
        invalidate();
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float bubbleRadius() {
        return 14 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room above the thumb for the bubble's full diameter, plus one and a half thumb
        // diameters. At density 2 that is 56 + 48 = 104 px plus vertical padding. The width takes
        // whatever the parent allows.
        int height = (int) (bubbleRadius() * 2 + thumbRadius() * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + bubbleRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - bubbleRadius();
    }

    private float thumbX() {
        // When max is not above min, the fraction is 0, so the thumb sits at the left end instead
        // of dividing by zero or a negative range.
        float fraction = max > min ? (progress - min) / (max - min) : 0;
        // Example at density 2 on a 400 px wide view without padding: the track runs from 28 to
        // 372 px. Progress 128 of 0 to 255 is a fraction of about 0.502, which puts the thumb near
        // x 200.7.
        return trackLeft() + (trackRight() - trackLeft()) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's centre line sits one and a half thumb radii above the bottom padding,
        // leaving half a radius below the thumb.
        float cy = getHeight() - getPaddingBottom() - thumbRadius() * 1.5f;
        float x = thumbX();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        // The shader is cleared before the plain track and again after the gradient segment,
        // because a shader takes the place of the paint's color.
        paint.setShader(null);
        paint.setColor(trackColor);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, paint);
        // At the minimum the segment would have zero length, so it is skipped.
        if (x > trackLeft()) {
            paint.setShader(new LinearGradient(trackLeft(), cy, x, cy, colors, null, Shader.TileMode.CLAMP));
            canvas.drawLine(trackLeft(), cy, x, cy, paint);
            paint.setShader(null);
        }
        int thumbColor = colors[colors.length - 1];
        paint.setColor(thumbColor);
        canvas.drawCircle(x, cy, thumbRadius(), paint);
        if (dragging) {
            // The bubble sits directly above the thumb, its bottom touching the thumb's top.
            float bubbleY = cy - thumbRadius() - bubbleRadius();
            if (shadowLayer) {
                paint.setShadowLayer(2 * density, 0, density, 0x55000000);
            }
            canvas.drawCircle(x, bubbleY, bubbleRadius(), paint);
            // Cleared right after the bubble, so the shadow does not fall on the thumb and the
            // track in the next frame.
            paint.clearShadowLayer();
            // The ascent is negative, so shifting the baseline by half of ascent plus descent
            // centres the digits on the bubble's centre.
            canvas.drawText(String.valueOf(getProgress()), x, bubbleY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the horizontal drag once the thumb is
                // touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                if (listener != null) {
                    // Both callbacks get the same rounded and raw values, and a CANCEL reports the
                    // end of the drag the same way as an UP.
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        // Example: x = 200 on the 28 to 372 px track gives (200 - 28) / 344 = 0.5. With a 0 to 255
        // range, progress becomes 127.5, reported as 128. Touches past either end clamp to 0 or 1.
        float fraction = width > 0 ? (x - trackLeft()) / width : 0;
        setProgress(min + (max - min) * Math.max(0, Math.min(1, fraction)));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
        }
    }

    /**
     * 一次设定范围和进度：getConfigBuilder().min(..).max(..).progress(..).build()。
     */
    public class ConfigBuilder {
        /**
         * These start as the bar's values at the moment getConfigBuilder is called, so any setter
         * left out keeps the current value.
         */
        private float cMin = min;
        private float cMax = max;
        private float cProgress = progress;

        public ConfigBuilder min(float min) {
            cMin = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            cMax = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            cProgress = progress;
            return this;
        }

        public void build() {
            // The range is stored before setProgress, so the clamp uses the new bounds.
            min = cMin;
            max = cMax;
            setProgress(cProgress);
        }
    }
}
