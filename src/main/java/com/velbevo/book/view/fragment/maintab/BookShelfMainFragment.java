/*
 * Hosts the bookshelf screen: a ViewPager of sub-page fragments under a MagicIndicator tab strip,
 * a header with sign-in and search buttons, and an edit toolbar with finish, select-all and cancel
 * buttons. initView picks the title array and wires the buttons, the navigator and the page
 * listener. fetchData builds one fragment per title from the same array, so that array's order
 * fixes the tabs, the pages and the page reporting. Edit mode runs over EventBus: FavoritesEvent
 * and BookShelfEvent swap the header for the toolbar, the toolbar buttons post OptionEvent
 * carrying the last event name and the current page, and ShowHideBarEvent is posted each time the
 * layout flips. Skin and night-mode changes recolor the navigator and pass the change on to the
 * sub-fragments.
 */
package com.velbevo.book.view.fragment.maintab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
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

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.view.BaseImmersionFragment;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.event.BookShelfEvent;
import com.velbevo.book.event.CloseMenuEvent;
import com.velbevo.book.event.FavoritesEvent;
import com.velbevo.book.event.OptionEvent;
import com.velbevo.book.event.ShowHideBarEvent;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.velbevo.book.event.UpdateEditMode;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.SearchActivity;
import com.velbevo.book.view.activity.SigninActivity_new;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.fragment.MustReadBookFragment;
import com.velbevo.book.view.fragment.bookshelftab.BookShelfSubFargment;
import com.velbevo.book.view.fragment.bookshelftab.BrowseHistoryFargment;
import com.velbevo.book.view.fragment.bookshelftab.ExclusiveBookFragment;
import com.velbevo.book.view.fragment.bookshelftab.FavoritesBaseFragment;
import com.velbevo.book.view.fragment.bookshelftab.LikeFargment;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.FragmentAdapter;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 书架
 */

public class BookShelfMainFragment extends BaseImmersionFragment<ISolvovexFluxView, SolvovexFluxPresenter> {

    @BindView(R.id.header_title_tv)
    TextView headertitle_tv;
    @BindView(R.id.header_left_tv)
    ImageView headerleftTv;
    /**
     * Edit toolbar holding finish, select-all and cancel; every handler that shows it hides
     * appTitleBar, and every handler that hides it shows appTitleBar again.
     */
    @BindView(R.id.options_Ly)
    RelativeLayout optionsLy;
    @BindView(R.id.title_Tv)
    TextView titleTv;
    @BindView(R.id.title_Tv_Sub)
    TextView titleTvSub;
    @BindView(R.id.finsh_Tv)
    TextView finshTv;
    @BindView(R.id.Cancel_Tv)
    TextView CancelTv;
    @BindView(R.id.AllSelect_Tv)
    TextView AllSelectTv;
    /**
     * Page index that onViewPagerSelected treats as the bookshelf page; initView resets it to 0,
     * where the bag_page title sits in both title arrays.
     */
    private int indexFragmentBookshelf = 0;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    /**
     * Created by the first fetchData and then reused; later calls only hand it the refilled
     * fragmentList.
     */
    private FragmentAdapter fragmentAdapter;
    private BookShelfSubFargment bookShelfSubFargment;//书籍
    private ExclusiveBookFragment exclusiveBookFragment;//专属书库
    private MustReadBookFragment mustReadBookFragment;//精选必读
    private FavoritesBaseFragment fbf;//收藏
    private BrowseHistoryFargment browseHistoryFargment;//浏览历史
    /**
     * Final, so the adapter and fetchData share one list instance; fetchData clears and refills it
     * in place instead of replacing it.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles in page order, set by initView; null until then, which nightModeChange_new checks
     * for.
     */
    private String titleArray[];
    /**
     * Index of the selected page, kept current by onPageSelected and copied into every OptionEvent
     * so subscribers know which page a toolbar action targets.
     */
    int currentPage = 0;
    @BindView(R.id.app_titlebar)
    RelativeLayout appTitleBar;
    /**
     * Taken from the last FavoritesEvent; true while that event asked for the edit toolbar.
     */
    boolean editViewShowing;
    /**
     * Name from the last FavoritesEvent, sent back in each OptionEvent so the sub-page that opened
     * edit mode can recognise the reply.
     */
    String eventName;
    private CommonNavigator mCommonNavigator7;
    /**
     * Fixed-size list view over titleArray, built in initMagicIndicator7; the navigator adapter
     * reads its count and labels from it.
     */
    private List<String> mDataList = new ArrayList<>();
    @BindView(R.id.linear_img_search)
    LinearLayout linearImgSearch;
    /**
     * A single OptionEvent instance is reused for finish, select-all and cancel; each sender
     * overwrites name, type and page before posting.
     */
    private OptionEvent optionEvent;
    /**
     * Reused the same way: type 0 is posted when the normal header returns and type 1 when the
     * edit toolbar shows.
     */
    private ShowHideBarEvent showHideBarEvent;
    /**
     * Told to show on page 0 and to hide on any other page; null until
     * setOnHongBaoMiniShowListener is called.
     */
    private MainActivity.OnHongBaoMiniShowListerner onHongBaoMiniShowListerner;
    /**
     * Posted only when a BandyBeanEvent switches to the bookshelf page; created on first use and
     * then reused.
     */
    CloseMenuEvent closeMenuEvent;
    int startApp;//只监听除了第一次加载的界面
    @BindView(R.id.header_right_img2_new)
    ImageView headerRightImg2;
    @BindView(R.id.linear_common_style_title)
    LinearLayout linearCommonStyleTitle;
    @BindView(R.id.linear_common_style_noid)
    LinearLayout linearCommonStyleNoid;


    @Override
    protected SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    @Override
    protected void initView() {


        // Four tabs are shown in the Solvovex app and two otherwise. fetchData, the indicator and the
        // page-index analytics all follow this array, so its order sets the page order.
        titleArray = new String[]{AppUtils.getContext().getString(R.string.bag_page), AppUtils.getContext().getString(R.string.text530), AppUtils.getContext().getString(R.string.text496), AppUtils.getContext().getString(R.string.text1976)};
        // Outside the Solvovex app the array holds only bookshelf and browse history, so index 1
        // is the history page there.
        if (!AppUtils.isSolvovexApp()) {
            titleArray = new String[]{AppUtils.getContext().getString(R.string.bag_page), AppUtils.getContext().getString(R.string.text496)};

        }

        // Both indices start at the first tab, which is the bag_page title in either array, so the
        // header first shows the bookshelf title.
        indexFragmentBookshelf = 0;
        currentPage = 0;

        headerleftTv.setVisibility(View.GONE);
        headertitle_tv.setText(titleArray[currentPage]);
        headerRightImg2.setVisibility(View.VISIBLE);

        // Reports the tap first, then stops with a toast when there is no network, and sends a
        // user with an empty username to the login splash instead of the sign-in page.
        headerRightImg2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SolvovexBookApplication.getInstance().fluxSolvovex("书架", "签到", "签到", 100, 3, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                // An empty username is the signed-out case here.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    SigninActivity_new.start(mActivity);
                }


            }
        }));

        //点击搜索按钮
        linearImgSearch.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SolvovexBookApplication.getInstance().fluxSolvovex("书架", "搜索", "搜索", 100, 2, "", "", 0, 0, 0);


                // Without a network only a toast is shown; otherwise the search page opens with
                // the bookshelf label as its source.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);

                } else {
                    SearchActivity.startSearchActivity(getActivity(), "书架");
                }
            }
        }));
        // Builds the tab strip from titleArray; the listener below forwards ViewPager scroll and
        // selection to it so the indicator follows swipes.
        initMagicIndicator7();

        //viewPager滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // currentPage is updated first so the titles, the OptionEvent sent by tvFinish
                    // and the reporting below all use the new page.
                    currentPage = position;
                    viewPager.setCurrentItem(currentPage, false);
                    headertitle_tv.setText(titleArray[currentPage]);
                    titleTv.setText(titleArray[currentPage]);
                    magicIndicator.onPageSelected(position);
                    // Any page change ends edit mode: tvFinish posts BookShelfEvent type 2 and an
                    // OptionEvent of type 1 flagged as caused by a page change.
                    tvFinish(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (onHongBaoMiniShowListerner != null) {
                    if (position == 0) {
                        onHongBaoMiniShowListerner.onShow();
                    } else {
                        onHongBaoMiniShowListerner.onHide();
                    }
                }

                // The counter skips reporting for the first selection only: the first
                // onPageSelected raises startApp to 1 and returns, the second raises it to 2 and
                // is reported, as is every later one.
                startApp++;
                if (startApp < 2) {
                    return;
                }
                // The first branch goes by page index and the others by title, so each page is
                // reported under its own name with either title array.
                if (currentPage == 0) {

                    SolvovexBookApplication.getInstance().fluxSolvovex("书架", "书架", "书架", 100, 4, "", "", 0, 0, 0);
                } else if (AppUtils.getContext().getString(R.string.text530).equals(titleArray[currentPage])) {

                    SolvovexBookApplication.getInstance().fluxSolvovex("书架", "收藏", "收藏", 100, 3, "", "", 0, 0, 0);
                } else if (AppUtils.getContext().getString(R.string.text496).equals(titleArray[currentPage])) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架", "浏览记录", "浏览记录", 100, 5, "", "", 0, 0, 0);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架", "专属书库", "专属书库", 100, 6, "", "", 0, 0, 0);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        // Starts in normal mode: tab strip and title bar shown, edit toolbar and its select-all
        // and cancel buttons hidden, the same layout BookShelfEvent type 2 restores.
        magicIndicator.setVisibility(View.VISIBLE);
        optionsLy.setVisibility(View.GONE);
        showTitleGoneLogic(false);
        appTitleBar.setVisibility(View.VISIBLE);
        CancelTv.setVisibility(View.GONE);
        AllSelectTv.setVisibility(View.GONE);
        titleTv.setText(titleArray[currentPage]);
        InitListener();

        //夜间模式修改
        nightModeChange_new();
    }

    /**
     * Field initializers give the resource colors; initMagicIndicator7 and onSkinChangeEvent
     * overwrite them, and title views and the indicator read them whenever the adapter builds
     * them.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);

    /**
     * A non-empty skin_theme_apk preference switches the colors to the loaded skin's values,
     * otherwise the resource colors are used. The navigator's adapter builds one title view per
     * entry of mDataList and one line indicator. Night mode overrides both colors for titles and
     * indicator; getTitleView reads the mode again, so a rebuild after notifyDataSetChanged picks
     * up the current mode.
     */
    private void initMagicIndicator7() {
        nightMode = ReadSettingManager.getInstance().isNightMode();

        if (TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
            selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);
        } else {
            defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");

        }

        mDataList = Arrays.asList(titleArray);
        mCommonNavigator7 = new CommonNavigator(AppUtils.getContext());
        mCommonNavigator7.setScrollPivotX(0.65f);
        mCommonNavigator7.setLeftPadding(30);
        mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A missing list counts as zero titles, so the strip stays empty.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                nightMode = ReadSettingManager.getInstance().isNightMode();


                SimplePagerTitleView_main simplePagerTitleView = new SimplePagerTitleView_main(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (nightMode) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_3));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    simplePagerTitleView.setNormalColor(defaultColor);
                    simplePagerTitleView.setSelectedColor(selectColor);
                }

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps to its page without animation; the page listener
                        // then updates the titles and the state.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 35 dp width rather than the title
                // width; it is 3 dp high, rounded by 3 dp and offset 3 dp.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 35));
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The start and end edges move with different interpolators, so the line stretches
                // and then catches up during a swipe.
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

    }


    /**
     * Leaves edit mode. BookShelfEvent type 2 is the exit case in the BookShelfEvent handler
     * below. The OptionEvent of type 1 tells subscribers the edit ended, flagged with whether a
     * page change (true) or the finish button (false) caused it. Exceptions are printed and
     * swallowed, so a failed post does not stop the page switch that called it.
     */
    public void tvFinish(boolean onPageSelected) {
        try {
            BookShelfEvent bookShelfEvent = new BookShelfEvent();
            bookShelfEvent.setType(2);
            EventBus.getDefault().post(bookShelfEvent);


            if (optionEvent == null) {
                optionEvent = new OptionEvent();
            }
            optionEvent.setName(eventName);
            optionEvent.setType(1);
            optionEvent.setPageSelected(onPageSelected);
            optionEvent.setCurrentPage(currentPage);
            EventBus.getDefault().post(optionEvent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the three toolbar buttons to OptionEvent types: finish is 1 through tvFinish(false),
     * select-all is 2, cancel is 3.
     */
    private void InitListener() {

        finshTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvFinish(false);
            }
        }));


        //全选逻辑
        AllSelectTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionEvent == null) {
                    optionEvent = new OptionEvent();
                }
                optionEvent.setName(eventName);
                optionEvent.setType(2);
                optionEvent.setCurrentPage(currentPage);
                EventBus.getDefault().post(optionEvent);
                // After select-all only cancel is shown, and after cancel only select-all;
                // UpdateEditMode performs the same swap when a sub-page reports its selection
                // state.
                CancelTv.setVisibility(View.VISIBLE);
                AllSelectTv.setVisibility(View.GONE);
            }
        }));


        //取消逻辑
        CancelTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (optionEvent == null) {
                    optionEvent = new OptionEvent();
                }
                optionEvent.setName(eventName);
                optionEvent.setType(3);
                optionEvent.setCurrentPage(currentPage);
                EventBus.getDefault().post(optionEvent);
                CancelTv.setVisibility(View.GONE);
                AllSelectTv.setVisibility(View.VISIBLE);
            }
        }));

    }

    /**
     * Rebuilds the page fragments from titleArray by comparing each title with string resources,
     * so fragments land in tab order. A title matching no branch adds no fragment, which leaves
     * the list shorter than the tab strip. Failures are printed and swallowed.
     */
    @Override
    public void fetchData() {

        try {
            if (viewPager != null) {
                // Old pages are removed and the list emptied before refilling, so repeated calls
                // do not pile up fragments.
                viewPager.removeAllViews();
            }

            if (!fragmentList.isEmpty()) {
                fragmentList.clear();
            }
            for (String str : titleArray) {
                if (AppUtils.getContext().getString(R.string.text530).equals(str)) {
                    fbf = FavoritesBaseFragment.newInstance();
                    fragmentList.add(fbf);
                } else if (AppUtils.getContext().getString(R.string.text1976).equals(str)) {
                    exclusiveBookFragment = ExclusiveBookFragment.newInstance();
                    fragmentList.add(exclusiveBookFragment);
                } else if (AppUtils.getContext().getString(R.string.bag_page).equals(str)) {
                    bookShelfSubFargment = BookShelfSubFargment.newInstance();
                    fragmentList.add(bookShelfSubFargment);
                    // Each rebuild replaces the instance stored on the application, so that
                    // reference always points at the newest bookshelf fragment.
                    SolvovexBookApplication.getInstance().setBookShelfSubFargment(bookShelfSubFargment);

                } else if (AppUtils.getContext().getString(R.string.text20101).equals(str)) {
                    mustReadBookFragment = new MustReadBookFragment();
                    fragmentList.add(mustReadBookFragment);
                } else if ("喜好".equals(str)) {
                    LikeFargment likeFargment = LikeFargment.newInstance();
                    fragmentList.add(likeFargment);
                } else if (AppUtils.getContext().getString(R.string.text496).equals(str)) {
                    browseHistoryFargment = BrowseHistoryFargment.newInstance();
                    fragmentList.add(browseHistoryFargment);
                }
            }

            // The first call creates the adapter and sets up the pager; later calls keep the
            // adapter and pass it the refilled list, leaving the offscreen limit and current page
            // as they were.
            if (fragmentAdapter == null) {
                fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, Arrays.asList(titleArray));
                viewPager.setAdapter(fragmentAdapter);
                // A limit equal to the tab count keeps every page alive, e.g. 4 with the
                // four-title array and 2 otherwise.
                viewPager.setOffscreenPageLimit(titleArray.length);
                viewPager.setCurrentItem(currentPage);
            } else {
                fragmentAdapter.setFragments(fragmentList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the sign-in icon on each visibility: hidden in English, otherwise icon2 when the
     * sign-in flag is set and icon1 when it is not. The skin's drawable of that name is preferred,
     * and the bundled mipmap is used when the skin returns none.
     */
    @Override
    protected void onVisible() {
        try {
            if (AppUtils.isEnglish()) {
                ViewUtils.gone(headerRightImg2);
            } else {
                String skinName ="";
                int defaultReasource= R.mipmap.sj_sign_icon1;

                if (ViewUtils.getSigninFlag()) {

                    skinName = "sj_sign_icon2";
                    defaultReasource= R.mipmap.sj_sign_icon2;

                } else {
                    skinName = "sj_sign_icon1";
                    defaultReasource= R.mipmap.sj_sign_icon1;

                }
                Drawable drawable = SkinThemeHelp.getInstance().getSkinDrawableByName(skinName);
                if(drawable!=null){
                    headerRightImg2.setImageDrawable(drawable);

                }else{
                    headerRightImg2.setImageResource(defaultReasource);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; night-mode handling lives in nightModeChange_new.
     */
    @Override
    protected void nightModeChange() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }


    @Override
    public void post(Runnable runnable) {

    }

    @Override
    protected boolean isRegisterEventBus() { //注册eventbus
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the bookshelf page is already current, its fragment's onResume is invoked directly even
     * though the pager does not move. The pager then switches to position only if it is in range
     * and differs. Example with two pages: position 5 is ignored, and position 1 moves to history
     * after the bookshelf onResume call.
     */
    public void onViewPagerSelected(int position) {
        // Does nothing until fetchData has filled fragmentList.
        if (viewPager != null && fragmentList.size() > 0) {
            if (viewPager.getCurrentItem() == indexFragmentBookshelf) {
                Fragment fragment = fragmentList.get(indexFragmentBookshelf);
                fragment.onResume();
            }

            if (position >= 0 && position < fragmentList.size()) {
                if (viewPager.getCurrentItem() != position)
                    viewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Type 0 shows the select-all button; any other type shows cancel-all instead, the same swap
     * the toolbar buttons perform.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEditMode event) {
        if (event.getType() == 0) {
            CancelTv.setVisibility(View.GONE);
            AllSelectTv.setVisibility(View.VISIBLE);
            AllSelectTv.setText(getResources().getString(R.string.selectall));
        } else {
            CancelTv.setVisibility(View.VISIBLE);
            AllSelectTv.setVisibility(View.GONE);
            CancelTv.setText(getResources().getString(R.string.cancelall));

        }
    }

    /**
     * Type 2, posted by tvFinish, restores the normal header and posts ShowHideBarEvent type 0.
     * Every other type opens the edit toolbar with select-all visible and posts type 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookShelfEvent bookShelfEvent) {

        if (bookShelfEvent.getType() == 2) {
            optionsLy.setVisibility(View.GONE);
            showTitleGoneLogic(false);
            appTitleBar.setVisibility(View.VISIBLE);
            CancelTv.setVisibility(View.GONE);
            AllSelectTv.setVisibility(View.GONE);
            if (showHideBarEvent == null) {
                showHideBarEvent = new ShowHideBarEvent();
            }
            showHideBarEvent.setType(0);
            EventBus.getDefault().post(showHideBarEvent);
        } else {
            optionsLy.setVisibility(View.VISIBLE);
            showTitleGoneLogic(true);
            appTitleBar.setVisibility(View.GONE);
            CancelTv.setVisibility(View.GONE);
            AllSelectTv.setVisibility(View.VISIBLE);
            if (showHideBarEvent == null) {
                showHideBarEvent = new ShowHideBarEvent();
            }
            showHideBarEvent.setType(1);
            EventBus.getDefault().post(showHideBarEvent);
        }


    }


    /**
     * Switches the pager when the event names the bookshelf, the exclusive library or the
     * text20101 page; other names are ignored. bandyPage is used as given rather than looked up
     * from the name, so it must match the page order in titleArray. Only the bookshelf case also
     * posts CloseMenuEvent, and failures are logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(BandyBeanEvent tableChangeEvent) {
        if (tableChangeEvent != null) {
            try {
                int bandyKey = tableChangeEvent.getBandyKey();
                int bandyPage = tableChangeEvent.getBandyPage();
                String bandyName = tableChangeEvent.getName();
                if (AppUtils.getContext().getString(R.string.bag_page).equals(bandyName)) {
                    //切换到书架
                    viewPager.setCurrentItem(bandyPage, false);
                    if (closeMenuEvent == null) {
                        closeMenuEvent = new CloseMenuEvent();

                    }
                    EventBus.getDefault().post(closeMenuEvent);


                } else if (AppUtils.getContext().getString(R.string.text1976).equals(bandyName)) {
                    //切换到专属书库
                    viewPager.setCurrentItem(bandyPage, false);
                } else if (AppUtils.getContext().getString(R.string.text20101).equals(bandyName)) {
                    //切换到精选必读
                    viewPager.setCurrentItem(bandyPage, false);
                }

            } catch (Exception e) {
                LogErrorUtils.e("精选Fragment 刷新adapter 失败" + e);
            }

        }
    }

    /**
     * Showing swaps in the toolbar with select-all and finish visible and posts ShowHideBarEvent
     * type 1. Hiding restores the header, hides all three buttons and posts type 0. Both cases
     * reset the button labels, so the next edit session starts from select-all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoritesEvent favoritesEvent) {
        try {
            editViewShowing = favoritesEvent.isShowing();
            eventName = favoritesEvent.getName();
            if (editViewShowing) {

                appTitleBar.setVisibility(View.GONE);
                optionsLy.setVisibility(View.VISIBLE);
                showTitleGoneLogic(true);

                AllSelectTv.setVisibility(View.VISIBLE);
                AllSelectTv.setText(getString(R.string.selectall));
                CancelTv.setVisibility(View.GONE);
                CancelTv.setText("全部取消");
                finshTv.setVisibility(View.VISIBLE);
                finshTv.setText(getString(R.string.finished));
                if (showHideBarEvent == null) {
                    showHideBarEvent = new ShowHideBarEvent();
                }
                showHideBarEvent.setType(1);
                EventBus.getDefault().post(showHideBarEvent);
            } else {
                appTitleBar.setVisibility(View.VISIBLE);
                optionsLy.setVisibility(View.GONE);
                showTitleGoneLogic(false);
                AllSelectTv.setVisibility(View.GONE);
                AllSelectTv.setText(getString(R.string.selectall));
                CancelTv.setVisibility(View.GONE);
                CancelTv.setText("全部取消");
                finshTv.setVisibility(View.GONE);
                finshTv.setText(getString(R.string.finished));

                if (showHideBarEvent == null) {
                    showHideBarEvent = new ShowHideBarEvent();
                }
                showHideBarEvent.setType(0);
                EventBus.getDefault().post(showHideBarEvent);
            }

        } catch (Exception e) {
            LogErrorUtils.e("精选Fragment 刷新adapter 失败" + e);
        }
    }

    /**
     * Read only by onPageSelected; passing null stops the show and hide calls.
     */
    public void setOnHongBaoMiniShowListener(MainActivity.OnHongBaoMiniShowListerner onHongBaoMiniShowListerner) {
        this.onHongBaoMiniShowListerner = onHongBaoMiniShowListerner;
    }

    /**
     * Forwards to the bookshelf, exclusive and favorites fragments that fetchData has created; the
     * other pages and any not yet created are skipped.
     */
    public void refreshAdapter() {

        if (bookShelfSubFargment != null) {
            bookShelfSubFargment.refreshAdapter();
        }
        if (exclusiveBookFragment != null) {
            exclusiveBookFragment.refreshAdapter();
        }
        if (fbf != null) {
            fbf.refreshAdapter();
        }


    }

    /**
     * true hides the title row and shows the alternate header; false does the reverse. Every
     * caller passes true exactly when it also shows optionsLy.
     */
    public void showTitleGoneLogic(boolean isGone) {
        if (isGone) {
            linearCommonStyleTitle.setVisibility(View.GONE);
            linearCommonStyleNoid.setVisibility(View.VISIBLE);
        } else {
            linearCommonStyleTitle.setVisibility(View.VISIBLE);
            linearCommonStyleNoid.setVisibility(View.GONE);
        }
    }

    //皮肤切换时更新指示器颜色
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent skinChangeMagicNavigatorModeEvent) {

        // Type 0 returns to the resource colors and type 1 takes the skin's colors; any other type
        // keeps the current ones. Title views and the indicator read defaultColor and selectColor
        // when the adapter builds them, so notifyDataSetChanged is what applies the change; night
        // mode still overrides both.
        if (skinChangeMagicNavigatorModeEvent != null) {
            switch (skinChangeMagicNavigatorModeEvent.type) {
                case 0:

                    defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
                    selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);

                    break;
                case 1:
                    defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
                    selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");


                    break;

            }
            if (mCommonNavigator7 != null) {

                // Nothing is redrawn while there are no titles.
                if (mDataList != null && mDataList.size() != 0) {
                    IPagerIndicator indicator = mCommonNavigator7.getAdapter().getIndicator(getContext());
                    LinePagerIndicator linePagerIndicator = (LinePagerIndicator) indicator;

                    linePagerIndicator.setColors(selectColor);
                    mCommonNavigator7.getAdapter().notifyDataSetChanged();

                    // Reruns the base class's immersion bar setup under the new skin.
                    initImmersionBar();


                    //背景颜色修改
                    nightMode = ReadSettingManager.getInstance().isNightMode();

                    NightModeResource.getInstance().setBackground_skin(nightMode, "skin_shape_corner_solid_ffffff_5", R.drawable.skin_shape_corner_solid_ffffff_5_night, viewPager);
                }

            }


        }


    }

    //新的夜间模式修改
    public void nightModeChange_new() {
        // Public, and also called at the end of initView; it returns while titleArray is still
        // null. It recolors the toolbar texts and the pager background, then rebuilds the
        // navigator so titles take the night colors. The change is passed on to each sub-fragment
        // that exists, and onVisible runs last to reload the sign-in icon for the current skin.
        if (titleArray == null) {

            return;
        }
        try {

            nightMode = ReadSettingManager.getInstance().isNightMode();

            NightModeResource.getInstance().setTextColor_skin(nightMode, "color_skin_text_FFFFFF", R.color.night_coloe_1, AllSelectTv, CancelTv, titleTv, titleTvSub, finshTv);


            if (mCommonNavigator7 != null) {
                mCommonNavigator7.getAdapter().notifyDataSetChanged();
            }

            NightModeResource.getInstance().setBackground_skin(nightMode, "skin_shape_corner_solid_ffffff_5", R.drawable.skin_shape_corner_solid_ffffff_5_night, viewPager);


            if (bookShelfSubFargment != null) {
                bookShelfSubFargment.nightModeChange_new();
            }
            if (exclusiveBookFragment != null) {
                exclusiveBookFragment.nightModeChange_new();
            }
            if (fbf != null) {
                fbf.nightModeChange_new();
            }
            if (mustReadBookFragment != null) {
                mustReadBookFragment.nightModeChange_new();
            }
            if (mCommonNavigator7 != null) {
                mCommonNavigator7.getAdapter().notifyDataSetChanged();
            }


            if (browseHistoryFargment != null) {
                browseHistoryFargment.nightModeChange_new();
            }

            onVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onInvisible() {


    }

    /**
     * Fills the edit-mode subtitle through the selectednum format string; for example, num 3 is
     * put into its placeholder as the selected count.
     */
    public void updateSubTitleCheckNum(int num) {

        titleTvSub.setText(String.format(getString(R.string.selectednum), num));

    }
}
