/*
 * Hosts the bookshelf main tab: a ViewPager whose pages are built from a list of localized titles
 * (shelf, favorites, history and exclusive books, or only shelf and history in English mode), plus
 * a header with sign-in and search shortcuts. initView fixes the titles and wires listeners, and
 * fetchData later turns each title into a child fragment and records where the shelf and history
 * pages landed. Edit mode is driven over EventBus: child pages post BookShelfEvent, FavoritesEvent
 * and UpdateEditMode to swap the title bar for the select-all/cancel bar. The bar's buttons answer
 * with OptionEvent posts tagged with the current page. The fragment also posts ShowHideBarEvent to
 * show or hide the bar, and sends page switches and taps to fluxSolvovex.
 */
package com.velbevo.book.view.fragment.maintab;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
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
import com.hjq.shape.view.ShapeTextView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookShelfMainFragment_en extends BaseImmersionFragment<ISolvovexFluxView, SolvovexFluxPresenter> {
    @BindView(R.id.header_right_img2_new)
    ImageView headerRightImg2;
    @BindView(R.id.finsh_Tv)
    TextView finshTv;
    @BindView(R.id.options_Ly)
    RelativeLayout optionsLy;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.relative_book_shelf)
    RelativeLayout relative_book_shelf;
    @BindView(R.id.relative_history)
    RelativeLayout relative_history;
    @BindView(R.id.Cancel_Tv)
    TextView CancelTv;
    @BindView(R.id.AllSelect_Tv)
    TextView AllSelectTv;
    private FragmentAdapter fragmentAdapter;

    @BindView(R.id.app_titlebar)
    RelativeLayout appTitleBar;

    /**
     * Page of the shelf fragment, set by fetchData when it meets the bag_page title; both stay 0
     * until then.
     */
    private int bookShelfIndex;
    /**
     * Page of the browse-history fragment, set by fetchData on the text496 title; 2 in the
     * four-tab layout and 1 in English mode.
     */
    private int viewidIndex;

    /**
     * Counts onPageSelected callbacks so the first one is not reported to fluxSolvovex.
     */
    int startApp;


    @BindView(R.id.img_history)
    ImageView img_history;
    @BindView(R.id.img_book_shelf)
    ImageView img_book_shelf;
    @BindView(R.id.stv_history)
    ShapeTextView stv_history;
    @BindView(R.id.stv_book_shelf)
    ShapeTextView stv_book_shelf;
    @BindView(R.id.img_book_shelf_edit_done)
    ImageView img_book_shelf_edit_done;

    @BindView(R.id.header_left_tv)
    ImageView headerleftTv;
    @BindView(R.id.header_title_tv)
    TextView headertitle_tv;

    @BindView(R.id.title_Tv)
    TextView titleTv;
    @BindView(R.id.title_Tv_Sub)
    TextView titleTvSub;

    @BindView(R.id.linear_common_style_title)
    LinearLayout linearCommonStyleTitle;
    @BindView(R.id.linear_common_style_noid)
    LinearLayout linearCommonStyleNoid;

    @BindView(R.id.linear_img_search)
    LinearLayout linearImgSearch;


    private BookShelfSubFargment bookShelfSubFargment;

    @Override
    protected SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    /**
     * Child pages in pager order, rebuilt from titleArray on each fetchData call.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private BrowseHistoryFargment browseHistoryFargment;//书架 浏览记录
    private FavoritesBaseFragment fbf;//收藏

    /**
     * Set to 0 in initView and not changed elsewhere in this class; onViewPagerSelected uses it to
     * find the shelf page.
     */
    private int indexFragmentBookshelf = 0;

    private ExclusiveBookFragment exclusiveBookFragment;
    private MustReadBookFragment mustReadBookFragment;
    private String[] titleArray;

    @Override
    protected void initView() {
        // Title order fixes page order: with four titles, fetchData puts shelf at 0, favorites at
        // 1, history at 2 and exclusive at 3.
        titleArray = new String[]{AppUtils.getContext().getString(R.string.bag_page),  AppUtils.getContext().getString(R.string.text530),
                AppUtils.getContext().getString(R.string.text496),  AppUtils.getContext().getString(R.string.text1976)};
        // English mode keeps only shelf and history, so the pager has two pages and history
        // becomes page 1.
        if (AppUtils.isEnglish()) {
            titleArray = new String[]{AppUtils.getContext().getString(R.string.bag_page),
                    AppUtils.getContext().getString(R.string.text496)};
        }
        indexFragmentBookshelf = 0;
        currentPage = 0;
        // Page titles go into headertitle_tv and titleTv, always indexed by currentPage, which
        // must stay below titleArray.length.
        headerleftTv.setVisibility(View.GONE);
        headertitle_tv.setText(titleArray[currentPage]);
        headerRightImg2.setVisibility(View.VISIBLE);
        headerRightImg2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes to fluxSolvovex before the network check, so it is counted even
                // when offline.
                SolvovexBookApplication.getInstance().fluxSolvovex("书架", "签到", "签到", 100, 3, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                // An empty username means no one is signed in, so the login screen opens in place
                // of the sign-in page.
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                }else {
                    SigninActivity_new.start(mActivity);
                }

            }
        }));

        // Search follows the same order as sign-in: report the tap, stop with a toast when
        // offline, then open SearchActivity with the shelf as the source.
        linearImgSearch.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架", "搜索", "搜索", 100, 2, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SearchActivity.startSearchActivity(getActivity(), "书架");
            }
        }));



        // Sets the tab colors and mDataList from titleArray, so titleArray must already hold its
        // final value.
        initMagicIndicator7();


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the header, tab icons and edit state in step with the shown page, then reports
            // the switch.
            @Override
            public void onPageSelected(int position) {
                try {
                    // currentPage is written first because titleArray lookups and tvFinish below
                    // read it.
                    currentPage = position;
                    if (position == bookShelfIndex) {
                        titleViewChange("BookShelf");
                    } else if (position == viewidIndex) {
                        titleViewChange("Viewed");
                    }


                    viewPager.setCurrentItem(position, false);
                    headertitle_tv.setText(titleArray[position]);

                    titleTv.setText(titleArray[position]);

                    // Switching pages ends any edit session: tvFinish posts the done events with
                    // the page-selected flag set.
                    tvFinish(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener is told to show only on page 0 and to hide on every other page.
                if (onHongBaoMiniShowListerner != null) {
                    if (position == 0) {
                        onHongBaoMiniShowListerner.onShow();
                    } else {
                        onHongBaoMiniShowListerner.onHide();
                    }
                }

                // The first callback only raises startApp to 1 and returns, so reporting starts
                // from the second page selection.
                startApp++;
                if (startApp < 2) {
                    return;
                }
                // The history tab is matched by viewidIndex; the others follow the four-tab order
                // (0 shelf, 1 favorites, 3 exclusive); any other position falls to the last branch.
                if (currentPage == 0) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架", "书架", "书架", 100, 4, "", "", 0, 0, 0);
                } else if (currentPage == viewidIndex) {
                    // In English mode history is page 1, and this branch, checked before the
                    // currentPage == 1 test, reports it as history rather than favorites.
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架", "浏览记录", "浏览记录", 100, 5, "", "", 0, 0, 0);
                } else if (currentPage == 1) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架", "收藏", "收藏", 100, 3, "", "", 0, 0, 0);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架", "专属书库", "专属书库", 100, 6, "", "", 0, 0, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is usually not set yet, so fetchData selects currentPage again after it
        // attaches one.
        viewPager.setCurrentItem(currentPage);
        //默认显示书架
        titleViewChange("BookShelf");
        // The start state is out of edit mode: options bar hidden, normal title row shown, select
        // and cancel buttons hidden.
        optionsLy.setVisibility(View.GONE);
        showTitleGoneLogic(false);
        appTitleBar.setVisibility(View.VISIBLE);
        CancelTv.setVisibility(View.GONE);
        AllSelectTv.setVisibility(View.GONE);
        titleTv.setText(titleArray[currentPage]);
        // Listeners are bound after the views are set to their start state.
        InitListener();
        nightModeChange_new();

    }



    /**
     * Accepts only the strings "BookShelf" and "Viewed"; any other value changes nothing. It moves
     * the pager without animation and tints the chosen icon green and the other white.
     */
    public void titleViewChange(String Change) {
        if ("BookShelf".equals(Change)) {
            viewPager.setCurrentItem(bookShelfIndex, false);
            ViewUtils.setImageTintList(R.color.color_07ac46, img_book_shelf);
            stv_book_shelf.setSelected(true);
            ViewUtils.setImageTintList(R.color.white, img_history);
            stv_history.setSelected(false);
        } else if ("Viewed".equals(Change)) {
            viewPager.setCurrentItem(viewidIndex, false);
            ViewUtils.setImageTintList(R.color.white, img_book_shelf);
            stv_book_shelf.setSelected(false);
            ViewUtils.setImageTintList(R.color.color_07ac46, img_history);
            stv_history.setSelected(true);
        }
    }

    /**
     * Holds the titles as a list; Arrays.asList wraps titleArray, so it keeps the same order and
     * length.
     */
    private List<String> mDataList = new ArrayList<>();

    private void initMagicIndicator7() {
        nightMode = ReadSettingManager.getInstance().isNightMode();

        // With no skin package stored, the tab colors come from app resources; otherwise the named
        // colors are read from the skin.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
            selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);
        } else {
            defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
        }
        mDataList = Arrays.asList(titleArray);

    }

    /**
     * Ends edit mode: BookShelfEvent type 2 is handled by this fragment and any other subscriber,
     * then OptionEvent type 1 carries the page and whether a page switch caused it.
     */
    public void tvFinish(boolean isPage) {
        try {

            //完成  更新Adapter
            BookShelfEvent bookShelfEvent = new BookShelfEvent();
            bookShelfEvent.setType(2);
            EventBus.getDefault().post(bookShelfEvent);

            // Created once and reused, so every OptionEvent post hands subscribers the same object
            // with its fields rewritten.
            if (optionEvent == null) {
                optionEvent = new OptionEvent();
            }
            optionEvent.setName(eventName);
            optionEvent.setType(1);
            optionEvent.setPageSelected(isPage);
            optionEvent.setCurrentPage(currentPage);

            EventBus.getDefault().post(optionEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridden with an empty body, so a Runnable passed here is not run.
     */
    @Override
    public void post(Runnable action) {

    }

    /**
     * Both the text "finished" button and the done icon call tvFinish(false), so they behave the
     * same.
     */
    private void InitListener() {
        //完成
        finshTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFinish(false);

            }
        }));
        //完成编辑
        img_book_shelf_edit_done.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFinish(false);

            }
        }));

        // Select-all posts OptionEvent type 2 for the current page and swaps itself for the cancel
        // button.
        AllSelectTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionEvent == null) {
                    optionEvent = new OptionEvent();
                }
                optionEvent.setName(eventName);
                optionEvent.setType(2);
                optionEvent.setCurrentPage(currentPage);

                EventBus.getDefault().post(optionEvent);
                CancelTv.setVisibility(View.VISIBLE);
                AllSelectTv.setVisibility(View.GONE);
                // In English mode both selection buttons stay hidden whatever the tap did.
                if (AppUtils.isEnglish()) {
                    ViewUtils.gone( CancelTv, AllSelectTv);
                }
            }
        }));
        // Cancel posts OptionEvent type 3 and brings back the select-all button.
        CancelTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionEvent == null) {
                    optionEvent = new OptionEvent();
                }
                optionEvent.setName(eventName);
                optionEvent.setType(3);
                optionEvent.setCurrentPage(currentPage);
                EventBus.getDefault().post(optionEvent);

                CancelTv.setVisibility(View.GONE);
                AllSelectTv.setVisibility(View.VISIBLE);

                if (AppUtils.isEnglish()) {
                    ViewUtils.gone(CancelTv, AllSelectTv);
                }
            }
        }));
        // The tab rows move the pager only; onPageSelected then updates titles, tints and events.
        relative_book_shelf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(bookShelfIndex, false);
            }
        }));
        relative_history.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewidIndex, false);
            }
        }));
    }

    /**
     * Rebuilds every child page from titleArray, so the pages and the recorded shelf and history
     * indices follow the title order.
     */
    @Override
    public void fetchData() {
        try {

            if (viewPager != null) {
                // Old page views and fragments are dropped before the list is refilled, so
                // repeated calls do not add duplicate pages.
                viewPager.removeAllViews();
            }
            if (!fragmentList.isEmpty()) {
                fragmentList.clear();
            }
            // Each title adds one fragment, matched by string; the loop index is kept only for the
            // shelf and history pages.
            for (int i = 0; i < titleArray.length; i++) {
                String nameStr = titleArray[i];
                if (AppUtils.getContext().getString(R.string.text530).equals(nameStr)
                        ) {
                    //收藏
                    fbf = FavoritesBaseFragment.newInstance();
                    fragmentList.add(fbf);
                } else if (AppUtils.getContext().getString(R.string.text1976).equals(nameStr)
                        ) {
                    //专属
                    exclusiveBookFragment = ExclusiveBookFragment.newInstance();
                    fragmentList.add(exclusiveBookFragment);
                } else if (AppUtils.getContext().getString(R.string.bag_page).equals(nameStr)
                        ) {
                    // The shelf fragment is also given to the application instance, so other code
                    // can reach it there.
                    bookShelfIndex = i;
                    bookShelfSubFargment = BookShelfSubFargment.newInstance();
                    fragmentList.add(bookShelfSubFargment);
                    SolvovexBookApplication.getInstance().setBookShelfSubFargment(bookShelfSubFargment);
                } else if (AppUtils.getContext().getString(R.string.text20101).equals(nameStr)) {
                    mustReadBookFragment = new MustReadBookFragment();
                    fragmentList.add(mustReadBookFragment);
                } else if ("喜好".equals(nameStr)) {
                    LikeFargment likeFargment = LikeFargment.newInstance();
                    fragmentList.add(likeFargment);
                } else if (AppUtils.getContext().getString(R.string.text496).equals(nameStr)) {
                    viewidIndex = i;
                    browseHistoryFargment = BrowseHistoryFargment.newInstance();
                    fragmentList.add(browseHistoryFargment);
                }
            }

            // The adapter is built once; later calls only pass it the new fragment list.
            if (fragmentAdapter == null) {
                fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, Arrays.asList(titleArray));
                viewPager.setAdapter(fragmentAdapter);
                // The offscreen limit equals the page count, so every page stays alive once
                // loaded.
                viewPager.setOffscreenPageLimit(titleArray.length);
                viewPager.setCurrentItem(currentPage);
            } else {
                fragmentAdapter.setFragments(fragmentList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelf_en;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void nightModeChange() {
    }

    /**
     * Runs at the end of initView, so the child fragments are usually still null then and only the
     * checks below keep it from failing.
     */
    public void nightModeChange_new() {
        refreshAdapter();
        // The history fragment is told only once its view exists.
        if (browseHistoryFargment != null && browseHistoryFargment.getView() != null) {
            browseHistoryFargment.nightModeChange_new();
        }
    }

    /**
     * Updates the sign-in icon each time the tab is shown; errors are printed and the icon left as
     * is.
     */
    @Override
    protected void onVisible() {
        try {

            // English mode hides the sign-in icon and skips the lookup.
            if (AppUtils.isEnglish()) {
                ViewUtils.gone( headerRightImg2);
                return;
            }
            // The sign-in flag picks one of two icon names, and the same name is used for the skin
            // lookup and the built-in image.
            boolean isSignin = ViewUtils.getSigninFlag();
            int defaultIcon;
            String skinIconName;
            if (isSignin) {
                skinIconName = "sj_sign_icon2";
                defaultIcon = R.mipmap.sj_sign_icon2;
            } else {
                skinIconName = "sj_sign_icon1";
                defaultIcon = R.mipmap.sj_sign_icon1;
            }

            // 优先从皮肤包获取
            Drawable skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName(skinIconName);

            // A skin drawable wins; the mipmap is used only when the skin has none.
            if (skinDrawable != null) {
                headerRightImg2.setImageDrawable(skinDrawable);
            } else {
                // 兜底：获取默认资源
                headerRightImg2.setImageResource(defaultIcon);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Index of the shown page; read by tvFinish and the option buttons to tag their events.
     */
    int currentPage = 0;
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ignored until fetchData has filled the list; an index outside the list is ignored too.
     */
    public void onViewPagerSelected(int position) {


        if (viewPager == null || fragmentList.size() <= 0) {
            return;
        }

        // When the shelf page is showing, its onResume is called directly, before the range check
        // on position.
        if (viewPager.getCurrentItem() == indexFragmentBookshelf) {
            fragmentList.get(indexFragmentBookshelf).onResume();
        }
        // For example, with two English pages a position of 2 returns here, while 1 moves the
        // pager unless it is already there.
        if (position < 0 || position >= fragmentList.size()) {
            return;
        }
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }

    }
    /**
     * Type 0 means nothing is selected, so select-all is offered; any other type shows cancel-all.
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
        // English mode hides both selection buttons after the text is set.
        if (AppUtils.isEnglish()) {
            ViewUtils.gone(CancelTv, AllSelectTv);
        }
    }

    private final String BOOK_SHELF_TAG = "BookShelf";
    private final String VIEWED_TAG = "Viewed";


    /**
     * Set by setOnHongBaoMiniShowListener; null until then, so onPageSelected checks it first.
     */
    private MainActivity.OnHongBaoMiniShowListerner onHongBaoMiniShowListerner;


    /**
     * Shared by tvFinish and the two selection buttons; created on first use.
     */
    private OptionEvent optionEvent;

    /**
     * Name from the last FavoritesEvent, copied into each OptionEvent; null until such an event
     * arrives.
     */
    String eventName;
    /**
     * Type 2 leaves edit mode; any other type enters it, showing the options bar and the
     * select-all button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookShelfEvent event) {//完成，全选和取消操作

        if (event.getType() == 2) {
            optionsLy.setVisibility(View.GONE);

            showTitleGoneLogic(false);
            appTitleBar.setVisibility(View.VISIBLE);
            CancelTv.setVisibility(View.GONE);
            AllSelectTv.setVisibility(View.GONE);
            // ShowHideBarEvent type 0 goes with leaving edit mode and type 1 with entering it; one
            // instance is reused for every post.
            if (showHideBarEvent == null) {
                showHideBarEvent = new ShowHideBarEvent();
            }
            showHideBarEvent.setType(0);
            EventBus.getDefault().post(showHideBarEvent);
        } else{
            // Entering edit mode hides the app title bar and shows the options bar with the edit
            // title row.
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

        // In English mode the selection buttons stay hidden in both branches.
        if (AppUtils.isEnglish()) {
            ViewUtils.gone(CancelTv, AllSelectTv);
        }

    }

    private ShowHideBarEvent showHideBarEvent;
    /**
     * Created on first use and reused for each post.
     */
    CloseMenuEvent closeMenuEvent;

    /**
     * Switches pages on request when the event's name matches the shelf, exclusive or text20101
     * title; other names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(BandyBeanEvent event) {
        if (event != null) {
            try {
                event.getBandyKey();
                int page = event.getBandyPage();

                String name = event.getName();
                // The event supplies the page index; this handler does not check its range.
                if (AppUtils.getContext().getString(R.string.bag_page).equals(name)) {
                    // Only a shelf switch also posts CloseMenuEvent.
                    viewPager.setCurrentItem(page, false);
                    if (closeMenuEvent == null) {
                        closeMenuEvent = new CloseMenuEvent();
                    }
                    EventBus.getDefault().post(closeMenuEvent);
                } else if (AppUtils.getContext().getString(R.string.text1976).equals(name)) {
                    // The exclusive and text20101 names only switch pages.
                    viewPager.setCurrentItem(page, false);

                }  else if (AppUtils.getContext().getString(R.string.text20101).equals(name)) {
                    viewPager.setCurrentItem(page, false);

                }
            } catch (Exception e) {
                LogErrorUtils.e("精选Fragment " + "刷新adapter 失败" + e);
            }
        }
    }

    /**
     * Last isShowing value from a FavoritesEvent.
     */
    boolean editViewShowing;


    /**
     * Read from the app context when the fragment is built; initMagicIndicator7 replaces them with
     * skin colors when a skin is stored.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);

    /**
     * Favorites edit toggle: isShowing picks between the edit bar with select-all and finish
     * buttons and the normal title bar, and both branches reset the button texts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoritesEvent event) {//收藏完成，全选和取消操作
        try {
            editViewShowing = event.isShowing();

            // Stored before the branch so later OptionEvents carry this name.
            eventName = event.getName();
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

            // English mode hides select-all, cancel and finish after either branch.
            if (AppUtils.isEnglish()) {
                ViewUtils.gone(CancelTv, AllSelectTv, finshTv);
            }
        } catch (Exception e) {
            LogErrorUtils.e("精选Fragment " + "刷新adapter 失败" + e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {

    }

    /**
     * Stores the listener that onPageSelected tells to show on page 0 and hide elsewhere.
     */
    public void setOnHongBaoMiniShowListener(MainActivity.OnHongBaoMiniShowListerner onHongBaoMiniShowListerner) {
        this.onHongBaoMiniShowListerner = onHongBaoMiniShowListerner;
    }

    /**
     * Passes the refresh to the shelf, exclusive and favorites pages that fetchData has created;
     * before that each is null and skipped.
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
     * true shows the edit title row and hides the normal one; false does the reverse.
     */
    public void showTitleGoneLogic(boolean show) {
        if (show) {
            linearCommonStyleTitle.setVisibility(View.GONE);
            linearCommonStyleNoid.setVisibility(View.VISIBLE);
        } else {
            linearCommonStyleTitle.setVisibility(View.VISIBLE);
            linearCommonStyleNoid.setVisibility(View.GONE);

        }
    }

    /**
     * Puts the selected count into the sub title through the selectednum format string, for
     * example 3 books selected.
     */
    public void updateSubTitleCheckNum(int selectedNum) {
        titleTvSub.setText(String.format(getString(R.string.selectednum),selectedNum));
    }
}
