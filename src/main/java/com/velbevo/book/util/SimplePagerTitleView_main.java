/*
 * A centered, single-line tab title for a MagicIndicator navigator. It switches size, weight and
 * color between two fixed states: onSelected and onDeselected apply the selected or normal sp
 * size, a bold or default typeface, and the two colors given through the setters. The four
 * getContent methods report a box, in parent coordinates, that fits the text and is centered in
 * the view. This lets the navigator measure the text rather than the whole view.
 */
package com.velbevo.book.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SimplePagerTitleView_main extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    /**
     * These defaults last only if the resource reads in the constructor fail.
     */
    private int mSelectedTextSize = 19;
    private int mNormalTextSize = 14;

    public SimplePagerTitleView_main(Context context) {
        super(context, null);
        //这里设置默认值
        try {
            // If either lookup throws, both sizes are reset to 14 and 19, so the view never mixes
            // a resource value with a fallback value.
            mSelectedTextSize = getResources().getInteger(R.integer.tab_tv_select_size);
            mNormalTextSize = getResources().getInteger(R.integer.tab_tv_normal_size);
        } catch (Exception e) {
            mNormalTextSize = 14;
            mSelectedTextSize = 19;
            e.printStackTrace();
        }
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // Adds 10 dp of padding on each side. setSingleLine keeps titles on one line, but the
        // getContent methods still handle text that contains newlines.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedTextSize);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalTextSize);
        setTypeface(Typeface.DEFAULT);
        setTextColor(mNormalColor);
    }

    /**
     * Left empty, so the style does not blend while scrolling. The look changes only through
     * onSelected and onDeselected.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String text;
        // For multi-line text, the line with the most characters is measured, which is not always
        // the widest in pixels.
        if (getText().toString().contains("\n")) {
            String[] split = getText().toString().split("\\n");
            text = "";
            for (String s : split) {
                if (s.length() > text.length()) {
                    text = s;
                }
            }
        } else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text, 0, text.length(), bound);
        int contentWidth = bound.width();
        // Centers the measured width on the view's midpoint, using integer division. For example,
        // left 100, width 80 and text width 40 give 100 + 40 - 20 = 120.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // The height covers the font's full top-to-bottom extent, whatever glyphs are shown. A
        // view height of 60 and an extent of 20 give a top of 30 - 10 = 20.
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String text;
        if (getText().toString().contains("\n")) {
            String[] split = getText().toString().split("\\n");
            text = "";
            for (String s : split) {
                if (s.length() > text.length()) {
                    text = s;
                }
            }
        } else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text, 0, text.length(), bound);
        int contentWidth = bound.width();
        // Works like getContentLeft with the same longest-line rule. The same numbers give 100 +
        // 40 + 20 = 160.
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // The bottom edge that matches getContentTop. The same numbers give 30 + 10 = 40.
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    /**
     * Both colors stay 0 until set and only take effect on the next onSelected or onDeselected
     * call.
     */
    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

}
