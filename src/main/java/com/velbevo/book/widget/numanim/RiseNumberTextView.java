/*
 * Holds a start value, end value and duration set through chained calls. start builds a fresh
 * ValueAnimator between the two values that writes each frame's value as text. The end callback
 * writes the exact target value and then calls the end listener.
 */
package com.velbevo.book.widget.numanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/**
 * 数字滚动的 TextView：withNumber(起始值, 目标值) 后 start()，文字在 setDuration 的时间里从起始值变到目标值，
 * 结束时回调 EndListener。整数保持整数，小数最多两位。
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberBase {

    /**
     * The pattern "0.##" drops trailing zeros and keeps up to two decimals: 3.0 shows as 3 and
     * 3.456 as 3.46.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.##");

    private float fromNumber;
    private float toNumber;
    private long duration = 1000;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface EndListener {
        void onEndFinish();
    }

    @Override
    public RiseNumberTextView withNumber(int from, int to) {
        // Ints go through the float overload, so both forms share one path.
        return withNumber((float) from, (float) to);
    }

    @Override
    public RiseNumberTextView withNumber(float from, float to) {
        fromNumber = from;
        toNumber = to;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(fromNumber, toNumber);
        animator.setDuration(duration);
        // getAnimatedValue returns a Float, which DecimalFormat formats as a Number.
        animator.addUpdateListener(animation -> setText(FORMAT.format(animation.getAnimatedValue())));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so in that case too the text jumps to
                // the target and the listener fires.
                setText(FORMAT.format(toNumber));
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }
}
