/*
 * Enlarges the image while the view is pressed and restores normal size on release, by overriding
 * the pressed-state dispatch instead of handling touches. The factor defaults to 1.2, can be set
 * from the first attribute of the ScaleImageView styleable in XML, and can be changed later
 * through setScaleSize.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velbevo.book.R;

/**
 * 按压时缩放
 */
public final class ScaleImageView extends AppCompatImageView{

    private float mScaleSize=1.2f;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        // The current field value is the fallback, so a layout without the attribute keeps 1.2.
        setScaleSize(a.getFloat(0, mScaleSize));
        a.recycle();
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Scaling is around the view's pivot, which is its center by default; a new size applies
        // from the next press.
        if (pressed){
            setScaleX(mScaleSize);
            setScaleY(mScaleSize);
        }else {
            setScaleX(1);
            setScaleY(1);
        }
    }

        /**
         * 设置缩放大小 建议使用 1.2
         * @param scaleSize  缩放大小
         */
    public void setScaleSize(float scaleSize) {
        mScaleSize = scaleSize;
    }
}
