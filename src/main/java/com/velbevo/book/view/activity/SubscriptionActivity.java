/*
 * Shows the user's subscriptions as pages in a ViewPager with a tab strip. Two fragments are paged
 * normally; under an English locale only the first page is kept and the tab strip is hidden in
 * favour of the plain header title. Tab text and indicator colors come from resources, from the
 * skin theme when one is set, or from night colors when night mode is on. nightModeChange runs
 * first in initView so that nightMode is set before the tabs are built.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.subscription.AllSubscriptionFragment;
import com.velbevo.book.view.fragment.subscription.AutoSubscriptionFragment;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SubscriptionActivity extends SolvovexBaseFragmentActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {

    /**
     * Parallel arrays: the title at index i labels the fragment at index i. Both are rebuilt
     * together in initView so their lengths always match.
     */
    Fragment[] fragments;
    String[] titles;

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;

    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    public AllSubscriptionFragment allSubscriptionFragment;
    public AutoSubscriptionFragment autoSubscriptionFragment;

    /**
     * Only read when the pager is first set up.
     */
    int currentPage = 0;
    String bookId;
    private CommonNavigator commonNavigator7;
    /**
     * Resource defaults captured when the activity is constructed; initMagicIndicator7 overwrites
     * them with skin colors when a skin theme is stored.
     */
    int defaultColor = (ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF));
    int selectColor = (ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF));

    @Override
    public void getExtrasData(Bundle extras) {

    }

    /**
     * Any exception from starting the activity is swallowed, so the caller gets no signal if the
     * screen fails to open.
     */
    public static void startSubscriptionActivity(Context mContext) {
        try {
            Intent intent = new Intent(mContext, SubscriptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_subscription;
    }

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    @Override
    public void initView() {
        nightModeChange();
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event label passed to fluxSolvovex depends on the page shown: page 0 gets
                // the first label and any other page gets the second.
                if (viewPager.getCurrentItem() == 0) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的订阅_全部订阅", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的订阅_自动订阅", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                }
                finish();
            }
        }));
        allSubscriptionFragment = new AllSubscriptionFragment();
        autoSubscriptionFragment = new AutoSubscriptionFragment();
        titles = new String[]{getString(R.string.text10226),getString(R.string.text589)};
        fragments = new Fragment[]{allSubscriptionFragment, autoSubscriptionFragment};

        // The English branch swaps in single-entry arrays, so the auto-subscription fragment is
        // created but never added to the pager.
        if (AppUtils.isEnglish()) {
            titles = new String[]{getString(R.string.text10226)};
            fragments = new Fragment[]{allSubscriptionFragment};
            gone(magicIndicator);
        } else {
            // initMagicIndicator7 reads titles, so it must run after the arrays are final.
            gone(headerTitleTv);
            initMagicIndicator7();
        }
        headerTitleTv.setText(R.string.text622);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count (1 or 2), so every fragment stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setCurrentItem(currentPage);

    }


    private void initMagicIndicator7() {
        final List<String> mDataList = Arrays.asList(titles);

        // A non-empty stored skin name switches tab colors to the skin's values; otherwise the
        // resource colors captured at construction remain.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
        }

        commonNavigator7 = new CommonNavigator(mContext);
        commonNavigator7.setAdjustMode(true);
        commonNavigator7.setScrollPivotX(0.65f);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                if (nightMode) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    simplePagerTitleView.setNormalColor(defaultColor);
                    simplePagerTitleView.setSelectedColor(selectColor);
                }

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps to the tapped page without a smooth scroll.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // Sizes are given in dp and converted to pixels for the current screen.
                // MODE_EXACTLY draws a fixed 20dp-wide line, 3dp thick with 3dp rounding, rather
                // than spanning the whole title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (nightMode) {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    indicator.setColors(selectColor);
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator7);

        // The indicator does not observe the pager by itself, so every pager event is forwarded;
        // without this, the tab highlight would not follow swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });

    }

    @Override
    protected void nightModeChange() {
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            initImmersionBar();
            // The base class leaves this screen's state_bar, the band behind the tabs, and its
            // back arrow to it.
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
