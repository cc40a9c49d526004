/*
 * Shows two swipeable tabs, a free-for-a-limited-time book list and a newly listed book list,
 * under a title strip that follows the pager. startRebateFreeActivity passes url, title, preTitle
 * and source values as extras, and getExtrasData copies them back into fields. initView then
 * builds both fragments, feeds those fields to the first one and calls initMagicIndicator7 to
 * drive the title strip from the pager. nightModeChange restyles the header, the background and
 * the strip, and it runs once at the end of initView.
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
import android.widget.RelativeLayout;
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
import com.velbevo.book.view.fragment.choicetab.RebateFreeFragment;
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

/**
 * 类说明-----限免页面
 */

public class RebateFreeActivity extends SolvovexBaseFragmentActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {

    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Stays null until initMagicIndicator7 runs, which is why nightModeChange checks it before
     * refreshing.
     */
    private CommonNavigator commonNavigator7;
    private String preTitle;
    private String source;
    private String sourceSub;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the screen from a non-activity context. Any exception
     * from building or starting the intent is swallowed, so a failure shows nothing to the caller.
     * The capitalised keys "Source" and "SourceSub" must match the ones getExtrasData reads.
     */
    public static void startRebateFreeActivity(Context context, String url, String title, String
            preTitle, String source, String sourceSub) {
        try {
            Intent intent = new Intent(context, RebateFreeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("Source", source);
            intent.putExtra("SourceSub", sourceSub);
            context.startActivity(intent);
        } catch (Exception ex) {

        }
    }

    private String title = "";
    private String url = "";
    /**
     * The tab shown first. Index 0 is the limited-free list, because of the order in the fragments
     * array.
     */
    int currentPage = 0;
    /**
     * Both colours are resolved when the activity object is created, so the application context
     * from AppUtils must already be available. initMagicIndicator7 may replace them with skin
     * colours.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);

    @Override
    public int getLayoutID() {
        return R.layout.activity_rebatefree;
    }

    @Override
    public void initView() {
        // The back button reports an event before finishing. The label depends on whether tab 0 or
        // the other tab is showing, so the tab order in fragments decides which label is sent.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (viewPager.getCurrentItem() == 0) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("限时免费_限时免费", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("限时免费_最新上架", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                }

                finish();
            }
        }));
        // The entries of titles and fragments are matched by index: the first title goes with
        // rebateFreeFragment and the second with newBookFragment. titles must be assigned before
        // initMagicIndicator7, which reads it.
        titles = new String[]{getString(R.string.text10569), getString(R.string.text10570)};
        rebateFreeFragment = new RebateFreeFragment();
        // Passes title, preTitle, source and sourceSub, which getExtrasData fills from the intent.
        // If the extras have not been read by now, these are the field defaults.
        rebateFreeFragment.setInitData(title, preTitle, source, sourceSub);
        rebateFreeFragment.setPath("Xml4Android_rankPage.aspx?k=rebatefree");
        newBookFragment = new CommonListFragment();
        newBookFragment.setTitle(getString(R.string.text10570));
        newBookFragment.setPreTitle("精选_最新上架");
        newBookFragment.setPath("Xml4Android_choicePage.aspx?t=378&n=60");

        fragments = new Fragment[]{rebateFreeFragment, newBookFragment};
        initMagicIndicator7();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewPager.setAdapter(adapter);
        //为viewpager指定预加载的页面数
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setCurrentItem(currentPage);

        // Runs after initMagicIndicator7, so commonNavigator7 exists and its titles get repainted
        // in the current mode.
        nightModeChange();
    }

    @Override
    public void getExtrasData(Bundle extras) {
        title = extras.getString("title");
        preTitle = extras.getString("preTitle");
        url = extras.getString("url");
        source = extras.getString("Source");
        sourceSub = extras.getString("SourceSub");
    }


    Fragment[] fragments;
    String[] titles;
    public RebateFreeFragment rebateFreeFragment;
    public CommonListFragment newBookFragment;

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    /**
     * The strip gets its count and labels from titles. setAdjustMode(true) lets the two titles
     * share the width. A pager listener forwards every scroll, selection and state change to
     * magicIndicator, so the strip tracks swipes as well as taps.
     */
    private void initMagicIndicator7() {
        final List<String> mDataList = Arrays.asList(titles);
        // A non-empty "skin_theme_apk" preference switches both title colours to the skin's
        // values. Otherwise the resource colours from the field initialisers stay in use.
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
                SimplePagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                if (nightMode) {
                    colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils
                            .getContext(), R.color.night_coloe_4));
                    colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils
                            .getContext(), R.color.night_coloe_2));
                } else {
                    colorTransitionPagerTitleView.setNormalColor(defaultColor);
                    colorTransitionPagerTitleView.setSelectedColor(selectColor);
                }

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false switches pages without a scroll animation. The pager listener
                        // still updates the indicator.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 20dp width instead of stretching it to
                // the title. Height, corner radius and offset are each 3dp.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (nightMode) {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color
                            .night_coloe_2));
                } else {
                    indicator.setColors(selectColor);
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator7);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void nightModeChange() {
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, new TextView[]{null});
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
            // Refreshing the adapter rebuilds the titles and the indicator in the new mode's
            // colours. The null check covers any call made before the navigator exists. Any
            // exception in this block is printed and swallowed, so a failure partway leaves the
            // styling half-applied.
            if (commonNavigator7 != null) {
                commonNavigator7.getAdapter().notifyDataSetChanged();
            }
            initImmersionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
