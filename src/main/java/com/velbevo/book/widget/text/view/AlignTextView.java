/*
 * Draws plain-string text itself in order to justify it. Every line but the last is stretched to
 * the view's inner width by spreading the spare space evenly between characters; the last line is
 * drawn left-aligned as laid out. init reads three styleable attributes by index: whether a lone
 * line is justified, the text colour and the text size. onDraw takes line breaks and baselines
 * from the TextView's own Layout, and drawScaledText places each character.
 */
package com.velbevo.book.widget.text.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbevo.book.R;
import com.velbevo.book.common.utils.ScreenUtils;

/**
 * 两端对齐的 TextView
 */
public class AlignTextView extends AppCompatTextView {
    /**
     * When true and the text fits on one line, that line is stretched too; otherwise a lone line
     * counts as the last line and is left unstretched.
     */
    private boolean mIsHeightOnlyOneLine;
    /**
     * Holds the TextView's own paint from getPaint, so size and colour set on it change the paint
     * the TextView uses.
     */
    private TextPaint mTextPaint;
    // 默认字体颜色
    private final int default_text_color = Color.rgb(0, 0, 0);
    // 默认字体大小
    private float default_text_size;
    private int textColor;// 字体颜色
    private float textSize;// 字体大小

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        default_text_size = ScreenUtils.spToPx(14f);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        mTextPaint = getPaint();

        if (ta != null) {
            //获取只有一行时是否也两端对齐
            mIsHeightOnlyOneLine = ta.getBoolean(0, false);
            //获取字体颜色，未设置时取 android:textColor，都未设置时为默认颜色
            textColor = ta.getColor(1, attrs != null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") != null ? getCurrentTextColor() : default_text_color);
            //获取字体大小
            textSize = ta.getDimension(2, default_text_size);
            // The paint size is overwritten only when the attribute gives a size other than 14sp,
            // so without the attribute the size from android:textSize stays in effect.
            if (textSize != default_text_size) {
                //字体大小不等于默认字体大小，就设置成现在的字体大小
                mTextPaint.setTextSize(textSize);
            }
            //设置字体颜色
            setTextColor(textColor);
        }
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Spanned or other non-String text keeps the normal TextView drawing, because the
        // justification works on substrings of a String.
        CharSequence originTextSteing = getText();
        //如果不是字符串，就可以用父类的onDraw
        if (!(originTextSteing instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        //转成字符串
        String originStr = (String) originTextSteing;
        //如果字体画笔为空，就重新获取画笔
        if (mTextPaint == null) {
            mTextPaint = getPaint();
        }
        // The parent's onDraw, which would colour the paint, is skipped, so it is coloured here.
        mTextPaint.setColor(getCurrentTextColor());
        //获取排版器的布局
        Layout mLayout = getLayout();
        //排版器布局为空时不绘制
        if (mLayout == null) {
            return;
        }
        //获取行数
        int lineCount = mLayout.getLineCount();
        int mLineY;//基线的Y坐标
        for (int i = 0; i < lineCount; i++) {
            // Layout baselines are measured from the top of the text area, so the top padding is
            // added.
            mLineY = mLayout.getLineBaseline(i) + getPaddingTop();
            int lineStart = mLayout.getLineStart(i);//起始位置
            int lineEnd = mLayout.getLineEnd(i);//终点位置

            if (mIsHeightOnlyOneLine && mLayout.getLineCount() == 1) {//如果只有一行
                String lineString = originStr.substring(lineStart, lineEnd);
                float width_char = StaticLayout.getDesiredWidth(originStr, lineStart, lineEnd, getPaint());
                drawScaledText(canvas, lineString, mLineY, width_char);
            } else {
                // The last line takes the rest of the string from its start and is drawn at its
                // natural width.
                if (i == mLayout.getLineCount() - 1) {
                    //如果是最后一行，就不用拉伸
                    String str = originStr.substring(lineStart);
                    canvas.drawText(str, getPaddingLeft(), mLineY, getPaint());
                } else {
                    //中间的行，就要拉伸
                    String lineString = originStr.substring(lineStart, lineEnd);
                    float width = StaticLayout.getDesiredWidth(originStr, lineStart, lineEnd, getPaint());
                    drawScaledText(canvas, lineString, mLineY, width);
                }
            }

        }
    }

    /**
     * 拉伸每行的内容
     *
     * @param canvas    画布
     * @param lineString 该行文字
     * @param lineY     基线的Y坐标
     * @param textWidth 该行文字的原始宽度
     */
    private void drawScaledText(Canvas canvas, String lineString, float lineY, float textWidth) {
        float lineWidth = 0;
        if (lineString.length() < 1) {//长度为0时不绘制
            return;
        }
        if (mTextPaint == null) {
            mTextPaint = getPaint();
        }
        //判断每行最后一个字符是不是\n，回车字符
        boolean isLastEnterChar = lineString.charAt(lineString.length() - 1) == '\n';
        // A single character has no gap to spread space into and would divide by zero below, so it
        // is drawn as it is, as are lines ending in a newline, which close a paragraph.
        boolean isOnlyOneChar = lineString.length() - 1 == 0;
        float x = getPaddingLeft();
        if (isLastEnterChar || isOnlyOneChar) {
            //如果以\n回车结尾，或者字符数等于1
            canvas.drawText(lineString, x, lineY, mTextPaint);
        } else {//绘制每行的每个字符
            // Spare width split over the gaps between characters: a measured width of 300, padding
            // of 10 on each side and a text width of 250 over 11 characters give (300 - 250 - 20)
            // / 10 = 3 px per gap.
            float d = (getMeasuredWidth() - textWidth - getPaddingLeft() - getPaddingRight()) / (lineString.length() - 1);
            lineWidth += x;
            for (int i = 0; i < lineString.length(); i++) {
                String valueOf = String.valueOf(lineString.charAt(i));
                // Each character is measured alone, and the next one starts after its width plus
                // the gap, so the last character ends at the right padding.
                float width = StaticLayout.getDesiredWidth(valueOf, mTextPaint);
                canvas.drawText(valueOf, lineWidth, lineY, mTextPaint);
                lineWidth += width + d;
            }
        }
    }
}
