/*
 * Draws one line of text that scrolls sideways when it is wider than the view. A Timer started at
 * construction fires every 41 ms on its own thread, moves mOffsetX by mSpeed pixels and requests a
 * redraw. onDraw measures the text into mRect and draws it at that offset, or at x 0 if it fits.
 * Detaching cancels the timer.
 */
package com.velbevo.book.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

public class MarqueeTextView extends AppCompatTextView {

    private static final String TAG = "MarqueeTextView";
    private static final int PFS = 24;

    private String mText = "";
    private int mOffsetX = 0;
    private int mSpeed = -10;
    private Rect mRect = new Rect();
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTimerTask = new MyTimerTask();
        mTimer.schedule(mTimerTask, 0, 41);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mText = getText().toString();
        TextPaint textPaint = this.getPaint();
        textPaint.setColor(this.getCurrentTextColor());
        textPaint.getTextBounds(mText, 0, mText.length(), mRect);

        // Half the text height minus the descent; added to half the view height, it gives a
        // baseline that centres the glyphs vertically.
        float y = (-textPaint.ascent() + textPaint.descent()) / 2 - textPaint.descent();
        if (mRect.right < this.getWidth()) {
            canvas.drawText(mText, 0, this.getHeight() / 2 + y, textPaint);
        } else {
            canvas.drawText(mText, mOffsetX, this.getHeight() / 2 + y, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mRect.right < getWidth()) return;
            // Example with speed -10, bounds right 300 and no padding: the offset steps 0, -10 …
            // -310, then resets to 0 and goes on at -10. A positive speed instead wraps from past
            // paddingLeft back to -300.
            if (mOffsetX < (-mRect.right - getPaddingRight())) {
                mOffsetX = getPaddingLeft();
            } else if (mOffsetX > getPaddingLeft()) {
                mOffsetX = -mRect.right;
            }
            mOffsetX += mSpeed;
            postInvalidate();
        }

    }

}
