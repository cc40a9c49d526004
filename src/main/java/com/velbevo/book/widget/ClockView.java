/*
 * Draws a dashboard-style gauge: a white 270-degree track, a yellow sweep over it, a large centre
 * number, an hours label, a MIN label, a caption at the bottom and hour labels spaced around the
 * sweep. setValues splits a minute count into whole hours and leftover minutes, works out what
 * fraction of the track to fill, and starts two one-second animators. Their listeners write
 * mIncludedAngle and mAnimatorValue and call postInvalidate, so each frame onDraw rebuilds the
 * paints and draws arc, text and labels from those fields. setValues should run before the first
 * draw, because the labels use mAverage as a modulus and mMaxValue as a loop bound.
 */
package com.velbevo.book.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;

public class ClockView extends View {
    private float startAngle; // 开始角度
    private float endAngle; // 结束角度
    private float mAngle; // 总角度
    /**
     * Animated by setValues from 0 up to 270 times the fill fraction; drawArc and drawPointerText
     * both read it.
     */
    private float mIncludedAngle; // 当前角度
    private float mIncludedAngleOK = -1;
    private float mCurrentValue; // 当前值
    private int mMaxValue; // 最大值
    private int mMinValue; // 最小值
    private int mHourValue; // 小时数
    private int mAverage; // 刻度
    private Paint mArcPaint; // 画笔
    private Paint mTextPaint; // 画笔
    private Paint pointerPaint;// 指针画笔
    private float mStrokeWith = 15; // 弧线宽度
    private float centerX, centerY; // 坐标中心点
    private int mHeight, mWidth;
    private Paint.FontMetrics fontMetrics;
    /**
     * Centre number; animated from 0 up to the leftover minutes set by setValues.
     */
    private int mAnimatorValue;
    private String mDes = "";
    private int radiusDial; // 仪表盘圆环半径

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The track starts at 135 degrees (clockwise from three o'clock) and sweeps 270 to end at 45,
     * so the gap sits at the bottom.
     */
    public ClockView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startAngle = 135;
        endAngle = 45;
        mAngle = 270;
        mIncludedAngle = 0;
    }

    // 初始化画笔
    private void initPaint() {
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(Color.WHITE);
        mArcPaint.setStrokeJoin(Paint.Join.ROUND);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStyle(Paint.Style.STROKE);
        // Stroke width converted to pixels, for example 15dp at density 3 gives 45px.
        mArcPaint.setStrokeWidth(dp2px(mStrokeWith));

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#FF4A40"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        // 注意在此设置画笔字体大小，否则无法使用 Paint.FontMetrics 获取正确的属性值
        pointerPaint.setTextSize(AppUtils.getContext().getResources().getDimension(R.dimen.sp_10));
        pointerPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(Color.WHITE);
        fontMetrics = pointerPaint.getFontMetrics();
        // 圆环半径 = 控件宽高（减去内边距）中较小者的一半
        radiusDial = (Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        centerX = mWidth / 2;
        centerY = mHeight / 2;
        // Paints are rebuilt on every frame, which also resets mArcPaint to white, because drawArc
        // leaves it yellow after painting the sweep.
        initPaint();
        drawArc(canvas);
        drawText(canvas);
        drawPointerText(canvas);
    }


    private void drawText(Canvas canvas) {
        Rect bounds = new Rect();
        // 绘制中间值
        String middleStr = String.valueOf(mAnimatorValue);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(Color.WHITE);
        // Centre number at 85dp; its baseline sits a third of the text size below the centre so
        // the digits appear roughly centred.
        mTextPaint.setTextSize(dp2px(85));
        mTextPaint.getTextBounds(middleStr, 0, middleStr.length(), bounds);
        canvas.drawText(String.valueOf(mAnimatorValue), centerX,
                centerY + mTextPaint.getTextSize() / 3, mTextPaint);

        // Both label rows are placed from the 85dp size, so they must be computed before the text
        // size changes below.
        float textMiddleY = (float) (centerY + mTextPaint.getTextSize() * 0.75);
        float textTopY = (float) (centerY - mTextPaint.getTextSize() * 0.6);

        // 绘制 MIN
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(AppUtils.getContext().getResources().getDimension(R.dimen.sp_16));
        mTextPaint.getTextBounds("MIN", 0, "MIN".length(), bounds);
        canvas.drawText("MIN", centerX, textMiddleY, mTextPaint);

        // 绘制小时数 H
        String hour = mHourValue + "H";
        mTextPaint.setTextSize(AppUtils.getContext().getResources().getDimension(R.dimen.sp_24));
        mTextPaint.getTextBounds(hour, 0, hour.length(), bounds);
        canvas.drawText(hour, centerX, textTopY, mTextPaint);

        // 展示附加文字
        mTextPaint.setTextSize(AppUtils.getContext().getResources().getDimension(R.dimen.sp_12));
        mTextPaint.getTextBounds(mDes, 0, mDes.length(), bounds);
        // The caption's baseline sits one text size above the bottom edge.
        canvas.drawText(mDes, centerX, mHeight - mTextPaint.getTextSize(), mTextPaint);
    }

    private void drawArc(Canvas canvas) {
        // 定义的圆弧的形状和大小的界限
        RectF rectF = new RectF(mStrokeWith + dp2px(5), mStrokeWith + dp2px(5),
                getWidth() - mStrokeWith - dp2px(5), getHeight() - mStrokeWith);
        canvas.drawArc(rectF, // 弧线所使用的矩形区域大小
                startAngle, // 开始角度
                mAngle, // 扫过的角度
                false, // 是否使用中心
                mArcPaint); // 画笔

        // 绘制扫描区域
        mArcPaint.setColor(Color.parseColor("#fdc405"));
        // With a zero current value the sweep is drawn empty, even though setValues animated a
        // nonzero angle.
        canvas.drawArc(rectF, startAngle,
                mCurrentValue == 0 ? 0 : mIncludedAngle, false, mArcPaint);
    }

    private void drawPointerText(Canvas canvas) {
        canvas.save();
        try {
            // 计算当前扫过的格数
            pointerPaint.setStrokeWidth(1);
            // mLineCount is how many steps the sweep angle is split into: mMaxValue once the value
            // reaches the maximum, otherwise the value itself (1 if zero), since max - (max - x)
            // is x.
            float mLineCount = 0f;
            float mLineLength = mCurrentValue;
            if (mLineLength >= mMaxValue) {
                mLineCount = mMaxValue;
            } else {
                mLineLength = mCurrentValue == 0 ? 1 : mCurrentValue;
                mLineCount = mMaxValue - (mMaxValue - mLineLength);
            }
            // Turns the canvas so that a label drawn straight above the centre lands near the arc
            // start at the lower left.
            canvas.rotate(-130, centerX, centerY);
            for (int i = 0; i <= mMaxValue; i++) {
                // Only every mAverage-th step gets a label: "0" for the first, then for example 3H
                // and 6H with mAverage 3.
                if (i % mAverage == 0) {
                    String numText;
                    if (i == 0) {
                        numText = 0 + "";
                    } else {
                        numText = i + "H";
                    }
                    canvas.drawText(numText,
                            // 第二个参数x是文本水平起点的坐标值（注意：这里的数值是以圆心为准计算的），
                            centerX - pointerPaint.measureText(numText) / 2,
                            centerY - centerX + dp2px(37),
                            pointerPaint);
                }
                // Each step turns by the sweep divided by mLineCount, so after mLineCount steps
                // the labels reach the end of the sweep; with a 45-degree sweep and mLineCount 2
                // each step is 22.5 degrees, and later steps carry on past the sweep.
                canvas.rotate(mIncludedAngle / mLineCount, centerX, centerY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            canvas.restore();
        }
    }

    private void setAnimation(float last, float current, float includedAngle,
                              int duration) {
        // Animates the sweep angle from last to current over the duration, redrawing on each
        // update.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(duration);
        progressAnimator.setTarget(mIncludedAngle);
        progressAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mIncludedAngle = (float) animation.getAnimatedValue();
                        postInvalidate();
                    }
                });
        progressAnimator.start();

        // Runs the centre number linearly from its current value, which setValues resets to 0, up
        // to the leftover minutes.
        ValueAnimator rvalueAnimator = ValueAnimator.ofInt(mAnimatorValue, mMinValue);
        rvalueAnimator.setDuration(duration);
        rvalueAnimator.setInterpolator(new LinearInterpolator());
        rvalueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mAnimatorValue = (int) animation.getAnimatedValue();
                        postInvalidate();
                    }
                });
        rvalueAnimator.start();
    }

    /**
     * 参数设置
     *
     * @param maxValue     最大值
     * @param currentValue 当前值
     * @param average      刻度数
     * @param des          结果文字展示
     */
    public void setValues(int type, int maxValue, int curMinValue, float currentValue,
                          int average, String des) {
        mAnimatorValue = 0;
        mCurrentValue = currentValue;
        mMinValue = curMinValue;
        mMaxValue = maxValue;
        // Splits minutes into hours: 135 minutes gives hour 2 and leftover 15, and the hour,
        // capped at maxValue, replaces currentValue as the fill amount.
        int hour = mMinValue / 60;
        if (hour != 0) {
            mCurrentValue = ((float) hour) > maxValue ? maxValue : (float) hour;
            mMinValue = mMinValue - hour * 60;
        }
        mDes = des;
        mMaxValue = maxValue;
        mHourValue = hour;
        mAverage = average;
        // Fill fraction: full when the passed currentValue exceeds the maximum, otherwise the
        // adjusted value (1 if zero) over the maximum; with hour 2 and maxValue 12, 2/12 of 270
        // gives a 45-degree sweep.
        float percentValue = currentValue > mMaxValue ? (float) mMaxValue / mMaxValue
                : (mCurrentValue == 0 ? 1 : mCurrentValue) / mMaxValue;
        // 第二个参数代表最大角度乘以百分比 单位时间
        setAnimation(0, mAngle * percentValue, currentValue, 1000);
    }

    /**
     * dp 2 px
     *
     * @param dpVal
     */
    public float dp2px(float dpVal) {
        // Uses the system display density, so 5dp at density 3 is 15px.
        return dpVal * Resources.getSystem().getDisplayMetrics().density;
    }
}
