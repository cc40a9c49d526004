/*
 * Scales and fades each page in proportion to its distance from the centre, with the effect capped
 * at one page away.
 */
package com.velbevo.book.widget.viewpager.cardtransformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 卡片式翻页效果：居中的页面不透明、原大小，离开中间的页面逐渐缩小变淡，
 * 离中间一页及以上的页面停在 MIN_SCALE / MIN_ALPHA。
 */
public class AlphaAndScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Example: position -0.4 gives scale 1 - 0.15 × 0.4 = 0.94 and alpha 1 - 0.5 × 0.4 = 0.8.
        // Position 2 is capped and treated like 1.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
