/*
 * Builds a two-page download screen: two fragments paged by a ViewPager under a MagicIndicator tab
 * strip titled from string resources. initView fills the parallel titles and fragments arrays
 * first, then builds the tab strip from titles, then gives the pager an adapter over both arrays
 * and selects the start page. The strip follows the pager through ViewPagerHelper, and the pager
 * follows the strip through the title click listeners.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.downloadmp3.DownloadManageFragment;
import com.velbevo.book.view.fragment.downloadmp3.DownloadingFragment;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DownloadManageActivity extends SolvovexBaseFragmentActivity {


    /**
     * Filled by DownloadManageActivity_ViewBinding, which assigns these fields directly, so they
     * must stay non-private; they are null again after unbind.
     */
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Zero-based page index, so 1 opens on the second page, the one holding downloadingFragment
     * under the wy_download_loading title.
     */
    int currentPage = 1;
    /**
     * titles[i] labels fragments[i]; the tab strip counts titles while the adapter receives both
     * lists, so the two arrays must keep the same length and order.
     */
    String[] titles;
    Fragment[] fragments;
    DownloadManageFragment downloadManageFragment;
    DownloadingFragment downloadingFragment;

    /**
     * Starts the screen from any Context; FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * launch it, and any exception from startActivity is swallowed, so a failed launch is silent;
     * no extras are put on the intent.
     */
    public static void StartDownloadManageActivity(Context context) {
        try {
            Intent intent = new Intent(context, DownloadManageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignore) {

        }
    }


    @Override
    public void initView() {

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        titles = new String[]{
                getString(R.string.wy_download_manage), getString(R.string.wy_download_loading)
        };

        downloadManageFragment = new DownloadManageFragment();
        downloadingFragment = new DownloadingFragment();
        fragments = new Fragment[]{
                downloadManageFragment, downloadingFragment
        };

        // Must run after titles is assigned, since it copies titles into the list its navigator
        // adapter reads.
        initMagicIndicator7();

        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both fragments stay attached while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(fragments.length);
        // Called after setAdapter so the pager has pages to select; moving to index 1 also
        // highlights the second title through the listener bound in initMagicIndicator7.
        viewPager.setCurrentItem(currentPage);
    }


    private void initMagicIndicator7() {
        // A fixed-size view over titles, never null here, so getCount returns 2.
        final List<String> mDataList = Arrays.asList(titles);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode lays the titles out to share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX((float) 0.65);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5151));
                // Tapping a title jumps straight to the page at the captured index, without the
                // smooth-scroll animation.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 20 dp width set below instead of
                // the title's width; the start and end interpolators move the line's two edges at
                // different speeds during a swipe.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5151));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator so the highlighted title and
        // underline follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_downloadmanage;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Nothing is read from the launch bundle; StartDownloadManageActivity puts no extras.
     */
    @Override
    public void getExtrasData(Bundle savedInstanceState) {
    }
}
