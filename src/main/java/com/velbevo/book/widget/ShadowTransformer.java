/*
 * Creates the card pager's scroll effect from page scroll callbacks. It registers itself on the
 * pager at construction. On each scroll step it raises the elevation of the current and next cards
 * in proportion to how far the scroll has moved toward each, and scales them too when scaling is
 * enabled. transformPage and the other listener callbacks are empty, so all visible change comes
 * from onPageScrolled.
 */
package com.velbevo.book.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.velbevo.book.view.iview.CardAdapter;

/**
 * 卡片 ViewPager 的翻页效果：居中的卡片升高阴影（最高到 CardView 的 maxCardElevation），
 * enableScaling(true) 时还放大 SCALE_FACTOR；滑动时当前卡片和下一张卡片按滑动进度此消彼长。
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE_FACTOR = 0.1f;

    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        viewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The outgoing card gets weight 1 - offset and the incoming card gets offset; at offset
        // 0.3 they get 0.7 and 0.3. The bounds checks skip a card that lies past the adapter's
        // count.
        highlight(mAdapter.getCount() > position ? mAdapter.getCardViewAt(position) : null, 1 - positionOffset);
        highlight(mAdapter.getCount() > position + 1 ? mAdapter.getCardViewAt(position + 1) : null, positionOffset);
    }

    /**
     * weight 为 1 时卡片完全突出，为 0 时回到基础阴影和原大小。
     */
    private void highlight(CardView cardView, float weight) {
        if (cardView == null) {
            return;
        }
        float base = mAdapter.getBaseElevation();
        // Linear between the base and maximum elevation: base 2, maximum 8 and weight 0.5 give 5.
        cardView.setCardElevation(base + (cardView.getMaxCardElevation() - base) * weight);
        // With scaling on, weight 1 gives 1.1 and weight 0 gives 1. With scaling off, the scale is
        // set back to 1, so scaling from before disableScaling does not linger.
        float scale = mScalingEnabled ? 1 + SCALE_FACTOR * weight : 1;
        cardView.setScaleX(scale);
        cardView.setScaleY(scale);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
