/*
 * Draws one dashed line through the middle of the view, horizontal or vertical, with dash length,
 * gap, thickness, colour and orientation read from XML attributes; setBgColor later recolours the
 * line and redraws.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velbevo.book.R;

public class DividerView extends View {
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint mPaint;
    private int orientation;

    public DividerView(Context context) {
        this(context,null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int radius;
        int space;
        int edge;
        int colorLine;
        // Attributes are read by index, so their positions must match the order in
        // R.styleable.DividerView; the defaults are a 5px dash, a 5px gap, a 3px stroke, black and
        // horizontal.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        try {
            radius = a.getDimensionPixelSize(0, 5);
            space = a.getDimensionPixelSize(1, 5);
            edge = a.getDimensionPixelSize(2, 3);
            colorLine = a.getColor(3, Color.BLACK);
            orientation = a.getInt(4, ORIENTATION_HORIZONTAL);
        } finally {
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(colorLine);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(edge);
        // Dash intervals alternate drawn and gap lengths: radius pixels on, then space pixels off.
        mPaint.setPathEffect(new DashPathEffect(new float[]{radius, space}, 0));
    }
    /**
     * Changes the colour of the line, not the view background.
     */
    public void setBgColor(int color){
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_HORIZONTAL){
            // Horizontal mode runs the line across the full width at half the height; vertical
            // mode runs it down the full height at half the width.
            float w = getHeight()*0.5f;
            canvas.drawLine(0, w, getWidth(), w, mPaint);
        }else{
            float w = getWidth() * 0.5f;
            canvas.drawLine(w, 0, w, getHeight(), mPaint);
        }
    }
}
