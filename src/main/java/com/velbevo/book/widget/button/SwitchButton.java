/*
 * Draws a two-state switch as a rounded track with a white knob, and keeps its state in one
 * checked flag. A click goes through performClick, which flips the flag via setChecked. setChecked
 * is the only method that assigns the flag, repaints and notifies the listener, so a disabled view
 * or an unchanged value does none of these.
 */
package com.velbevo.book.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：画一条圆角底轨和一个白色圆钮，打开时底轨为 checkColor、圆钮在右，关闭时底轨为灰色、圆钮在左。
 * 点击切换状态；状态真正改变时（点击或 setChecked）回调 OnCheckedChangeListener。
 * 控件禁用（setEnabled(false)）时既不响应点击，setChecked 也不改变状态。
 */
public class SwitchButton extends View {

    private static final int UNCHECKED_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int checkColor = 0xFFFF5151;
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a completed tap reaches performClick, which does the toggling.
        setClickable(true);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The equality check means the listener fires only on a real change; passing the current
        // value is a no-op.
        if (!isEnabled() || this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so an OnClickListener already reads the new
        // isChecked value, and the checked-change callback runs before it. When the view is
        // disabled, setChecked ignores the flip but super still runs.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 48 by 28 dp plus padding, e.g. 144 by 84 px at density 3; resolveSize
        // lets an EXACTLY or AT_MOST spec override it.
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // If the content area is narrower than it is tall, the two knob positions would be out of
        // order, so nothing is drawn.
        if (right - left < height) {
            return;
        }
        // 底轨
        track.set(left, top, right, bottom);
        paint.setColor(checked ? checkColor : UNCHECKED_COLOR);
        canvas.drawRoundRect(track, height / 2, height / 2, paint);
        // 圆钮
        float radius = height / 2 - height / 10;
        // The knob center sits half a height in from the active end, so it shares a center with
        // the track's rounded cap. Its radius is 0.4 of the height, leaving a ring of track around
        // it: at 84 px high, the radius is 33.6 px and the margin 8.4 px.
        float cx = checked ? right - height / 2 : left + height / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + height / 2, radius, paint);
    }
}
