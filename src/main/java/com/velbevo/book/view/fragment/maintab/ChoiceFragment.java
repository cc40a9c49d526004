/*
 * Hosts a tabbed screen: a ViewPager of child list fragments under a MagicIndicator title strip,
 * plus a search box, header buttons and a vertical marquee of hot search words. initView fills the
 * titles list (one title in English, twelve otherwise) and wires the indicator and header clicks.
 * fetchData then feeds the marquee from cached words, lets createFragment build one child per
 * recognised title, and installs the adapter. The page-change listener keeps the indicator in step
 * and reports each tab switch with the previous tab as its source. Event-bus messages and the
 * public check*Tab methods move the pager, or rebuild titles and pages, from outside.
 */
package com.velbevo.book.view.fragment.maintab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.view.BaseImmersionFragment;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.SearchWordBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.view.activity.BandyActivity;
import com.velbevo.book.view.activity.CommonListFragment;
import com.velbevo.book.view.activity.KindActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.SearchActivity;
import com.velbevo.book.view.fragment.MustReadBookFragment;
import com.velbevo.book.view.fragment.choicetab.CommonChoiceFragment;
import com.velbevo.book.view.fragment.choicetab.FenLeiFargment;
import com.velbevo.book.view.fragment.choicetab.ListeningBookFargment;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.text.view.VerticalMarqueeView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceFragment extends BaseImmersionFragment {

    /**
     * Resolved once, when the class is initialised, from the application context. createFragment
     * compares titles against it with equals to find the newbie tab, which initView puts at index
     * 0 in non-English mode.
     */
    public static final String TITLE_NEWBIE_READ = AppUtils.getContext().getString(R.string.text20001);
    /**
     * Last search-word list given to the marquee; getUpdateSearchWord compares each incoming list
     * with it using List.equals and skips an identical one.
     */
    List<SearchWordBean> showlist;

    public static int sIndexChoiceFragment = 0;   //精选Fragment
    /**
     * Tab titles in pager order. The navigator adapter reads this list on every getCount and
     * getTitleView call, and the FragmentAdapter is given this same instance, so it is cleared and
     * refilled in place rather than replaced.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Child pages, appended by createFragment in title order. initView_2 only calls createFragment
     * while this list is empty, so resetTitleAndViewPager must clear it first.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private CommonNavigator mCommonNavigator7;
    /**
     * Tab text of the previously selected page, used as the source of the next tab-switch report
     * and overwritten after each one. It starts as "精选_精选" even when the first page is the newbie
     * tab.
     */
    private String source = "精选_精选";
    @BindView(R.id.search_tv)
    public RelativeLayout search_tv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_handy)
    ImageView imgHandy;
    @BindView(R.id.header_right)
    TextView header_right;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    int currentPage = 0;
    /**
     * Replaced rather than reused whenever initView_2 runs with reset true or before any adapter
     * exists.
     */
    private FragmentAdapter fragmentAdapter;
    private CommonChoiceFragment jxCommonChoiceFragment;//精选
    private CommonChoiceFragment trCommonChoiceFragment;//同人
    private CommonChoiceFragment xrlCommonChoiceFragment;//新人
    private CommonChoiceFragment nsCommonChoiceFragment;//女生
    private CommonChoiceFragment fxCommonChoiceFragment;
    private CommonChoiceFragment zkCommonChoiceFragment;//折扣
    private ListeningBookFargment listeningBookFragment;
    private CommonListFragment jpCommonListFragment;//精品
    private CommonListFragment wbCommonListFragment;//完本
    private CommonListFragment mfCommonListFragment;//免费
    private CommonListFragment dbCommonListFragment;//多播
    private MustReadBookFragment mustReadBookFragment;
    private FenLeiFargment fenLeiFargment;
    private MainActivity.OnHongBaoMiniShowListerner onHongBaoMiniShowListerner;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Positions recorded by createFragment. Zero doubles as "not set" here, and checkMustReadTab
     * and checkListenTab test for it before jumping.
     */
    private int mustReadPostion = 0;
    private int listenBookPostion = 0;
    /**
     * Stays -1 until createFragment meets the newbie title. Together with isShowNewbieFragment it
     * shifts targets in onTableChangeEvent by one; the boolean is only ever set to true in this
     * class, never cleared.
     */
    private int sIndexNewbieFragment = -1;
    private boolean isShowNewbieFragment = false;

    /**
     * Normal and selected title colours, first taken from resources at construction;
     * initMagicIndicator7 overwrites them, from the skin package when one is recorded.
     */
    int    defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);
    /**
     * Set by checkListenTab so that the next BandyBeanEvent named for this screen skips its
     * navigation once, and is then reset.
     */
    private boolean isCheckListenTag = false;
    private LinearLayout titleContainer;
    @BindView(R.id.verticalMarqueeView)
    VerticalMarqueeView verticalMarqueeView;
    /**
     * Reused buffer of decoded hot words for the marquee, cleared before each refill.
     */
    List<String> hotSearchList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choice;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created; the fragment works with its views, the event bus and the
        // application instance directly.
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        try {
            UserInfoWrapper.getInstance().getSpUserBean();
            // Cleared in place because the navigator adapter and the FragmentAdapter hold this
            // same list; without it, a second initView would duplicate every tab.
            if (!CollectionUtils.isEmpty(titles)) {
                titles.clear();
            }
            // English gets only the choice tab. Other locales get twelve with newbie first, so the
            // index-based lookups later on (newbie offset, listen and must-read positions) all
            // depend on this order.
            if (AppUtils.isEnglish()) {
                titles.add(getString(R.string.choice));//精选

            } else {
                titles.add(TITLE_NEWBIE_READ);
                titles.add(getString(R.string.choice));//精选
                titles.add(getString(R.string.same_people_choice_best));//同人
                titles.add(getString(R.string.new_book_choice_best));//新书
                titles.add(getString(R.string.text20004));
                titles.add(getString(R.string.listen_books_choice));//听书精选
                titles.add(getString(R.string.rebate_choice));//返利精选
                titles.add(getString(R.string.girl_choice));//女生精选
                titles.add(getString(R.string.text10153));//精品
                titles.add(getString(R.string.complete_book_choice));//完本精选
                titles.add(getString(R.string.free));//免费
                titles.add(getString(R.string.text20101));//必读

            }
            // The indicator is built after titles are filled because its getCount reads the list;
            // initListener then wires the header views.
            initMagicIndicator7();
            initListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchData() {
        // Loads the cached word list stored under "search_word_20241025" for the marquee. It then
        // builds pages and adapter without forcing a new adapter and applies the current night
        // mode.
        ArrayList<SearchWordBean> list = (ArrayList<SearchWordBean>) SPUtils.getInstance().getList("search_word_20241025", SearchWordBean.class);
        getUpdateSearchWord(list);
        initView_2(false);
        nightModeChange_new();
    }

    /**
     * Order matters here. fragmentList is emptied so initView_2 calls createFragment again, and
     * the old adapter is handed an empty list before initView clears and refills the titles.
     * reset=true then forces a fresh FragmentAdapter over the new lists.
     */
    private void resetTitleAndViewPager() {
        fragmentList.clear();
        fragmentAdapter.setFragments(new ArrayList<>());
        initView();
        initView_2(true);
    }

    public void createFragment() {

        // Walks titles and, for each one equal to a known string, appends a configured child; the
        // else-if order decides which branch wins. The position-sensitive tabs also record their
        // index. Example: with the non-English list, newbie lands at 0, so sIndexNewbieFragment
        // becomes 0, listenBookPostion 5 and mustReadPostion 11.
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            if (TITLE_NEWBIE_READ.equals(title)) {
                xrlCommonChoiceFragment = new CommonChoiceFragment();
                xrlCommonChoiceFragment.setTitle(title, i);
                xrlCommonChoiceFragment.setPreTitle("精选_" + title);
                fragmentList.add(xrlCommonChoiceFragment);
                sIndexNewbieFragment = i;
                isShowNewbieFragment = true;


            } else if (getString(R.string.choice).equals(title)) {
                jxCommonChoiceFragment = new CommonChoiceFragment();
                jxCommonChoiceFragment.setTitle(title, i);
                jxCommonChoiceFragment.setPreTitle("精选_" + title);
                fragmentList.add(jxCommonChoiceFragment);

            } else if (getString(R.string.same_people_choice_best).equals(title)) {
                trCommonChoiceFragment = new CommonChoiceFragment();
                trCommonChoiceFragment.setTitle(title, i);
                trCommonChoiceFragment.setPreTitle("精选_" + title);
                fragmentList.add(trCommonChoiceFragment);

            } else if (getString(R.string.new_book_choice_best).equals(title)) {
                CommonChoiceFragment xsCommonChoiceFragment = new CommonChoiceFragment();
                xsCommonChoiceFragment.setTitle(title, i);
                xsCommonChoiceFragment.setPreTitle("精选_" + title);
                fragmentList.add(xsCommonChoiceFragment);

            } else if (AppUtils.getContext().getString(R.string.girl_choice).equals(title) || "女生".equals(title)) {
                nsCommonChoiceFragment = new CommonChoiceFragment();
                nsCommonChoiceFragment.setTitle(title, i);
                nsCommonChoiceFragment.setPreTitle("精选_" + title);
                fragmentList.add(nsCommonChoiceFragment);

            } else if (getString(R.string.complete_book_choice).equals(title)) {
                // List-style tabs use CommonListFragment with a fixed request path and
                // setTitle(String) instead of setTitle(title, i), so they are not told their tab
                // index.
                wbCommonListFragment = new CommonListFragment();
                wbCommonListFragment.setIsChoiceInto(true);
                wbCommonListFragment.setTitle(getString(R.string.complete_book_choice));
                wbCommonListFragment.setPreTitle("精选_完本");
                wbCommonListFragment.setIsRebate(true);
                wbCommonListFragment.setPath("xml4android_listPage.aspx?c=0&s=0&o=0&ws=2&a=0&t=0&w=0&ku=y&k=&tid=1");

                fragmentList.add(wbCommonListFragment);
            } else if (AppUtils.getContext().getString(R.string.rebate_choice).equals(title)) {
                // The rebate tab is the one CommonChoiceFragment given its own path and rebate
                // flag.
                zkCommonChoiceFragment = new CommonChoiceFragment();
                zkCommonChoiceFragment.setTitle(title, i);
                zkCommonChoiceFragment.setPreTitle("精选_" + title);
                zkCommonChoiceFragment.setPath("xml/recommendedRebate20221011Base64.htm");
                zkCommonChoiceFragment.setIsRebate(true);
                fragmentList.add(zkCommonChoiceFragment);

            } else if (AppUtils.getContext().getString(R.string.listen_books_choice).equals(title)) {
                listeningBookFragment = new ListeningBookFargment();
                listeningBookFragment.setTitle(title, i);
                listeningBookFragment.setPreTitle("精选_" + title);

                fragmentList.add(listeningBookFragment);
                listenBookPostion = i;
            } else if (getString(R.string.free).equals(title)) {
                mfCommonListFragment = new CommonListFragment();
                mfCommonListFragment.setIsChoiceInto(true);
                mfCommonListFragment.setTitle(getString(R.string.free));
                mfCommonListFragment.setPreTitle("精选_免费");
                mfCommonListFragment.setIsRebate(true);
                mfCommonListFragment.setPath("xml4android_listPage.aspx?c=0&s=0&o=1&ws=6&a=0&t=0&w=5&ku=y&k=&tid=1");

                fragmentList.add(mfCommonListFragment);
            } else if (getString(R.string.text10153).equals(title)) {
                jpCommonListFragment = new CommonListFragment();
                jpCommonListFragment.setIsChoiceInto(true);
                jpCommonListFragment.setTitle(getString(R.string.text10153));
                jpCommonListFragment.setPreTitle("精选_精品");
                jpCommonListFragment.setPath("Xml4Android_rankPage.aspx?k=data4sell&t=2");

                fragmentList.add(jpCommonListFragment);
            } else if (getString(R.string.text1960).equals(title)) {
                dbCommonListFragment = new CommonListFragment();
                dbCommonListFragment.setIsChoiceInto(true);
                dbCommonListFragment.setTitle(getString(R.string.text1960));
                dbCommonListFragment.setPreTitle("精选_多播");
                dbCommonListFragment.setPath("Xml4Android_rankPage.aspx?k=multirole");

                fragmentList.add(dbCommonListFragment);
            }  //分类
            else if (AppUtils.getContext().getString(R.string.assortment_page).equals(title) || "分类".equals(title)) {
                fenLeiFargment = new FenLeiFargment();
                fenLeiFargment.setTitle(AppUtils.getContext().getString(R.string.assortment_page));
                fenLeiFargment.setPreTitle("精选_分类");
                fenLeiFargment.setPath("xml/GetType_20230823.htm");

                fragmentList.add(fenLeiFargment);


            } else if (getString(R.string.text20101).equals(title)) {
                // The must-read page gets no title or prefix; only its position is kept, for
                // checkMustReadTab.
                mustReadBookFragment = new MustReadBookFragment();

                fragmentList.add(mustReadBookFragment);
                mustReadPostion = i;
            } else if (getString(R.string.text20004).equals(title)) {
                fxCommonChoiceFragment = new CommonChoiceFragment();
                fxCommonChoiceFragment.setTitle(title, i);
                fxCommonChoiceFragment.setPreTitle("精选_" + title);

                fragmentList.add(fxCommonChoiceFragment);
            }


        }
    }

    private void initView_2(boolean reset) {
        try {
            // Pages are created only when none exist, so repeated fetchData calls reuse the same
            // fragments.
            if (fragmentList.isEmpty() == true) {
                createFragment();
            }

            // With an existing adapter and reset false it only notifies a data change. Otherwise
            // it builds a new adapter, keeps every page alive through an offscreen limit equal to
            // the page count (12 in non-English mode), and returns to page 0.
            if (fragmentAdapter != null && reset == false) {
                fragmentAdapter.notifyDataSetChanged();
            } else {
                fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
                viewPager.setOffscreenPageLimit(fragmentList.size());
                viewPager.setAdapter(fragmentAdapter);
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initMagicIndicator7() {
        try {
            // nightMode is an inherited field, refreshed here so the first title views and
            // indicator use the current mode.
            nightMode = ReadSettingManager.getInstance().isNightMode();

            //换肤时从皮肤包取字体颜色
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
                selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);
            } else {
                defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
                selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
            }
            mCommonNavigator7 = new CommonNavigator(AppUtils.getContext());
            mCommonNavigator7.setScrollPivotX(0.65f);
            mCommonNavigator7.setLeftPadding(30);
            mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Guards against a null list; an empty list yields no title views.
                    return titles == null ? 0 : titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Night mode is read again for each title view built, so views created after a
                    // mode change get the night colours.
                    nightMode = ReadSettingManager.getInstance().isNightMode();
                    SimplePagerTitleView_main simplePagerTitleView = new SimplePagerTitleView_main(context);
                    simplePagerTitleView.setText(titles.get(index));

                    if (nightMode) {
                        simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                    } else {
                        simplePagerTitleView.setNormalColor(defaultColor);
                        simplePagerTitleView.setSelectedColor(selectColor);
                    }
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passing false switches pages without the scroll animation.
                            viewPager.setCurrentItem(index, false);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // A fixed-width 35dp line, 3dp thick with 3dp rounding, offset 3dp; the
                    // accelerate and decelerate interpolators make its two ends move at different
                    // speeds during a swipe.
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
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
            magicIndicator.setNavigator(mCommonNavigator7);
            titleContainer = mCommonNavigator7.getTitleContainer(); // must after setNavigator
            // The no-argument ColorDrawable is transparent and only supplies a 15dp intrinsic
            // width, which gives a gap between titles.
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return UIUtil.dip2px(AppUtils.getContext(), 15);
                }
            });
            // initMagicIndicator7 runs on every initView, so the previous listener is removed
            // first. Otherwise each reset would add another listener, and every page change would
            // be reported several times.
            if (onPageChangeListener != null) {
                viewPager.removeOnPageChangeListener(onPageChangeListener);
            }
            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    magicIndicator.onPageScrolled(i, v, i1);

                }

                @Override
                public void onPageSelected(int i) {
                    magicIndicator.onPageSelected(i);
                    if (onHongBaoMiniShowListerner != null) {
                        // The listener gets onShow on page 0 and onHide on any other page.
                        if (i == 0) {
                            onHongBaoMiniShowListerner.onShow();
                        } else {
                            onHongBaoMiniShowListerner.onHide();
                        }
                    }
                    if (!titles.isEmpty()) {
                        String title = titles.get(i);
                        // These compare against literal titles rather than resource strings, so
                        // they only fire when the tab text is exactly "精选" or "同人".
                        if ("精选".equals(title) && jxCommonChoiceFragment != null) {
                            jxCommonChoiceFragment.refreshAdapterTitle("精选");

                        } else if ("同人".equals(title) && trCommonChoiceFragment != null) {
                            trCommonChoiceFragment.refreshAdapterTitle("同人");
                        }
                    }

                    // Stores the current tab title on the application instance.
                    SolvovexBookApplication.getInstance().setChoiceFragmentViewPageName(titles.get(i));

                    // Example: moving to index 2 sends the stored source, "精选_" plus titles[2] as
                    // both labels, and 3 as the 1-based position; that text then becomes the next
                    // source.
                    String text = "精选_" + titles.get(i);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, text, text, 200, i + 1, "", "", 0, 0, 0);
                    source = text;

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    magicIndicator.onPageScrollStateChanged(i);
                }
            };
            viewPager.addOnPageChangeListener(onPageChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initListener() {
        search_tv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with the choice label as its source, then reports the click.
                SearchActivity.startSearchActivity(AppUtils.getContext(), getString(R.string.choice));
                SolvovexBookApplication.getInstance().fluxSolvovex("精选", "搜索", "搜索", 100, 2, "", "", 0, 0, 0);

            }
        }));

        //分类
        header_right.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The KindActivity start is wrapped on its own so a failure there still lets
                    // the click report run.
                    KindActivity.startKindActivity(AppUtils.getContext(), null, null, 1, "精选");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("精选", "分类", "分类", 100, 3, "", "", 0, 0, 0);
            }
        }));
        //频道编辑
        imgHandy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Channel editing opens with bandyKey 1 and the current tab's title as
                    // bandyName.
                    Bundle bundle = new Bundle();
                    bundle.putInt("bandyKey", 1);
                    bundle.putString("bandyName", titles.get(viewPager.getCurrentItem()));
                    startNewActivity(BandyActivity.class, bundle);
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选", "频道编辑", "频道编辑", 200, 10, "", "", 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(BandyBeanEvent event) {
        if (event != null) {
            try {
                int key = event.getBandyKey();//栏目
                int bandyPage = event.getBandyPage();
                String name = event.getName();
                if (getString(R.string.choice).equals(name)) {
                    // A flag armed by checkListenTab consumes this event's navigation once and is
                    // reset.
                    if (isCheckListenTag) {
                        isCheckListenTag = false;
                    } else {
                        if (key == 0x10001) {
                            // Already on the newbie tab, so nothing moves.
                            if (viewPager.getCurrentItem() == sIndexNewbieFragment) {
                                return;
                            }
                            //新人精选位于第一个
                            int targetIndex = bandyPage;
                            // Example: bandyPage 2 with the newbie tab shown selects index 3;
                            // without it, index 2.
                            if (isShowNewbieFragment) {
                                targetIndex = bandyPage + 1;
                            }
                            viewPager.setCurrentItem(targetIndex, false);
                        } else if (key == 0x10002) {
                            String targetText = getString(R.string.listen_books_choice);
                            int targetIndxt = 0;
                            // Falls back to index 0 when no listen title exists, as in English
                            // mode where there is only one tab.
                            for (int i = 0; i < titles.size(); i++) {
                                if (targetText.equals(titles.get(i))) {
                                    targetIndxt = i;
                                    break;
                                }
                            }
                            viewPager.setCurrentItem(targetIndxt, false);
                        } else {
                            //精选/新人
                            int targetIndex = 0;
                            // Any other key goes to index 1, the tab after newbie, or to index 0
                            // when there is no newbie tab.
                            if (isShowNewbieFragment) {
                                targetIndex = 1;
                            }
                            viewPager.setCurrentItem(targetIndex, false);
                        }
                    }
                }

                //频道编辑，刷新长按频道列表数据
                if (key == 0x10003) {
                    // 0x10003 rebuilds titles, pages and adapter; 0x10005 only refreshes the
                    // existing adapter; 0x10004 is deliberately ignored.
                    resetTitleAndViewPager();
                } else if (key == 0x10004) {
                    //不处理
                } else if (key == 0x10005) {
                    initView_2(false);
                }
            } catch (Exception e) {
                // Any failure is logged instead of thrown, leaving the pager as it was at that
                // point.
                LogErrorUtils.e("精选Fragment 刷新adapter 失败" + e);
            }

        }
    }

    public void setOnHongBaoMiniShowListener(MainActivity.OnHongBaoMiniShowListerner onHongBaoMiniShowListerner) {
        // The stored listener is consulted on every page selection.
        this.onHongBaoMiniShowListerner = onHongBaoMiniShowListerner;
    }

    public void checkListenTab() {
        // Jumps only when the listen position was recorded (non-zero) and the title there still
        // matches. It then arms isCheckListenTag so the next matching BandyBeanEvent does not move
        // the pager again.
        if (viewPager != null && listenBookPostion != 0) {
            String targetText = getContext().getString(R.string.listen_books_choice);
            if (targetText.equals(titles.get(listenBookPostion))) {
                isCheckListenTag = true;
                viewPager.setCurrentItem(listenBookPostion, false);
            }
        }
    }

    public void getUpdateSearchWord(List<SearchWordBean> list) {
        try {
            // Null or empty input leaves the marquee unchanged, and a list equal to the last one
            // is skipped.
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            if (!CollectionUtils.isEmpty(showlist)) {
                //数据没变化时不处理
                if (showlist.equals(list)) {
                    return;
                }
            }
            // Assigned before the delayed work, so a second identical call during the delay also
            // returns early.
            showlist = list;
            // The Callable only returns an empty string; the marquee update lives in the first
            // Consumer, after the 1000 ms delay passed to asyncWithDelay.
            AsyncUtil.getInstance().asyncWithDelay(1000, new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return "";
                }
            }, new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    SearchWordBean wordBean;
                    hotSearchList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        wordBean = list.get(i);
                        // Each stored text is Base64 and is decoded before display; the loop reads
                        // the method's argument list, not showlist.
                        String fromBASE64 = Base64Utils.getFromBASE64(wordBean.getText());
                        hotSearchList.add(fromBASE64);
                    }
                    // The marquee colour follows nightMode at the moment of the update, and
                    // clicking a word starts a search with it.
                    verticalMarqueeView.setTextList(hotSearchList)
                            .setMarqueeTextColor(nightMode ? getResources().getColor(R.color.night_coloe_1) : getResources().getColor(R.color.color_666666))
                            .setOnItemClickListener(word -> startScarchActivityLogic(word))
                            .start();
                }
            }, new Consumer<Throwable>() {
                // Errors from the delayed work are dropped.
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startScarchActivityLogic(String word) {
        // A second call within 1000 ms, as judged by ViewUtils, is ignored.
        if (ViewUtils.isDoubleTimeClickLone(1000)) {
            return;
        }
        SearchActivity.startSearchActivity(AppUtils.getContext(), word, getString(R.string.choice));
        // The report label carries the word when there is one, as "搜索_" plus the word; otherwise
        // it is plain "搜索".
        if (!TextUtils.isEmpty(word)) {
            SolvovexBookApplication.getInstance().fluxSolvovex("精选", "搜索", "搜索_" + word, 100, 2, "", "", 0, 0, 0);
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("精选", "搜索", "搜索", 100, 2, "", "", 0, 0, 0);
        }
    }

    public void checkMustReadTab() {
        // Same pattern as checkListenTab but arms no flag; position 0 counts as unset.
        if (viewPager != null) {
            if (mustReadPostion != 0) {
                String targetText = getContext().getString(R.string.text20101);
                if (targetText.equals(titles.get(mustReadPostion))) {
                    viewPager.setCurrentItem(mustReadPostion, false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightChangeEvent(NightModeEvent event) {
        if (event != null) {
            // A night-mode change only re-runs nightModeChange_new.
            nightModeChange_new();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {

    }
    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }


    @Override
    protected void nightModeChange() {

    }

    public void nightModeChange_new() {
        try {
            // Refreshes the inherited nightMode field, then re-runs initImmersionBar. fetchData
            // also calls this once after building the pager.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            initImmersionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
