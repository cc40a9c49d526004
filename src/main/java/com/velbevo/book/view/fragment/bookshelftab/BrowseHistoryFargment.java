/*
 * Hosts up to three history pages (read books, listened books, topics) in a ViewPager, with a
 * MagicIndicator tab strip and a clear button. initView builds the child fragments, trims the set
 * to a single page outside the Solvovex app, wires the strip and pager together, and reports tab
 * switches and clear-dialog choices through fluxSolvovex. The clear confirmation and night-mode
 * changes are fanned out to each child fragment that exists. The base class's nightMode flag is
 * shared state: title and indicator colours read it whenever the strip rebuilds its views.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.presenter.LikePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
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

public class BrowseHistoryFargment extends SolvovexBaseViewPagerFragment {
    /**
     * Label of the most recently selected tab. onPageSelected passes it as the "from" value and
     * then replaces it with the new tab's label.
     */
    String source = "浏览记录_书籍";
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Kept so nightModeChange_new can ask its adapter to rebuild titles in the new colours.
     */
    private CommonNavigator commonNavigator7;
    private HistoryReadBookFragment historyReadBookFragment;
    private HistoryListenBookFragment historyListenBookFragment;
    private HistoryTopicFragment historyTopicFragment;
    /**
     * titles and fragments are index-aligned. Position i in the pager shows fragments[i] under
     * titles[i], and both arrays are shortened together.
     */
    private String[] titles;
    private Fragment[] fragments;
    //清空
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.night_view)
    RelativeLayout nightView;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    /**
     * Takes no arguments. All setup happens in initView once the layout is bound.
     */
    public static BrowseHistoryFargment newInstance() {
        return new BrowseHistoryFargment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browse_history;
    }

    @Override
    protected LikePresenter initPresenter() {
        return new LikePresenter("书架_浏览记录");
    }

    @Override
    protected void initView() {
        tvClear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click on the clear button before the dialog opens, so it is recorded
                // even if the user then cancels.
                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录", "清空记录", "清空记录", 100,
                        1, "", "", 0, 0, 0);
                showMessageDialog().setTitle("").setMessage(getString(R.string.text1867))
                        .setConfirm(getString(R.string.bt_yes)).setCancel(getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // On confirmation, history is deleted in every child that has been
                                // created, not only the page currently shown. A confirmation is
                                // then logged with value 200 and 2.
                                if (historyReadBookFragment != null) {
                                    historyReadBookFragment.deleteHistory();
                                }
                                if (historyListenBookFragment != null) {
                                    historyListenBookFragment.deleteHistory();
                                }
                                if (historyTopicFragment != null) {
                                    historyTopicFragment.deleteHistory();
                                }

                                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录", "清空记录", "确认", 200,
                                        2, "", "", 0, 0, 0);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // Cancelling is logged with the same event name as confirming, but
                                // with 1 instead of 2 in the fifth argument.
                                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录", "清空记录", "取消", 200,
                                        1, "", "", 0, 0, 0);
                            }
                        }).show();
            }
        }));
        titles = new String[]{getString(R.string.text20096), getString(R.string.text20097), getString(R.string.text20098)};
        historyReadBookFragment = HistoryReadBookFragment.newInstance();
        historyListenBookFragment = HistoryListenBookFragment.newInstance();
        historyTopicFragment = HistoryTopicFragment.newInstance();
        // The array order defines page order: read, listen, topic.
        fragments = new Fragment[]{historyReadBookFragment,historyListenBookFragment,historyTopicFragment};
        // Apps other than the Solvovex one get a single read-history tab; the other two fragments
        // still exist but are not paged.
        if (!AppUtils.isSolvovexApp()) {
            titles = new String[]{getString(R.string.text20096) };
            fragments = new Fragment[]{historyReadBookFragment};
        }
        // Must run after titles reaches its final form. initMagicIndicator7 wraps the array it
        // sees at call time, so reassigning titles later would not change the tab count.
        initMagicIndicator7();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewpager.setAdapter(fragmentAdapter);
        // Keeps all pages (one or three) alive beside the current one, so switching tabs does not
        // recreate them.
        viewpager.setOffscreenPageLimit(fragments.length);
        // Page 0 is selected before the listener below is attached, so the initial selection is
        // not logged.
        viewpager.setCurrentItem(0, false);
        // Forwards pager scroll and selection events to the MagicIndicator, which keeps the tab
        // strip moving with the pages.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                try {
                    // Example: with source still at its initial label, selecting position 1 logs
                    // from that label to "浏览记录_" + titles[1] with position value 2. Then source
                    // becomes that new label.
                    String newTab = "浏览记录_" + titles[position];
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, newTab, newTab, 200,
                            position + 1, "", "", 0, 0, 0);
                    source = newTab;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /*************************************----指示器----**********************************************************/
    private void initMagicIndicator7() {
        // Backed by titles, so the tab count is 3 in the Solvovex app and 1 otherwise.
        final List<String> mDataList = Arrays.asList(titles);
        commonNavigator7 = new CommonNavigator(AppUtils.getContext());
        // Sets the pivot the navigator uses to scroll the selected tab into view, at 65% of the
        // strip width.
        commonNavigator7.setScrollPivotX(0.65f);

        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView_main simplePagerTitleView = new SimplePagerTitleView_main(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Colours are chosen when each title view is built. A later night-mode switch only
                // shows once the adapter is notified and rebuilds the views.
                if (nightMode) {
                    simplePagerTitleView.setNormalColor((ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4)));
                    simplePagerTitleView.setSelectedColor((ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2)));
                } else {
                    simplePagerTitleView.setNormalColor((ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999)));
                    simplePagerTitleView.setSelectedColor((ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333)));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps without animation. The pager listener then fires onPageSelected,
                        // so tab clicks are logged the same way as swipes.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the underline is a fixed 20dp wide, 3dp high and 3dp round,
                // instead of following the width of the title.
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
        // From here on, the strip draws whatever the adapter above returns.
        magicIndicator.setNavigator(commonNavigator7);
    }

    @Override
    protected void nightModeChange() {
        // Delegates to the public method so that callers outside the base-class hook can trigger
        // the same restyling.
        nightModeChange_new();

    }

    public void nightModeChange_new() {
        // nightMode must be refreshed first, because the container background, divider colour and
        // rebuilt tab views below all read it.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if(nightMode) {
            NightModeResource.getInstance().setBackground(nightLinearLayout, R.drawable.shape_1c1c1c_5_5);
        } else {
            NightModeResource.getInstance().setBackground(nightLinearLayout ,R.drawable.two_skin_shape_corner_solid_ffffff_5);
        }

        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_e8e8e8,R.color.color_545454 ,viewLine);


        if (commonNavigator7 != null) {
            // Rebuilds the titles and indicator through getTitleView and getIndicator, picking up
            // the new nightMode colours. It is skipped if initView has not yet run.
            commonNavigator7.getAdapter().notifyDataSetChanged();
        }
        // Each child that exists restyles itself. The three checks are independent, so a missing
        // child does not stop the others.
        if (historyReadBookFragment != null) {
            historyReadBookFragment.nightModeChange_sub();
        }
        if (historyListenBookFragment != null) {
            historyListenBookFragment.nightModeChange_sub();
        }

        if (historyTopicFragment != null) {
            historyTopicFragment.nightModeChange_sub();
        }
    }

    @Override
    public void fetchData() {

    }
    /**
     * Reloads history in the read and listen pages only. The topic page is not refreshed by this
     * method.
     */
    public void updateHistoryData(){
        if (historyReadBookFragment!=null){
            historyReadBookFragment.initHistoryData();
        }
        if (historyListenBookFragment!=null){
            historyListenBookFragment.initHistoryData();
        }
    }

    @Override
    protected void onVisible() {
    }
    /**
     * Fragment 隐藏时调用（被其他Fragment覆盖或调用Hide方法）
     */
    @Override
    protected void onInvisible() {
    }

}
