/*
 * Ranking screen with four tabs. getExtrasData stores the start page, which initView reads to pick
 * the first tab and the initial analytics label in source. initView builds the four fragments and
 * their titles in the same order and calls initMagicIndicator7 to wire the title strip to the
 * ViewPager. initView then sets the adapter and the start page. Each page selection reports a move
 * from the current source label to the new tab's label and then makes the new label current, so
 * events chain from tab to tab. Title colours come from app resources unless a skin theme is
 * stored, in which case they come from the skin.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.choicetab.chart.GirlChartFragment;
import com.velbevo.book.view.fragment.choicetab.chart.KindChartFragment;
import com.velbevo.book.view.fragment.choicetab.chart.MarkUpChartFragment;
import com.velbevo.book.view.fragment.choicetab.chart.TotalChartFragment;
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
 * Ranking screen with four tabs in a ViewPager driven by a MagicIndicator. Page switches are
 * reported through fluxSolvovex.
 */
public class ChartActivity extends SolvovexBaseFragmentActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {

    @BindView(R.id.header_left_tv)
    ImageView header_left_tv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    private List<String> mDataList;
    private String[] titleArray;
    private CommonNavigator commonNavigator7;
    private Fragment[] fragments;
    /**
     * 0 to 3 pick the tab and its source label; 0 is also what a missing extra gives.
     */
    int currentPage = 0;
    private String preTitle;
    /**
     * Stays at this value when currentPage is outside 0 to 3.
     */
    private String source = "排行榜_新标榜";

    /**
     * 打开榜单界面
     *
     * @param context
     * @param currentPage 0标新，1总，2分类，3女生榜
     * @param preTitle    来源
     */
    public static void startChartActivity(Context context, int currentPage, String preTitle) {
        // Any exception from starting the activity is logged and swallowed, so the caller never
        // sees a failure.
        try {
            Intent intent = new Intent(context, ChartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("currentPage", currentPage);
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {

            LogErrorUtils.e("startChartActivity异常 ："+e);
        }
    }

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    /**
     * Set when the activity is constructed, from application resources; initMagicIndicator7 may
     * replace both with skin colours.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);

    @Override
    public void initView() {
        visible((LinearLayout) findViewById(R.id.linear_common_style_noid));
        header_title_tv.setText(getString(R.string.text10263));
        visible(header_left_tv);
        if (currentPage == 0) {
            source = "排行榜_标新榜";
        } else if (currentPage == 1) {
            source = "排行榜_总榜";
        } else if (currentPage == 2) {
            source = "排行榜_分类榜";
        } else if (currentPage == 3) {
            source = "排行榜_女生榜";
        }
        header_left_tv.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the close from whichever tab label source currently holds, then
                // finishes.
                SolvovexBookApplication.getInstance().fluxSolvovex(source,  "返回",  "关闭", 100,1,  "" , "", 0, 0, 0);
                finish();
            }
        }));
        // Order must match the fragments array: the adapter pairs them by index, and
        // onPageSelected looks up titleArray by page position.
        titleArray = new String[]{getString(R.string.text445), getString(R.string.text446), getString(R.string.text447), getString(R.string.text448)};

        MarkUpChartFragment markUpChartFragment = MarkUpChartFragment.newInstance();
        markUpChartFragment.setTitle(getString(R.string.text445));
        markUpChartFragment.setPreTitle("排行榜_标新榜");
        TotalChartFragment totalChartFragment = TotalChartFragment.newInstance();
        totalChartFragment.setTitle(getString(R.string.text446));
        totalChartFragment.setPreTitle("排行榜_总榜");
        KindChartFragment kindChartFragment = KindChartFragment.newInstance();
        kindChartFragment.setTitle(getString(R.string.text447));
        kindChartFragment.setPreTitle("排行榜_分类榜");
        GirlChartFragment girlChartFragment = GirlChartFragment.newInstance();
        girlChartFragment.setTitle(getString(R.string.text448));
        girlChartFragment.setPreTitle("排行榜_女生榜");

        // Index order (mark-up, total, kind, girl) is the currentPage mapping listed in the start
        // method's doc.
        fragments = new Fragment[]{markUpChartFragment, totalChartFragment, kindChartFragment, girlChartFragment};
        // Must run after titleArray is filled, since the navigator's data list wraps that array.
        initMagicIndicator7();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titleArray));
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.length);
        // The page listener is already registered at this point, so any page change this call
        // causes is reported like a user switch.
        viewPager.setCurrentItem(currentPage,false);


    }


    private void initMagicIndicator7() {
        // A non-empty stored skin_theme_apk value means a skin is active, so both title colours
        // are taken from it.
        if(!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            selectColor  = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
        }

        mDataList = Arrays.asList(titleArray);
        commonNavigator7 = new CommonNavigator(mContext);
        // Adjust mode spreads the four titles evenly across the strip's width instead of
        // scrolling.
        commonNavigator7.setAdjustMode(true);
        commonNavigator7.setScrollPivotX(0.65f);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against the adapter being queried before mDataList is set.
                return mDataList == null ? 0 : mDataList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                simplePagerTitleView.setNormalColor(defaultColor);
                simplePagerTitleView.setSelectedColor(selectColor);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps straight to its page without a scroll animation.
                        viewPager.setCurrentItem(index,false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width below, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(selectColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator7);
        // Scroll and state callbacks are forwarded so the indicator follows the pager's position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // For example, moving from tab 0 to tab 1 reports from source to "排行榜_" plus
                // titleArray[1], with 1-based position 2. source then holds that new label, so the
                // next switch or the back press reports from it.
                String nowTitle = "排行榜_" + titleArray[position];
                SolvovexBookApplication.getInstance().fluxSolvovex(source,  nowTitle,  nowTitle, 200,position +1,  "" , "", 0, 0, 0);
                source = nowTitle;


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }



    @Override
    protected void nightModeChange() {

    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // A missing currentPage extra gives 0, which opens the first tab.
        currentPage = bundle.getInt("currentPage");
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_chart;
    }

}
