/*
 * Shows a screen of eleven ranking tabs, each backed by a RankListFragment built from a
 * RankTitleBean's text and info type, paged by a ViewPager and labelled by a MagicIndicator tab
 * strip. initView fills titles_sub, copies its texts into titles, builds the tab navigator (whose
 * adapter reads titles), then creates one fragment per entry, so all three lists share the same
 * index per tab. Tab clicks and page selections both hand the t, tid and tag values stored by
 * setCurrentCheckItem to the fragment at that index. Night mode and skin settings pick the tab and
 * indicator colors, and nightModeChange rebuilds the tab views.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.RankTitleBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.RankListFragment;
import com.velbevo.book.widget.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 排行榜
 */
public class RankListActivity extends SolvovexBaseFragmentActivity {

    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator7;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.night_view)
    RelativeLayout nightView;

    /**
     * Set from the navigator in initMagicIndicator7 and used there only to add spacing dividers
     * between titles.
     */
    private LinearLayout titleContainer;
    private CommonNavigator mCommonNavigator7;
    /**
     * Default label, replaced by the "preTitle" extra when one is given; passed to fluxSolvovex
     * when the back image is clicked.
     */
    private  String preTitle = "排行榜";
    private List<String> titles = null;
    private List<RankTitleBean> titles_sub=null;
    private List<Fragment> fragmentList;
    /**
     * Label of the previously selected page; onPageSelected passes it along with the new label and
     * then replaces it, so the first selection reports "排行榜_全部" as the earlier value.
     */
    private String source = "排行榜_全部";
    /**
     * Page index to open from the "currentPage" extra; 0 leaves the ViewPager on its first page.
     */
    private int currentPage = 0;
    /**
     * Resource colors read at construction; initMagicIndicator7 replaces both with skin colors
     * when a skin theme is set.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; any exception is only
     * logged, so callers get no sign of failure.
     */
    public static void startRankListActivity(Context context, int currentPage, String preTitle) {
        try {
            Intent starter = new Intent(context, RankListActivity.class);
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            starter.putExtra("currentPage", currentPage);
            starter.putExtra("preTitle", preTitle);
            context.startActivity(starter);
        } catch (Exception e) {
            LogErrorUtils.e("startRankListActivity异常 ：" + e);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // A missing "currentPage" gives 0 and a missing "preTitle" keeps the field's default.
        currentPage = bundle.getInt("currentPage", 0);
        preTitle = bundle.getString("preTitle", preTitle);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        if (ReadSettingManager.getInstance().isNightMode()) {
            visible(nightView);
        } else {
            gone(nightView);
        }
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "返回", "关闭", 200, 1, "", "", 0, 0, 0);
                finish();
            }
        });

        // Lists are created only while still null; the add calls below append to whatever they
        // already hold.
        if(titles==null){
            titles = new ArrayList<>();
        }

        if(titles_sub==null){
            titles_sub = new ArrayList<>();
        }

        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }

        // List order sets tab order and page index, with info types "100" to "110"; for example
        // currentPage 3 opens the tab whose info type is "103".
        titles_sub.add(new RankTitleBean(getString(R.string.text1675),"100"));
        titles_sub.add(new RankTitleBean(getString(R.string.same_people_choice_best),"101"));
        titles_sub.add(new RankTitleBean(getString(R.string.country_choice_best),"102"));
        titles_sub.add(new RankTitleBean(getString(R.string.image_choice_best),"103"));
        titles_sub.add(new RankTitleBean(getString(R.string.girl_choice),"104"));
        titles_sub.add(new RankTitleBean(getString(R.string.text10767),"105"));
        titles_sub.add(new RankTitleBean(getString(R.string.text10768), "106"));
        titles_sub.add(new RankTitleBean(getString(R.string.text10769), "107"));
        titles_sub.add(new RankTitleBean(getString(R.string.text10770), "108"));
        titles_sub.add(new RankTitleBean(getString(R.string.text10771), "109"));
        titles_sub.add(new RankTitleBean(getString(R.string.light_sort), "110"));

        for (RankTitleBean rankTitleBean: titles_sub) {
            titles.add(rankTitleBean.getText());
        }
        // Must run after titles is filled, because the navigator adapter's getCount and
        // getTitleView read titles.
        initMagicIndicator7();

        for (RankTitleBean rankTitleBean: titles_sub) {
            RankListFragment fragment = RankListFragment.newInstance(rankTitleBean.getText(),rankTitleBean.getInfoType());
            fragmentList.add(fragment);
        }
        FragmentAdapter viewPageAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(viewPageAdapter);
        // Limit equals the page count (11), so the ViewPager keeps every page's fragment view
        // alive instead of dropping distant ones.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        if (currentPage != 0) {
            // Jumps without animation; the page change listener is already attached, so
            // onPageSelected runs for the chosen index.
            viewPager.setCurrentItem(currentPage, false);
        }
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv);
    }

    /**
     * 初始化排行榜标签导航
     */
    private void initMagicIndicator7() {
        try {
            // Skin colors are used only when the "skin_theme_apk" preference holds a non-empty
            // string.
            if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");//默认颜色
                selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");//选择颜色
            }
            mCommonNavigator7 = new CommonNavigator(AppUtils.getContext());
            // Scroll pivot 0.65 places the selected title at 65% of the strip's width when the
            // strip scrolls.
            mCommonNavigator7.setScrollPivotX(0.65f);
            mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titles == null ? 0 : titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView_main simplePagerTitleView = new SimplePagerTitleView_main(context);
                    simplePagerTitleView.setText(titles.get(index));
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    // Night colors come from fixed resources and ignore any skin colors.
                    if (nightMode) {
                        simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                    } else {
                        simplePagerTitleView.setNormalColor(defaultColor);
                        simplePagerTitleView.setSelectedColor(selectColor);
                    }
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Pushes the stored t, tid and tag through
                                // setCurrentCheckItem_sub; a bad index or cast is caught, and the
                                // page switch below still runs.
                                RankListFragment fragment = (RankListFragment) fragmentList.get(index);
                                if (fragment != null) {
                                    fragment.setCurrentCheckItem_sub(t, tid,tag);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If this changes the page, onPageSelected also calls
                            // setCurrentCheckItem on the same fragment, so one click can reach
                            // both fragment methods.
                            viewPager.setCurrentItem(index, false);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY keeps the line at the fixed 35dp width whatever the title
                    // width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(UIUtil.dip2px(context, 35));
                    indicator.setYOffset(UIUtil.dip2px(context, 3));
                    indicator.setLineHeight(UIUtil.dip2px(context, 3));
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

            magicIndicator7.setNavigator(mCommonNavigator7);
            // Read after setNavigator, which sets up the navigator's layout and its title
            // container.
            titleContainer = mCommonNavigator7.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            // A ColorDrawable with no color set is transparent, so this divider only adds 15dp of
            // space between titles.
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return UIUtil.dip2px(AppUtils.getContext(), 15);
                }
            });
            // Forwards each ViewPager event to the indicator so the strip and its line follow
            // swipes.
            ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    magicIndicator7.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    magicIndicator7.onPageSelected(position);
                    // For a tab titled "X" the label is "排行榜_X"; position + 1 gives a 1-based tab
                    // number.
                    String t = "排行榜_" + titles.get(position);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, t, t, 100, position + 1, "", "", 0, 0, 0);
                    source = t;
                    try {
                        RankListFragment fragment = (RankListFragment) fragmentList.get(position);
                        if (fragment != null) {
                            // Qualified with RankListActivity.this because the local t above
                            // shadows the field.
                            fragment.setCurrentCheckItem(RankListActivity.this.t,RankListActivity.this.tid,RankListActivity.this.tag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    magicIndicator7.onPageScrollStateChanged(state);
                }
            };
            viewPager.addOnPageChangeListener(onPageChangeListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from outside through setCurrentCheckItem; until then they are null and are passed on as
     * they are.
     */
    private String t;
    private String tid;
    private String tag;

    /**
     * Only stores the values; they reach a fragment on the next tab click or page selection.
     */
    public void setCurrentCheckItem(String t,String tid,String tag) {
        this.t=t;
        this.tid=tid;
        this.tag=tag;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void nightModeChange() {
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, nightLinearLayout);
        //头部左标题
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv);
         try {
            if (mCommonNavigator7 != null) {
                // Rebuilding the tab views makes getTitleView and getIndicator read the current
                // nightMode again.
                mCommonNavigator7.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
