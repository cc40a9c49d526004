/*
 * On every animation frame, checks whether the animated view is still attached to a window, and
 * cancels the animator once it is not.
 */
package com.velbevo.book.widget.linstens;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 封面旋转动画的监听：动画无限循环，封面控件离开窗口后把动画停掉，免得它一直跑下去。
 */
public class CoverAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final ObjectAnimator animator;

    public CoverAnimatorListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object target = animator.getTarget();
        // A null target, or one that is not a View, fails the instanceof test, so the animator
        // keeps running.
        if (target instanceof View && !((View) target).isAttachedToWindow()) {
            animator.cancel();
        }
    }
}
