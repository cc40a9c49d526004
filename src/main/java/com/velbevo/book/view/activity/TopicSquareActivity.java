/*
 * Shows a three-tab topic square screen: a ViewPager of three topic fragments under a
 * MagicIndicator tab strip, with a back button and two buttons that lead to publishing a topic.
 * initView fills titles before initMagicIndicator7 builds the tab adapter from them, then creates
 * the fragments, gives them to the pager and opens on the middle tab. nightModeChange sets the
 * shared nightMode flag, recolours the header and rebuilds the tab titles so getTitleView picks
 * the matching colours. Each page selection after the first sends fluxSolvovex a report from the
 * previous tab label (source) to the new one.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.topic.TopicSquareAllFragment;
import com.velbevo.book.view.fragment.topic.TopicSquareFollowFragment;
import com.velbevo.book.view.fragment.topic.TopicSquareNewFragment;
import com.velbevo.book.view.iview.ISolvovexFluxView;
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

/**
 * Desc：话题广场界面
 */
public class TopicSquareActivity extends SolvovexBaseFragmentActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements  ISolvovexFluxView {
    /**
     * Each view field below is assigned by TopicSquareActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.ll_right_parent)
    LinearLayout llRightParent;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.night_relative_base)
    RelativeLayout relativeLayout;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.stv_push_topic)
    AppCompatImageView stvPushTopic;

    /**
     * The two arrays are parallel: titles[i] labels fragments[i], and initView fills both with
     * three entries in the same order.
     */
    private Fragment[] fragments;
    private String[] titles;

    /**
     * Set to the selected index on every onPageSelected call.
     */
    private int viewPgaerPosition = 0;
    private TopicSquareAllFragment topicSquareAllFragment = null;
    private TopicSquareNewFragment topicSquareNewFragment = null;
    private TopicSquareFollowFragment topicSquareFollowFragment = null;
    private CommonNavigator commonNavigator7;
    /**
     * Holds the label of the last reported tab; it starts as a fixed label for the tab the screen
     * opens on, so the first report has a starting point.
     */
    private String source = "话题广场_最新话题";
    private String preTitle;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context; any exception is only
     * logged, so the caller gets no sign that the start failed.
     */
    public static void start(Context context,String preTitle) {
        try {
            Intent intent = new Intent(context, TopicSquareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("preTitle",preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("TopicSquareActivity start error ： " + e);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_topic_square;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // Bundle.getString gives null when the "preTitle" extra was not supplied.
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    /**
     * Counts onPageSelected calls so the listener can skip the first one.
     */
    int startAPP =0;
    @Override
    public void initView() {
        headerTitleTv.setText(getString(R.string.text20067));
        // The back button sends a close report before finishing the activity.
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("话题广场", "返回", "关闭", 200, 1
                        , "", "", 0, 0, 0);
                finish();
            }
        });
        headerRightTv.setText(getString(R.string.text20076));
        // The header button and the floating stvPushTopic button run the same flow and differ only
        // in the fifth fluxSolvovex argument (2 here, 1 below). A user with no user name goes to
        // login first.
        llRightParent.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    // When tipBandPhone returns true, the click ends here, with no report and no
                    // publish screen.
                    if (CommonUtils.tipBandPhone(new MessageDialog.Builder(TopicSquareActivity.this))) {
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("话题广场", "发话题", "推书话题", 200, 2
                            , "", "", 0, 0, 0);
                    PushBookTopicActivity.start(TopicSquareActivity.this,"话题广场");
                }

            }
        }));

        // The floating button runs the same flow, with fifth argument 1.
        stvPushTopic.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    if (CommonUtils.tipBandPhone(new MessageDialog.Builder(TopicSquareActivity.this))) {
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("话题广场", "发话题", "推书话题", 200, 1
                            , "", "", 0, 0, 0);
                    PushBookTopicActivity.start(TopicSquareActivity.this,"话题广场");
                }

            }
        }));

        // titles must be filled before initMagicIndicator7 runs, because it wraps this array with
        // Arrays.asList, which fails on a null array.
        titles = new String[3];
        titles[0] = this.getString(R.string.text1675);
        titles[1] = this.getString(R.string.text20070);
        titles[2] = this.getString(R.string.text20071);
        initMagicIndicator7();

        topicSquareAllFragment = TopicSquareAllFragment.newInstance();
        topicSquareNewFragment = TopicSquareNewFragment.newInstance();
        topicSquareFollowFragment = TopicSquareFollowFragment.newInstance();

        // Keep this order in step with titles, since FragmentAdapter receives both lists and pairs
        // them by index.
        fragments = new Fragment[3];
        fragments[0] = topicSquareAllFragment;
        fragments[1] = topicSquareNewFragment;
        fragments[2] = topicSquareFollowFragment;

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                Arrays.asList(fragments), Arrays.asList(titles));
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 1 keeps the pages on each side of the current one alive; from the middle
        // page, all three fragments stay created.
        viewPager.setOffscreenPageLimit(1);
        // Moving from index 0 to 1 without animation fires the first onPageSelected, which the
        // listener counts but does not report.
        viewPager.setCurrentItem(1, false);

        // commonNavigator7 already exists at this point, so nightModeChange also rebuilds the tab
        // titles with the current colours.
        nightModeChange();

    }

    private void initMagicIndicator7() {
        // mDataList is a fixed-size list view over titles, so the tab count and labels follow that
        // array.
        final List<String> mDataList = Arrays.asList(titles);
        commonNavigator7 = new CommonNavigator(AppUtils.getContext());
        // Adjust mode makes the three titles share the strip's width instead of scrolling.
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

                // nightMode is read each time a title is built, and notifyDataSetChanged in
                // nightModeChange rebuilds the titles, so a mode switch recolours the tabs.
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
                        // A tab tap jumps without animation and goes through the same
                        // onPageSelected reporting as a swipe.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is a rounded line of fixed size, 20dp wide and 3dp high after
                // dip2px, and its colour does not change with night mode.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator7);
        // Every pager callback is forwarded to magicIndicator so the tab strip follows swipes and
        // taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                viewPgaerPosition = position;
                startAPP++;
                // the first selection comes from the initial setCurrentItem and is not reported
                if (startAPP > 1) {
                    // For example, moving to index 2 builds "话题广场_" + titles[2], sent with source
                    // as the previous label and position + 1 = 3 as the fifth argument.
                    String para = "话题广场_" + titles[position];
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, para, para, 200, position + 1
                            , "", "", 0, 0, 0);
                    // The next report uses this label as its starting point, so the reports form a
                    // chain of tab changes.
                    source = para;
                }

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
            // The mode is re-read from ReadSettingManager before anything is recoloured.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
            NightModeResource.getInstance().setBackground_skin(nightMode, "add_icon", R.mipmap.add_icon, headerRightImg);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, relativeLayout, appbarLayout);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_80f5f5f5, R.color.color_545454, viewLine);

            initImmersionBar();
            // The null check skips the title rebuild if this runs before initMagicIndicator7 has
            // created the navigator.
            if (commonNavigator7 != null) {
                commonNavigator7.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
