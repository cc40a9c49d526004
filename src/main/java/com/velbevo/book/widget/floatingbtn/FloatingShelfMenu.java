/*
 * A vertical, horizontally centered LinearLayout that adds one image button to the children
 * declared in its layout file. The button's clicks go to FloatShelfLinstener when one is set. The
 * expanded flag is plain state kept for callers.
 */
package com.velbevo.book.widget.floatingbtn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 书架的悬浮菜单：布局里写的菜单项竖排在一个圆形主按钮（setMusicCover 设置图标）旁边。
 * 点主按钮回调 FloatShelfLinstener；展开状态由 toggle / collapse 切换，菜单项的显隐由调用方按 isExpanded 处理。
 * setFloatingDirection(0) 时菜单项在主按钮上方（向上展开），其它值在下方。
 */
public class FloatingShelfMenu extends LinearLayout {

    private final ImageView mainButton;
    private boolean expanded;
    private FloatShelfLinstener floatShelfLinstener;

    public FloatingShelfMenu(Context context) {
        this(context, null);
    }

    public FloatingShelfMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mainButton = new ImageView(context);
        mainButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mainButton.setOnClickListener(v -> {
            if (floatShelfLinstener != null) {
                floatShelfLinstener.onFloatImageClick();
            }
        });
    }

    public interface FloatShelfLinstener {
        void onFloatImageClick();
    }

    /**
     * The button is added only here, after inflation, so it starts as the last child, below the
     * declared items. A menu that is built only in code never receives this call.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int size = (int) (50 * getResources().getDisplayMetrics().density);
        addView(mainButton, new LayoutParams(size, size));
    }

    public void setFloatShelfLinstener(FloatShelfLinstener floatShelfLinstener) {
        this.floatShelfLinstener = floatShelfLinstener;
    }

    public void setFloatingDirection(int direction) {
        removeView(mainButton);
        // Removing and re-adding moves the same button: direction 0 puts it after every item, and
        // any other value puts it before them. With three items, 0 gives index 3.
        addView(mainButton, direction == 0 ? getChildCount() : 0);
    }

    public void setMusicCover(Drawable drawable) {
        mainButton.setImageDrawable(drawable);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        // Only flips the flag; no view is changed.
        expanded = !expanded;
    }

    public void collapse() {
        expanded = false;
    }
}
