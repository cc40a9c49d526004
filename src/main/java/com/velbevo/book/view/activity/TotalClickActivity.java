/*
 * Shows a ranking screen with a tab strip above a ViewPager of list fragments.
 * startCommonListActivity packs the list URL, screen title, order values and calling-screen title
 * into intent extras, and getExtrasData reads them back. initView then builds one
 * CommonListFragment per order value, wires the pager and back button, and shows the first tab's
 * name as the header. Only the title "总点击" produces pages; any other title leaves the pager empty.
 * initMagicIndicator7 builds the tab strip from the shared titles list and the skin colours, and
 * nightModeChange rebuilds it.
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

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 热门/总点击/ 榜单展示 <br>
 */
public class TotalClickActivity extends SolvovexBaseFragmentActivity {

    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.header_left_tv)
    ImageView header_left_tv;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;//标题
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Parallel lists: titles.get(i) names fragments.get(i). Both are filled only in initView and
     * are read by the pager adapter and the tab strip adapter.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String url;
    private String title;
    private String source;
    private String sourceSub;
    private String preTitle;
    private ArrayList<String> orderValue;
    /**
     * Only its initializer and the clamp in initView assign it, so the pager opens on index 0.
     */
    private int currentPage = 0;
    private CommonNavigator commonNavigator7;

    /**
     * These are read from resources when the activity is constructed. initMagicIndicator7 replaces
     * both with skin colours when a skin package is recorded, and night mode bypasses them
     * entirely.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);

    /**
     * The NEW_TASK flag lets mContext be a non-activity context. A failure to start is only
     * logged, so the caller gets no signal. The extra keys must match getExtrasData exactly,
     * including the capitalised "Source" and "SourceSub".
     */
    public static void startCommonListActivity(Context mContext, String url, String title
            , ArrayList<String> orderValue, String preTitle, String Source, String SourceSub) {
        try {
            Intent intent = new Intent(mContext, TotalClickActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("preTitle", preTitle);
            intent.putStringArrayListExtra("orderValue", orderValue);
            intent.putExtra("Source", Source);
            intent.putExtra("SourceSub", SourceSub);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startCommonListActivity异常 ：" + e);
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // A missing key reads as null; a null orderValue makes initView throw when the title is
        // "总点击".
        url = extras.getString("url");
        title = extras.getString("title");
        preTitle = extras.getString("preTitle");
        orderValue = extras.getStringArrayList("orderValue");
        source = extras.getString("Source");
        sourceSub = extras.getString("SourceSub");
    }

    @Override
    public void initView() {
        visible((LinearLayout) findViewById(R.id.linear_common_style_noid));
        header_title_tv.setText(title);
        visible(header_left_tv);
        // The back button reports the tap through fluxSolvovex, with the calling screen's title
        // and this title, before finishing. The listener is wrapped in HookDoubleClick.
        header_left_tv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, title, "返回",
                        200,
                        1,
                        "", "", 0, 0, 0);
                finish();
            }
        }));
        // Only an exact title match builds the three tabs, and orderValue must hold at least three
        // entries. For example, url "L?a=1" with orderValue ["p","q","r"] gives the paths
        // "L?a=1&o=p", "L?a=1&o=q" and "L?a=1&o=r". A shorter list throws
        // IndexOutOfBoundsException here, outside any try.
        if ("总点击".equals(title)) {
            titles.add(AppUtils.getContext().getString(R.string.all_click));
            titles.add(AppUtils.getContext().getString(R.string.month_click));
            titles.add(AppUtils.getContext().getString(R.string.week_click));
            //全部
            CommonListFragment allClickFragment = new CommonListFragment();
            allClickFragment.setTitle(AppUtils.getContext().getString(R.string.all_click));
            allClickFragment.setPreTitle(preTitle);
            allClickFragment.setPath(url + "&o=" + orderValue.get(0));
            fragments.add(allClickFragment);
            //月点击
            CommonListFragment monthClickFragment = new CommonListFragment();
            monthClickFragment.setTitle(AppUtils.getContext().getString(R.string.month_click));
            monthClickFragment.setPreTitle(preTitle);
            monthClickFragment.setPath(url + "&o=" + orderValue.get(1));
            fragments.add(monthClickFragment);
            //周点击
            CommonListFragment weekClickFragment = new CommonListFragment();
            weekClickFragment.setTitle(AppUtils.getContext().getString(R.string.week_click));
            weekClickFragment.setPreTitle(preTitle);
            weekClickFragment.setPath(url + "&o=" + orderValue.get(2));
            fragments.add(weekClickFragment);

        }
        // The tab strip is built after titles is filled, so its adapter sees every tab name.
        initMagicIndicator7();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps every page's fragment alive, so switching tabs does not recreate the lists; three
        // pages give a limit of 3.
        viewPager.setOffscreenPageLimit(fragments.size());
        // With an empty titles list, currentPage 0 passes the clamp, but titles.get(0) throws and
        // is printed, so the header keeps the title from the extras. With three titles, the header
        // switches from that title to the first tab's name.
        try {
            if (currentPage > titles.size())
                currentPage = titles.size() - 1;
            viewPager.setCurrentItem(currentPage);
            header_title_tv.setText(titles.get(currentPage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMagicIndicator7() {
        // A non-empty "skin_theme_apk" preference means a skin is active, so both tab colours are
        // taken from SkinThemeHelp by resource name.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
        }
        commonNavigator7 = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs across the strip's width instead of letting them scroll.
        commonNavigator7.setAdjustMode(true);
        commonNavigator7.setScrollPivotX(0.65f);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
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
                        // Passing false jumps straight to the tapped page without a smooth scroll.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline is a fixed 20dp wide, 3dp thick and 3dp above the bottom, with
                // rounded ends. The two ends ease differently while the line moves between tabs.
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
        // Forwards every pager event to the strip so the tabs and underline follow swipes as well
        // as taps.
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
        // The guard skips the rebuild if night mode changes before initMagicIndicator7 has run.
        // notifyDataSetChanged makes the navigator call getTitleView and getIndicator again, so
        // they re-read nightMode.
        if (commonNavigator7 != null) {
            commonNavigator7.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_total_click;
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

}
