/*
 * Animates ViewPager pages during a swipe. The left page slides normally at full size. The page
 * coming from the right stays in place, fading in and growing from three-quarter size. Pages more
 * than one width away are hidden.
 */
package com.velbevo.book.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * Scale the incoming page has at position 1.
     */
    private static float MIN_SCALE = 0.75f;

    public DepthPageTransformer() {
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if ((double)position < -1.0D) {
            view.setAlpha(0.0F);
        } else if ((double)position <= 0.0D) {
            view.setAlpha(1.0F);
            view.setTranslationX(0.0F);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
        } else if ((double)position <= 1.0D) {
            view.setAlpha(1.0F - position);
            // Cancels the pager's own sliding so the page stays behind the incoming one. Example
            // at position 0.5: alpha 0.5, translation of minus half the width, scale 0.875.
            view.setTranslationX((float)pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1.0F - MIN_SCALE) * (1.0F - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0.0F);
        }

    }
}
