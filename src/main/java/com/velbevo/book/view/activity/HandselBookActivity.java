/*
 * Hosts five fragments in a ViewPager under a MagicIndicator tab strip for the book whose id
 * arrives in the launching intent. startHandselBookActivity packs the extras, and getExtrasData
 * unpacks them and sorts the bean list into one field per tab. initView then builds each fragment
 * from its bean, sets up the tab strip and the pager, and opens the requested page. Page changes
 * keep the strip and header title in step and send a report through the presenter. getExtrasData
 * must run before initView because the fragments are built from the fields it fills, and
 * nightModeChange redraws the title bar and tabs.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.bookdetail.CuiGengFragment;
import com.velbevo.book.view.fragment.bookdetail.PingJiaFragment;
import com.velbevo.book.view.fragment.bookdetail.RewardFragment;
import com.velbevo.book.view.fragment.bookdetail.XianHuaFragment;
import com.velbevo.book.view.fragment.bookdetail.YuePiaoFragment;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;

import java.io.Serializable;
import java.util.ArrayList;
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
 * 赠送作品页面
 */
public class HandselBookActivity extends SolvovexBaseFragmentActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {
    @BindView(R.id.state_bar_bar)
    LinearLayout stateBarBar;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    Fragment[] fragments;
    String[] titles;
    /**
     * Index into titles and fragments, so it must lie in 0..4. initView uses titles[currentPage]
     * directly, and any other value throws ArrayIndexOutOfBoundsException there.
     */
    int currentPage = 0;
    private String preTitle;
    /**
     * Static, so every instance shares one value, and each new launch overwrites it for any
     * instance still open.
     */
    static String bookId;
    private ArrayList<BookPingJiaBean> listBean;
    /**
     * An empty or null value means no skin is applied. It is set in initMagicIndicator7 and
     * nightModeChange and read by initView to pick the title bar background.
     */
    private String useSkinApk;
    private CommonNavigator mCommonNavigator7;
    //非选中的颜色转换
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    //选中颜色的转换
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);

    public RewardFragment rewardFragment;
    public XianHuaFragment xianHuaFragment;
    public YuePiaoFragment yuePiaoFragment;
    public CuiGengFragment cuiGengFragment;
    public PingJiaFragment pingJiaFragment;

    /**
     * Filled by getExtrasData by type. A type missing from the list leaves its field null, and
     * that null is passed on to the fragment's newInstance.
     */
    private BookPingJiaBean dashangBean;
    private BookPingJiaBean dashangTop;
    private BookPingJiaBean xianhuaBean;
    private BookPingJiaBean yuepiaoBean;
    private BookPingJiaBean cuigengBean;
    private BookPingJiaBean pingjiaBean;

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    /**
     * 启动赠送作品页面
     */
    public static void startHandselBookActivity(Context context, int selPager, String bookId, boolean isReadActivity, List<BookPingJiaBean> listBean, String preTitle) {
        // Any exception from building or starting the intent is caught and dropped, so the caller
        // gets no error.
        try {
            Intent intent = new Intent(context, HandselBookActivity.class);
            // NEW_TASK lets the page be started from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("currentPage", selPager);
            intent.putExtra("bookId", bookId);
            intent.putExtra("preTitle", preTitle);
            // The list object itself must be Serializable (an ArrayList is). Otherwise the cast
            // throws, and the catch below swallows it.
            intent.putExtra("listBean", (Serializable) listBean);
            intent.putExtra("isReadActivity", isReadActivity);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // getInt returns 0 when the extra is absent, which opens the first tab.
        currentPage = bundle.getInt("currentPage");
        bookId = bundle.getString("bookId");
        isReadActivity = bundle.getBoolean("isReadActivity");
        preTitle = bundle.getString("preTitle");
        // Read from the intent rather than the bundle and cast back to ArrayList, which matches
        // what the launcher put in.
        listBean = (ArrayList<BookPingJiaBean>) getIntent().getSerializableExtra("listBean");
        // Each bean goes to the field for its type, unknown types are ignored, and a later
        // duplicate overwrites an earlier one. For example, [dashang A, xianhua B, dashang C]
        // leaves dashangBean = C, xianhuaBean = B and the other fields null.
        if (listBean != null && !listBean.isEmpty())
            for (int i = 0; i < listBean.size(); i++) {
                BookPingJiaBean book = listBean.get(i);
                String bookType = book.getType();
                if ("dashang".equals(bookType)) {
                    dashangBean = book;
                } else if ("cuigeng".equals(bookType)) {
                    cuigengBean = book;
                } else if ("xianhua".equals(bookType)) {
                    xianhuaBean = book;
                } else if ("pingjia".equals(bookType)) {
                    pingjiaBean = book;
                } else if ("yuepiao".equals(bookType)) {
                    yuepiaoBean = book;
                } else if ("dashang_top1".equals(bookType)) {
                    dashangTop = book;
                }

            }
    }

    @Override
    public void initView() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击返回，关闭页面
                String titleString = headerTitleTv.getText().toString().trim();
                // Sends the current header text to fluxSolvovex before the page closes.
                SolvovexBookApplication.getInstance().fluxSolvovex(titleString, "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        // Title order must match the fragment order built below, because the adapter and the tab
        // strip pair them by index.
        titles = new String[]{getString(R.string.bt_reward), getString(R.string.bt_flowrs),
                getString(R.string.bt_month), getString(R.string.bt_update), getString(R.string.bt_comment)};
        // Only the reward fragment also receives the dashang_top1 bean.
        rewardFragment = RewardFragment.newInstance(dashangBean);
        rewardFragment.setBookId(bookId);
        rewardFragment.setPreTitle(preTitle);
        rewardFragment.setDaShangTop(dashangTop);
        xianHuaFragment = XianHuaFragment.newInstance(xianhuaBean);
        xianHuaFragment.setBookId(bookId);
        xianHuaFragment.setPreTitle(preTitle);
        yuePiaoFragment = YuePiaoFragment.newInstance(yuepiaoBean);
        yuePiaoFragment.setBookId(bookId);
        yuePiaoFragment.setPreTitle(preTitle);
        cuiGengFragment = CuiGengFragment.newInstance(cuigengBean);
        cuiGengFragment.setBookId(bookId);
        cuiGengFragment.setPreTitle(preTitle);
        pingJiaFragment = PingJiaFragment.newInstance(pingjiaBean);
        pingJiaFragment.setBookId(bookId);
        pingJiaFragment.setPreTitle(preTitle);
        fragments = new Fragment[]{rewardFragment, xianHuaFragment, yuePiaoFragment, cuiGengFragment, pingJiaFragment};

        // Must run before the background choice below, because it loads useSkinApk. It also
        // registers the page listener before setCurrentItem, so a nonzero starting page fires
        // onPageSelected and moves the tab strip.
        initMagicIndicator7();

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all five fragments alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setCurrentItem(currentPage);
        // Set here because opening on page 0 causes no page change, so onPageSelected never writes
        // the title.
        headerTitleTv.setText(titles[currentPage]);

        // TextUtils.isEmpty is true for null as well, so a missing skin value takes the non-skin
        // background.
        if (TextUtils.isEmpty(useSkinApk)) {
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.background_main_choice, R.mipmap.title_group_night, stateBarBar);
        } else {
            NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night, stateBarBar);
        }
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initMagicIndicator7() {
        // A non-empty saved skin name replaces both tab colors with the skin's own colors.
        // Otherwise the resource colors set at field creation stay.
        useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");
        if (!(StringUtils.isEmpty(useSkinApk))) {
            defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
        }

        final List<String> mDataList = Arrays.asList(titles);
        mCommonNavigator7 = new CommonNavigator(mContext);
        // Adjust mode spreads the five titles evenly across the strip's width instead of letting
        // it scroll.
        mCommonNavigator7.setAdjustMode(true);
        mCommonNavigator7.setScrollPivotX(0.65f);
        mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // In sp, so the size scales with the user's font size.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);

                // Colors are chosen each time a title is built, so the titles rebuilt after
                // nightModeChange pick up the new nightMode.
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
                        // false switches pages without the smooth scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width set below, not the
                // width of the title.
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
        magicIndicator.setNavigator(mCommonNavigator7);
        // The strip is not tied to the pager by itself, so this listener forwards all three pager
        // events to it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                magicIndicator.onPageScrollStateChanged(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                magicIndicator.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageSelected(int arg0) {
                magicIndicator.onPageSelected(arg0);
                headerTitleTv.setText(mDataList.get(arg0));

                // Called on every page change, including a change to the reward page itself.
                if (rewardFragment != null) {
                    rewardFragment.etNameLostFocus();
                }

                try {
                    // The first argument is "赠送页/" plus the selected title, e.g. page 1 sends
                    // "赠送页/" + titles[1]. Failures are printed and do not stop the page change.
                    presenter.fluxSolvovex("赠送页/" + titles[arg0], titles[arg0] + "", "", "", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void nightModeChange() {
        // Re-reads night mode and skin, then reapplies the title bar. defaultColor and selectColor
        // are not re-read here, so rebuilt titles use the values from initMagicIndicator7.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        if (TextUtils.isEmpty(useSkinApk)) {
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.background_main_choice, R.mipmap.title_group_night, stateBarBar);
        } else {
            NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night, stateBarBar);
        }
        if (mCommonNavigator7 != null) {
            // notifyDataSetChanged makes the navigator call getTitleView and getIndicator again,
            // which recolors the tabs for the current nightMode.
            mCommonNavigator7.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutID() {
        // This layout must contain all five ids bound by the fields above.
        return R.layout.activity_x_tab;
    }
}
