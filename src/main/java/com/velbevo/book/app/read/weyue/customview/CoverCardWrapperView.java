/*
 * Draws a CardView that keeps a fixed width-to-height ratio, 90:128 by default. Before measuring,
 * it rewrites the measure specs and then hands them to CardView's own measuring. The constructor
 * sets a themed touch foreground, a transparent background, and one dimension for both elevation
 * and corner radius. setSizeRatio replaces the ratio and requests layout, so the next onMeasure
 * uses it.
 */
package com.velbevo.book.app.read.weyue.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.velbevo.book.R;

/**
 * 可设置宽高比的CardView
 */
public class CoverCardWrapperView extends CardView {
    /**
     * widthRatio and heightRatio together form the default 90:128 ratio.
     */
    private float widthRatio = 90;
    private float heightRatio = 128;
    /**
     * Computed once when the object is built, giving about 0.703 for 90:128. Anything that changes
     * either ratio must recompute it, as setSizeRatio does.
     */
    private float ratioWH = widthRatio / heightRatio;

    public CoverCardWrapperView(Context context) {
        this(context, null);
    }

    public CoverCardWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverCardWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id. The next lines then read
        // the drawable from that style.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        setForeground(typedArray.getDrawable(0));

        // Transparent, so only the shadow and the touch foreground are drawn around the content.
        setCardBackgroundColor(Color.TRANSPARENT);
        // The same dimension is used for both the elevation and the corner radius.
        float dp3 = getResources().getDimension(R.dimen.dp_3);
        setCardElevation(dp3);
        setRadius(dp3);
        // Compat padding reserves room for the shadow inside the view's bounds, so the ratio
        // applies to the padded card.
        setUseCompatPadding(true);
        setPreventCornerOverlap(false);

        // Recycled only after getDrawable has read from the array.
        typedArray.recycle();
    }

    //外部设置宽高比，然后requestlayout。
    public void setSizeRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        // If heightRatio is 0, this division gives Infinity, or NaN when both are 0. onMeasure
        // skips the ratio logic whenever either ratio is 0.
        ratioWH = widthRatio / heightRatio;

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero ratio turns the ratio logic off, and the specs pass through unchanged.
        if (widthRatio != 0 && heightRatio != 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            int modeW = MeasureSpec.getMode(widthMeasureSpec);
            int sizeW = MeasureSpec.getSize(widthMeasureSpec);
            int modeH = MeasureSpec.getMode(heightMeasureSpec);
            int sizeH = MeasureSpec.getSize(heightMeasureSpec);
            // Both sides are exact, so the largest ratio box that fits inside them is chosen.
            if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                    && modeW == MeasureSpec.EXACTLY && modeH == MeasureSpec.EXACTLY) {
                // With 270 by 500 at 0.703, 270/0.703 is 384, which is at most 500, so the height
                // becomes 384. With 300 by 300, 426 is more than 300, so the width becomes 210
                // instead.
                if (sizeW / ratioWH <= sizeH) {
                    // 当宽度有的时候，根据宽度计算高度
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeW / ratioWH), MeasureSpec.EXACTLY);
                } else if (sizeH * ratioWH <= sizeW) {
                    // 当高度有的时候，根据高度计算宽度
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeH * ratioWH), MeasureSpec.EXACTLY);
                }
            } else if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT && modeW == MeasureSpec.EXACTLY
                    && modeH != MeasureSpec.EXACTLY) {
                // Only the width is exact, so the height is derived from it. For example, a width
                // of 180 gives a height of 256.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeW / ratioWH), MeasureSpec.EXACTLY);
            } else if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT && modeH == MeasureSpec.EXACTLY
                    && modeW != MeasureSpec.EXACTLY) {
                // Only the height is exact, so the width is derived from it. For example, a height
                // of 256 gives a width of 180.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeH * ratioWH), MeasureSpec.EXACTLY);
            }
        }
        // Any case that matches no branch measures with the original specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
