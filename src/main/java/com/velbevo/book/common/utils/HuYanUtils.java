/*
 * Shows a full-screen overlay window that ignores touches, tinted with a color made from a warm
 * filter layer over a black dim layer. start adds the window and fades from the current color to
 * the target. updateView stores new values and either fades or calls start. remove cancels the
 * fade and detaches the window. The added flag tracks attachment, so these calls can be repeated
 * safely.
 */
package com.velbevo.book.common.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 护眼模式：盖在所有界面之上、不接收触摸的悬浮层，颜色由护眼程度与背光程度决定。
 * 需要悬浮窗权限（PermissionUtils.alertWindowPermission）。
 */
public class HuYanUtils {

    /**
     * 护眼的滤光色（暖黄，滤去部分蓝光）
     */
    private static final int FILTER_COLOR = Color.rgb(255, 170, 0);

    private final WindowManager windowManager;
    private final View view;
    private int duration;
    private int scale;
    private int strength;
    /**
     * True only between a successful addView and remove; it keeps the same view from being added
     * twice or removed while detached.
     */
    private boolean added;
    /**
     * Holds the running color fade, which is cancelled before a new one starts so two animators
     * never set the background at once.
     */
    private ValueAnimator animator;

    /**
     * @param duration 颜色渐变的毫秒数
     * @param scale    护眼程度 0-100
     * @param strength 背光（变暗）程度 0-100
     */
    public HuYanUtils(Context context, int duration, int scale, int strength) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.view = new View(context);
        this.duration = duration;
        this.scale = scale;
        this.strength = strength;
    }

    /**
     * 悬浮层的颜色：黑色按 strength% 变暗，其上叠加 scale% 的一半不透明度的滤光色
     */
    private static int filterColor(int scale, int strength) {
        // clamp keeps inputs in 0..100; strength becomes the black layer's opacity.
        float black = clamp(strength) / 100f;
        // Dividing by 200 means full eye protection gives the filter only half opacity.
        float filter = clamp(scale) / 200f;
        // The alpha of the filter layer drawn over the black layer is f + b(1 - f). For scale 50
        // and strength 20, f = 0.25 and b = 0.2, so alpha = 0.25 + 0.2 × 0.75 = 0.4.
        float alpha = filter + black * (1 - filter);
        // When both levels are 0, the overlay is fully transparent, and the division below is
        // never reached with a zero alpha.
        if (alpha <= 0) {
            return Color.TRANSPARENT;
        }
        // The black layer adds no color, so each channel is the filter channel times f divided by
        // alpha. For the example, r = round(255 × 0.625) = 159, g = round(170 × 0.625) = 106, and
        // the alpha byte is round(0.4 × 255) = 102.
        int r = Math.round(Color.red(FILTER_COLOR) * filter / alpha);
        int g = Math.round(Color.green(FILTER_COLOR) * filter / alpha);
        int b = Math.round(Color.blue(FILTER_COLOR) * filter / alpha);
        return Color.argb(Math.round(alpha * 255), r, g, b);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }

    /**
     * 加上悬浮层，颜色从透明渐变到设定值
     */
    public void start() {
        if (!added) {
            // From Android O the overlay window must use TYPE_APPLICATION_OVERLAY; older versions
            // use TYPE_PHONE.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // The not-touchable and not-focusable flags let touches and keys pass through to the
            // apps below. The layout flags let the overlay cover the whole screen, including the
            // system bar areas.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            // The background is reset to transparent so the first fade starts from clear.
            view.setBackgroundColor(Color.TRANSPARENT);
            try {
                windowManager.addView(view, params);
                added = true;
            } catch (RuntimeException e) {
                // 没有悬浮窗权限时加不上
                LogUtils.e("HuYanUtils start", e);
                // added stays false, so a later start or updateView tries to add the window again.
                return;
            }
        }
        // When the window is already attached, start only fades to the target computed from the
        // stored scale and strength.
        animateTo(filterColor(scale, strength));
    }

    /**
     * 换成新的程度，颜色渐变过去
     */
    public void updateView(int duration, int scale, int strength) {
        // The new duration applies to this fade and to later ones.
        this.duration = duration;
        this.scale = scale;
        this.strength = strength;
        if (added) {
            animateTo(filterColor(scale, strength));
        } else {
            start();
        }
    }

    private void animateTo(int color) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the color now shown means that a change made mid-fade continues smoothly
        // instead of jumping.
        int from = Color.TRANSPARENT;
        if (view.getBackground() instanceof ColorDrawable) {
            from = ((ColorDrawable) view.getBackground()).getColor();
        }
        // ofArgb interpolates each ARGB channel between the two colors.
        animator = ValueAnimator.ofArgb(from, color);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * show and gone only change visibility; the window stays attached, so isShown stays true.
     */
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void gone() {
        view.setVisibility(View.GONE);
    }

    /**
     * 悬浮层已加上且可见
     */
    public boolean isShowing() {
        return added && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 悬浮层已加上
     */
    public boolean isShown() {
        return added;
    }

    public void remove() {
        if (animator != null) {
            animator.cancel();
        }
        if (added) {
            // Only an attached view is removed; the next start resets the color to transparent
            // before fading in again.
            windowManager.removeView(view);
            added = false;
        }
    }
}
