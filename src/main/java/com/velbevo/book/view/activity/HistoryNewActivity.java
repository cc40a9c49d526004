/*
 * Shows the user's browsing history as a row of tabbed, swipeable pages, with a header action that
 * clears the history after the user confirms. initView first picks which pages and titles to show,
 * then builds the tab strip from the final title array, then attaches the pager, so the tab count
 * matches the page count. The pager passes its scroll and selection events to the tab strip by
 * hand. Each page switch is logged through fluxSolvovex as a from/to pair, with the last target
 * kept in source. nightModeChange restyles the header, background and divider, and makes the tab
 * strip rebuild its views in the new colours.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.history.HistoryListenBookFragment;
import com.velbevo.book.view.fragment.history.HistoryReadBookFragment;
import com.velbevo.book.view.fragment.history.HistoryTopicFragment;
import com.velbevo.book.widget.FragmentAdapter;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HistoryNewActivity extends SolvovexBaseFragmentActivity {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Kept as a field so nightModeChange can ask its adapter to rebuild the tab views.
     */
    private CommonNavigator commonNavigator7;
    private HistoryReadBookFragment historyReadBookFragment;//书籍浏览记录
    private HistoryListenBookFragment historyListenBookFragment;//有声浏览记录
    private HistoryTopicFragment historyTopicFragment;//话题浏览记录
    /**
     * fragments and titles are parallel arrays: titles[i] labels fragments[i], and every branch in
     * initView replaces both together with the same length.
     */
    private Fragment[] fragments;
    private String[] titles;
    private int viewPgaerPosition = 0;
    /**
     * Name of the previously shown page for the analytics event; it starts at the read-book page
     * because the pager opens at index 0, which holds the read-book fragment in every layout
     * variant.
     */
    String source = "浏览记录_书籍";


    @Override
    public void initView() {
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close action is logged before finish so the event is sent while the activity
                // is still alive.
                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });

        headerTitleTv.setText(getString(R.string.text496));
        headerRightTv.setVisibility(View.VISIBLE);
        headerRightTv.setText(getString(R.string.text20095));//清空记录

        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录", "清空记录", "清空记录", 100, 1, "", "", 0, 0, 0);
                // Nothing is deleted here; the clearing runs only from onConfirm, and cancelling
                // just logs the choice.
                showMessageDialog().setTitle("")
                        .setMessage(getString(R.string.text1867))
                        .setConfirm(getString(R.string.bt_yes))
                        .setCancel(getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {//确定
                                // Each of the three fragment fields is checked separately, and
                                // deleteHistory is called on every one that is set.
                                if (historyReadBookFragment != null)
                                    historyReadBookFragment.deleteHistory();
                                if (historyListenBookFragment != null)
                                    historyListenBookFragment.deleteHistory();
                                if (historyTopicFragment != null)
                                    historyTopicFragment.deleteHistory();
                                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录", "清空记录", "确认", 200, 2, "", "", 0, 0, 0);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {//取消
                                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录", "清空记录", "取消", 200, 1, "", "", 0, 0, 0);
                            }
                        }).show();
            }
        }));
        // Default layout: three tabs, matched by position to the three fragments built below.
        titles = new String[]{getString(R.string.text20096), getString(R.string.text20097), getString(R.string.text20098)};

        historyReadBookFragment = HistoryReadBookFragment.newInstance();//书籍浏览记录
        historyListenBookFragment = HistoryListenBookFragment.newInstance();//有声浏览记录
        historyTopicFragment = HistoryTopicFragment.newInstance();//话题浏览记录
        fragments = new Fragment[]{historyReadBookFragment, historyListenBookFragment, historyTopicFragment};
        // On the Google channel the listen page and its title are left out of the pager.
        if (Constants.isGoogleChannel()){
            titles = new String[]{getString(R.string.text20096), getString(R.string.text20098)};
            fragments = new Fragment[]{historyReadBookFragment,historyTopicFragment};
        }
        // This check runs after the Google-channel branch, so it overrides it. For example, a
        // non-Solvovex app on the Google channel ends with one-element arrays holding only the
        // read-book page.
        if (!AppUtils.isSolvovexApp()) {
            titles = new String[]{getString(R.string.text20096)};
            fragments = new Fragment[]{historyReadBookFragment};
        }

        // Must run after titles has its final value: the navigator captures a list over the array
        // that titles points to now. Calling it earlier would show three tabs over a shorter
        // pager.
        initMagicIndicator7();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewpager.setAdapter(adapter);
        // A limit equal to the page count keeps every page's fragment alive once it has been
        // created. For 3 pages the limit is 3, so switching tabs never destroys a page.
        viewpager.setOffscreenPageLimit(fragments.length);
        viewpager.setCurrentItem(0, false);
        // The indicator follows the pager only through these three forwarded callbacks; without
        // them the tab highlight and line would not move when the user swipes.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                viewPgaerPosition = i;
                magicIndicator.onPageSelected(i);
                try {
                    // Example: in the three-tab layout, selecting the second tab gives i = 1. The
                    // target is the prefix plus titles[1], the event carries the current source
                    // and position value 2, and that target then becomes the source for the next
                    // switch.
                    String target = "浏览记录_" + titles[i];
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, target, target, 200, i + 1, "", "", 0, 0, 0);
                    source = target;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });


        // Applies the initial night-mode state, held in the inherited nightMode flag, to the
        // header views.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
    }

    private void initMagicIndicator7() {
        // The list is fixed at this moment; getCount and getTitleView both read from it, so the
        // tab count equals titles.length at the time of the call.
        final List<String> mDataList = Arrays.asList(titles);
        commonNavigator7 = new CommonNavigator(AppUtils.getContext());
        // Adjust mode spreads the tab titles across the full width instead of letting them scroll.
        commonNavigator7.setAdjustMode(true);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView_main simplePagerTitleView = new SimplePagerTitleView_main(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // nightMode is read each time a title view is built, which is what lets
                // notifyDataSetChanged in nightModeChange recolour the tabs.
                if (nightMode) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps without animation; the pager's onPageSelected then
                        // handles the tracking and indicator update.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20 dp width set below rather than the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (nightMode) {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator7);
    }

    @Override
    protected void nightModeChange() {
        // The flag is re-read from ReadSettingManager first, because every restyling call below
        // takes it as input.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e8e8e8, R.color.color_545454, viewLine);
        // The navigator is null until initView has built it, so a mode change before that skips
        // the rebuild.
        if (commonNavigator7 != null)
            commonNavigator7.getAdapter().notifyDataSetChanged();
        initImmersionBar();
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_history_new;
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }


}
