/*
 * Builds a tip label with a red shape background, white text, fixed padding and a pixel text size,
 * and places it relative to an anchor view. addAndShowLeftCenter detaches the label from any old
 * parent, records the anchor and adds it to a FrameLayout with wrap-content size. The position is
 * set later in onSizeChanged, once the label's own height is known.
 */
package com.velbevo.book.app.read.weyue.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velbevo.book.R;

// 阅读区提示文本View
public class TipsTextView extends AppCompatTextView {

    private static final String TAG = "TipsTextView";

    /**
     * While null, onSizeChanged leaves the position unchanged.
     */
    private View mAnchor;
    private int mLocateType;

    public TipsTextView(Context context) {
        this(context, null);
    }

    public TipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_ff5151_0_10_10_10, null);
        setBackground(drawable);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.dp_6);
        int verticalPadding = (int) getResources().getDimension(R.dimen.dp_2);
        int textSize = (int) getResources().getDimension(R.dimen.dp_12);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // 控制px字号
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mAnchor != null) {
            int width = mAnchor.getWidth();
            int height = mAnchor.getHeight();
            // The left edge goes to the anchor's horizontal centre and y to half the anchor height
            // minus the tip height; an anchor 100x40 at x=20 with a 30px-high tip gives x=70,
            // y=-10.
            setX((int) mAnchor.getX() + (width / 2f));
            setY((height / 2f) - h);
        }
    }

    public void updateNight(boolean night) {
    }

    /**
     * 添加到容器并锚定到指定View
     *
     * @param container
     */
    public void addAndShowLeftCenter(FrameLayout container, View anchor) {
        // addView throws if the child still has a parent, so the label is removed from its old
        // container first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mAnchor = anchor;
        // -2 is WRAP_CONTENT for both width and height.
        container.addView(this, new FrameLayout.LayoutParams(-2, -2));

    }

}
