package com.solvovex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Scrolling-view behavior that, after the normal layout update, sets the child's bottom padding to
 * the app bar's remaining scroll offset whenever that padding differs from it.
 */
public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first dependency seen is kept as the app bar. The cast assumes it is an
        // AppBarLayout.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }

        boolean handled = super.onDependentViewChanged(parent, child, dependency);
        // 底部内边距与计算值不一致时，将其设置为计算值
        boolean shouldResetPadding = calculateBottomPadding(appBarLayout) != child.getPaddingBottom();

        // Example: total scroll range 200 and app bar top -50 give 150. Any padding other than 150
        // is set to 150.
        if (shouldResetPadding) {
            int left = child.getPaddingLeft();
            int top = child.getPaddingTop();
            int right = child.getPaddingRight();
            int bottom = calculateBottomPadding(appBarLayout);
            child.setPadding(left, top, right, bottom);
            child.requestLayout();
        }
        // Reports a change when either the base behavior moved the child or the padding was reset.
        return shouldResetPadding || handled;
    }

    private int calculateBottomPadding(AppBarLayout abl) {
        return abl.getTotalScrollRange() + abl.getTop();
    }
}
