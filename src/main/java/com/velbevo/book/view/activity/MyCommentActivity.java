/*
 * Shows the user's comment page and a system message page in a ViewPager, with a MagicIndicator
 * tab strip kept in step with it. initView must fill titles before initMagicIndicator7 runs,
 * because the tab adapter wraps that array in a list. It then builds the pager adapter from the
 * fragments array. Index 0 is always the comment page and index 1 the system message page. A
 * badge, tvSysMsg, shows a count given to setTextViewShow and is hidden whenever page 1 is shown.
 * nightModeChange restyles the header, the badge and the tabs when the reading night setting
 * changes.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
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

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.comment.MyCommentFragment;
import com.velbevo.book.view.fragment.comment.SysMessageFragment;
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
 * 个人评论
 * */
public class MyCommentActivity extends SolvovexBaseFragmentActivity {


    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.tv_sys_msg)
    TextView tvSysMsg;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private CommonNavigator commonNavigator7;
    String[] titles ;
    Fragment[] fragments;
    /**
     * Holds the same instance as fragments[1], because it is assigned inside the array initializer
     * in initView.
     */
    private SysMessageFragment sysMessageFragment;
    /**
     * Page selected when the pager is first filled; 0 opens the comment page.
     */
    int currentPage=0;
    /**
     * Tab text colors start from app resources and are replaced by skin colors in
     * initMagicIndicator7 when a skin theme is stored.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);
    @Override
    public int getLayoutID() {
        return R.layout.activity_comment_mine;
    }

    @Override
    public void initView() {
        // The back button reports an event whose second label depends on the page showing (comment
        // page at index 0, otherwise system messages), and only then finishes the activity.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == 0){
                    SolvovexBookApplication.getInstance().fluxSolvovex("通知", "评论消息", "返回", 100, 1,
                            "", "", 0, 0, 0);
                }else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("通知", "系统消息", "返回", 100, 1,
                            "", "", 0, 0, 0);
                }
                MyCommentActivity.this.finish();
            }
        }));
        titles = new String[]{getString(R.string.text10533),getString(R.string.text10239)};
        // Order must match titles so that tab index and page index refer to the same page.
        fragments = new Fragment[]{new MyCommentFragment(),sysMessageFragment = new SysMessageFragment()};
        initMagicIndicator7();

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments),
                Arrays.asList(titles));
        viewPager.setAdapter(adapter);
        // With two pages, a limit equal to fragments.length keeps both fragments attached while
        // the user swipes between them.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setCurrentItem(currentPage);
        // Tapping the badge switches to page 1, and onPageSelected then hides the badge.
        tvSysMsg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        }));
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, new TextView[]{null});

    }

    /**
     * Updates the badge from a count and a type. If type is above 1 or page 1 is showing, the
     * badge is hidden. If value is 0 or less, it is also hidden. Otherwise it shows the number,
     * capped as text, so 5 shows "5" and 150 shows "99+". Any exception is printed and ignored.
     */
    public void setTextViewShow(int value, int type){
        try {
            int pageType = viewPager.getCurrentItem();
            if (type > 1 || pageType == 1) {
                //不是评论
                gone(tvSysMsg);
                return;
            }
            if (value <= 0) {
                gone(tvSysMsg);
            } else {
                visible(tvSysMsg);
                String str = "" + value;
                if (value > 99) {
                    visible(tvSysMsg);
                    str = "99+";
                }
                tvSysMsg.setText(str);
                return;
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Builds the tab strip from titles, so it must run after titles is set and before the pager
     * listener is needed.
     */
    private void initMagicIndicator7() {
        List<String> mDataList = Arrays.asList(titles);
        // A non-empty skin_theme_apk preference means a skin is active, so tab colors come from
        // the skin rather than from resources.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
        }
        commonNavigator7 = new CommonNavigator(mContext);
        // Adjust mode is off, so titles keep their own width and the strip scrolls instead of
        // stretching. The scroll pivot at 0.65 positions the selected tab within the visible width
        // while scrolling.
        commonNavigator7.setAdjustMode(false);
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
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Colors are chosen each time a title view is built, so notifyDataSetChanged in
                // nightModeChange recreates the titles with the current mode.
                if(nightMode){
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                }else {
                    simplePagerTitleView.setNormalColor(defaultColor);
                    simplePagerTitleView.setSelectedColor(selectColor);
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the page without the smooth scroll
                        // animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 20dp line under the selected tab, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if(nightMode){
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                }else{
                    indicator.setColors(selectColor);
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator7);
        // Forwards every pager event to the indicator so the tab strip follows swipes. It also
        // hides the badge once page 1 is selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
                if (i == 1) {
                    gone(tvSysMsg);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    /**
     * The page uses no presenter.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    protected void nightModeChange() {
        try{
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, new TextView[]{null});


            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_fff500_20, R.drawable.shape_ff5151_20, tvSysMsg);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff5252, R.color.white,tvSysMsg);

            // commonNavigator7 is set only in initMagicIndicator7, so this call can come before
            // the tabs exist.
            if(null != commonNavigator7) {
                commonNavigator7.getAdapter().notifyDataSetChanged();
            }
            initImmersionBar();
        }catch (Exception e){e.printStackTrace();}

    }

}
