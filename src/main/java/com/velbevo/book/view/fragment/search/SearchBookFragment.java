/*
 * Shows the book tab of a search result screen: a paged list of books for a keyword, an optional
 * strip of up to four books for a tag, and a sort popup and a filter popup that narrow the list. A
 * load starts from fetchData, setUpadateSearchName, a refresh or load-more gesture, a header sort
 * tab or a popup choice. getTagResult asks the presenter for tag books when a tagId is set, and
 * setTagBookBeanList then calls getSearchResult. getSearchResult builds the list URL from the
 * shared fields sortOrder, dayFilter, wordCountFilter, categoryIds, finishFilter and page.
 * setBookBeanList replaces the list on page 1, appends on later pages and advances page, while a
 * floating copy of the filter bar slides in and out as the list scrolls.
 */
package com.velbevo.book.view.fragment.search;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BasePopupWindow;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.FloatListenUpdateEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.SearchEtClearFocusEvent;
import com.velbevo.book.presenter.SearchResultPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.SearchResultActivity;
import com.velbevo.book.view.adapter.bookshelftab.SearchBookResultAdapter;
import com.velbevo.book.view.fragment.search.view.SearchFilterView;
import com.velbevo.book.view.iview.ISearchResultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ISearchResultView, so the results of presenter calls come back through the callbacks
 * setBookBeanList, setTagBookBeanList, setOnCodeError and setOnError. The base fragment supplies
 * presenter, mActivity, nightMode, isVisibleToUser and the loading dialog helpers used throughout.
 * Several methods cast getActivity() to SearchResultActivity, so the host must be that activity or
 * those casts throw.
 */
public class SearchBookFragment extends SolvovexBaseViewPagerFragment<ISearchResultView, SearchResultPresenter> implements ISearchResultView {
    private static final String TAG = "SearchBookFragment 搜索书籍 ";
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.ll_go_book_library)
    LinearLayout llGoBookLibrary;
    /**
     * Keyword of the last load started by fetchData or setUpadateSearchName. fetchData skips the
     * request while searchName still equals it, so showing the tab again does not reload. Both
     * fields start as "", so with an empty keyword fetchData sends nothing even when a tagId was
     * given.
     */
    private String tempSearchName = "";
    private String searchName = "";
    private String tagId = "";
    private String tagName = "";
    /**
     * Next page to request. Every new query sets it back to 1, getSearchResult passes it to the
     * presenter, and setBookBeanList adds one after each response. After page 1 arrives, a
     * load-more therefore asks for page 2.
     */
    private int page = 1;
    private SearchBookResultAdapter mAdapter;
    private final List<BookBean> bookBeanList = new ArrayList<>();
    /**
     * Filter popup (sxDialog) and sort popup (zhpxDialog). Each is rebuilt every time its button
     * opens it, and the reference is kept so a second tap, onPause and onStop can dismiss it.
     */
    private BasePopupWindow.Builder sxDialog;
    private BasePopupWindow.Builder zhpxDialog;
    /**
     * Sort code sent as the o parameter of the list URL. The popup writes 1 to 7 through
     * zhpxLoadDate, the header tabs write 1 or 2, and resetFilter writes 1. onCreateZhpxView reads
     * it back to highlight the matching popup item.
     */
    private String sortOrder = "1";
    /**
     * These four filter values are sent as the d, w, cs and ws parameters. They change only on
     * filter confirm and in resetFilterCbInPopup, and onCreateSxView reads them to restore the
     * check boxes. dayFilter is 0, 3, 7, 15 or 30; wordCountFilter runs from 0 to 6; categoryIds
     * is a comma list such as "1,4"; finishFilter is 0, 1 or 2. 0 or "" is the value when nothing
     * in that group is checked.
     */
    private int dayFilter = 0;
    private int wordCountFilter = 0;
    private String categoryIds = "";
    private int finishFilter = 0;

    /**
     * Tag strip views from the search header, found in initView and null before it. ll_tag_parent
     * is hidden whenever no tag books are shown, and ll_book_parent holds the inflated book cells.
     */
    private LinearLayout ll_tag_parent = null;
    private LinearLayout ll_book_parent = null;

    private TextView tv_tag = null;

    /**
     * Items of the sort popup. They are rebound by onCreateZhpxView each time the popup is
     * inflated, so they always belong to the latest popup.
     */
    private AppCompatTextView tvZhpx;
    private AppCompatTextView tvZcx;
    private AppCompatTextView tvZjgx;
    private AppCompatTextView tvZszd;
    private AppCompatTextView tvAsc;
    private AppCompatTextView tvAzdj;
    private AppCompatTextView tvAyp;

    /**
     * Check boxes of the filter popup. onCreateSxView rebinds them each time the popup is
     * inflated, and the click handlers refer to these fields, so they always point at the latest
     * popup.
     */
    private AppCompatCheckBox cboxGxsj3;
    private AppCompatCheckBox cboxGxsj7;
    private AppCompatCheckBox cboxGxsj15;
    private AppCompatCheckBox cboxGxsj30;

    private AppCompatCheckBox cboxZs200;
    private AppCompatCheckBox cboxZs100;
    private AppCompatCheckBox cboxZs100200;
    private AppCompatCheckBox cboxZs50100;
    private AppCompatCheckBox cboxZs3050;
    private AppCompatCheckBox cboxZs30;

    private AppCompatCheckBox cboxSjflXhqh;
    private AppCompatCheckBox cboxSjflWxxx;
    private AppCompatCheckBox cboxSjflTrxs;
    private AppCompatCheckBox cboxSjflDsyq;
    private AppCompatCheckBox cboxSjflKhwy;
    private AppCompatCheckBox cboxSjflJsls;
    private AppCompatCheckBox cboxSjflQxs;
    private AppCompatCheckBox cboxSjflKbly;
    private AppCompatCheckBox cboxSjflQcxy;
    private AppCompatCheckBox cboxSjflDpqt;
    private AppCompatCheckBox cboxSjflNsxs;

    private AppCompatCheckBox cboxSjztLz;
    private AppCompatCheckBox cboxSjztWj;

    /**
     * Labels of the checked boxes joined by "、", rebuilt on filter confirm and cleared by
     * resetFilter. When the filter popup closes, an empty value makes the filter button show its
     * default text and neutral background; otherwise the button shows these labels on a
     * highlighted background.
     */
    private String checkedMeg;

    private View viewBqLine;
    /**
     * mFilterView is the floating bar that overlays the list and slides by translationY.
     * mFilterHeaderView is a second bar built in setSearchResultFilter and placed as the first
     * list header, so a bar is visible while the list is near its top.
     */
    @BindView(R.id.fragment_search_book_filter_view)
    SearchFilterView mFilterView;
    private SearchFilterView mFilterHeaderView;

    /**
     * Every filter check box of the current popup, in group order: day, word count, category,
     * status. Reset, confirm and resetFilterCbInPopup loop over it. onCreateSxView clears it
     * before refilling so reopening the popup does not duplicate entries.
     */
    private final List<AppCompatCheckBox> sxhBoxList = new ArrayList<>();

    /**
     * Stores the three values in the fragment arguments so they survive recreation. onCreate reads
     * them back and turns null or empty values into "".
     */
    public static SearchBookFragment newInstance(String searchName, String tagId, String tagName) {
        final Bundle args = new Bundle();
        args.putString("tagName", tagName);
        args.putString("searchName", searchName);
        args.putString("tagId", tagId);
        final SearchBookFragment fragment = new SearchBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In night mode the status bar gets light font and the navigation bar stays black. In day mode
     * the skin value statusBarDarkFont decides the font. When the skin has no such value, the app
     * string resource decides it and the navigation bar turns white; a skin value leaves the
     * navigation bar black. Any exception is printed and the bar keeps its previous look.
     */
    @Override
    protected void initImmersionBar() {
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            boolean darkColor=false;
            int navigationBarColor = R.color.black;
            if (!nightMode) {
                String statusBarDarkFont = SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
                if (TextUtils.isEmpty(statusBarDarkFont)) {
                    darkColor=StringUtils.stringToBoolean(getString(R.string.statusBarDarkFont));
                    navigationBarColor = R.color.white;
                } else {
                    if (StringUtils.stringToBoolean(statusBarDarkFont)) {
                        darkColor=true;
                    }else{
                        darkColor=false;
                    }
                }
            }
            ImmersionBar.with(this)
                            .statusBarColor(R.color.transparent)
                            .transparentStatusBar()
                            .statusBarDarkFont(darkColor)
                            .navigationBarColor(navigationBarColor)
                            .navigationBarDarkIcon(true)
                            .autoDarkModeEnable(true)
                            .navigationBarDarkIcon(nightMode)
                            .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchName = getArguments().getString("searchName");
            if (TextUtils.isEmpty(searchName)) {
                searchName = "";
            }
            tagName = getArguments().getString("tagName");
            if (TextUtils.isEmpty(tagName)) {
                tagName = "";
            }
            tagId = getArguments().getString("tagId");
            if (TextUtils.isEmpty(tagId)) {
                tagId = "";
            }
        }
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        return new SearchResultPresenter("搜索结果/书籍");
    }

    @Override
    protected void initView() {
        // When isSolvovexApp is false, the floating bar is hidden and setSearchResultFilter
        // creates no header copy, so neither popup can be opened.
        if (!AppUtils.isSolvovexApp()) {
            gone(mFilterView);
        }
        // Both gestures close their spinners at once, before any request, so the indicator never
        // waits on the network. When offline they only show a toast. A refresh restarts at page 1
        // and, through getTagResult, reloads the tag strip as well.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                page = 1;
                getTagResult();
            }
        });
        // Load-more keeps the page that setBookBeanList last advanced. It also goes through
        // getTagResult, so when a tagId is set the tag books are requested again before the next
        // list page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "加载", "加载", 100200, 1, "", "", 0, 0, 0);
                getTagResult();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built over bookBeanList itself. setBookBeanList changes that same list in
        // place and then calls notifyDataSetChanged, so the list instance must never be replaced.
        mAdapter = new SearchBookResultAdapter(R.layout.comm_list_item_layout_en, bookBeanList, true, "搜索结果_书籍", false, searchName, "搜索结果", 400, 1);
        // Runs before the search header is added, but the header insert inside it is posted and
        // inserts at index 0. The filter bar copy therefore ends up above the search header.
        setSearchResultFilter();
        View headerView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_search_book_header, null);
        viewBqLine = headerView.findViewById(R.id.view_bq);
        final TextView tv_default_sort = (TextView) headerView.findViewById(R.id.tv_default_sort);
        final TextView tv_high_to_low_sort = (TextView) headerView.findViewById(R.id.tv_high_to_low_sort);
        final View view_line_default = headerView.findViewById(R.id.view_line_default);
        final View view_line_high_to_low = headerView.findViewById(R.id.view_line_high_to_low);
        // The two header tabs act as a pair: each shows its own underline, turns its text red and
        // greys the other. Each then reloads from page 1 through getTagResult.
        tv_default_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_line_default.setVisibility(View.VISIBLE);
                view_line_high_to_low.setVisibility(View.GONE);
                tv_default_sort.setTextColor(getColor(R.color.color_ff5252));
                tv_high_to_low_sort.setTextColor(getColor(R.color.color_666666));
                page = 1;
                // The header tabs share sortOrder with the sort popup. "1" is the popup's default
                // sort and "2" is the code the popup uses for word count.
                sortOrder = "1";
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "默认排序", "默认排序", 300, 1, "", "", 0, 0, 0);
                getTagResult();
            }
        });
        tv_high_to_low_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_line_default.setVisibility(View.GONE);
                view_line_high_to_low.setVisibility(View.VISIBLE);
                tv_default_sort.setTextColor(getColor(R.color.color_666666));
                tv_high_to_low_sort.setTextColor(getColor(R.color.color_ff5252));
                page = 1;
                sortOrder = "2";
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "字数由高到低", "字数由高到低", 300, 2, "", "", 0, 0, 0);
                getTagResult();
            }
        });
        ll_tag_parent = (LinearLayout) headerView.findViewById(R.id.ll_tag_parent);
        tv_tag = (TextView) headerView.findViewById(R.id.tv_tag);
        final View rl_tag_more = headerView.findViewById(R.id.rl_tag_more);
        ll_book_parent = (LinearLayout) headerView.findViewById(R.id.ll_book_parent);
        // Opens the full tag ranking list for tagId. The title uses tagName when one was given and
        // falls back to searchName otherwise.
        rl_tag_more.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tagName)) {
                    CommonListActivity.startCommonListActivity(AppUtils.getContext(), "Xml4Android_rankPage.aspx?k=biaoqian&tid=" + tagId, searchName, "搜索/" + searchName, "搜索结果_书籍", "更多");
                } else {
                    CommonListActivity.startCommonListActivity(AppUtils.getContext(), "Xml4Android_rankPage.aspx?k=biaoqian&tid=" + tagId, tagName, "搜索/" + tagName, "搜索结果_书籍", "更多");
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "更多", tagName, 100, 1, "", "", 0, 0, 0);
            }
        }));
        // After this call getHeaderLayoutCount is positive, which is the condition getTagResult
        // checks before it sends anything.
        mAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(mAdapter);
        // onScrolled drives the floating filter bar. When the scroll state changes, the soft
        // keyboard is hidden and the back-to-top button is shown or hidden.
        RecyclerView.OnScrollListener mOnScrollListener=new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                updateFilterViewOnScroll(rv, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                super.onScrollStateChanged(rv, state);
                KeyboardUtils.hideSoftInput(AppUtils.getContext(), getTargetView());
                // Positions are adapter positions and so count the header rows too. The threshold
                // is therefore not a pure count of book rows: the button appears when the first
                // visible position is 5 or more and hides at 4 or less.
                int firstNum = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstNum <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstNum >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(mOnScrollListener);
        // Jumps straight to position 0 without animation and hides the button itself, because
        // onScrollStateChanged may not run for a direct jump.
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        llGoBookLibrary.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchResultActivity) getActivity()).gotoBookLibrary();
            }
        }));

        // Toggles the sort popup: a tap while it shows closes it. Otherwise a fresh popup is
        // inflated and wired on each tap, so onCreateZhpxView rebinds the item fields and
        // highlights the current sortOrder.
        mFilterView.setOnSortClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zhpxDialog != null && zhpxDialog.isShowing()) {
                    zhpxDialog.dismiss();
                } else {
                    // Tells the search box to drop its focus before the popup opens over it.
                    EventBus.getDefault().post(new SearchEtClearFocusEvent());
                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "综合排序", "显示", 100, 1, "", "", 0, 0, 0);
                    final View popView = LayoutInflater.from(mActivity).inflate(R.layout.xpop_search_zhpx_dialog, new FrameLayout(mActivity), false);
                    onCreateZhpxView(popView);
                    zhpxDialog = new BasePopupWindow.Builder(mActivity).setContentView(popView)
                            .setOnClickListener(R.id.bg_view, new BasePopupWindow.OnClickListener<View>() {
                                @Override
                                public void onClick(BasePopupWindow basePopupWindow, View view) {
                                    basePopupWindow.dismiss();
                                }
                            })
                            .setOnClickListener(R.id.tv_zhpx, new BasePopupWindow.OnClickListener<View>() {
                                @Override
                                public void onClick(BasePopupWindow basePopupWindow, View view) {
                                    // Each item sets the button label, then passes its sort code
                                    // to zhpxLoadDate: tv_zhpx 1, tv_zcx 3, tv_zjgx 7, tv_zszd 2,
                                    // tv_asc 4, tv_azdj 5, tv_ayp 6. These codes must match the
                                    // switch in onCreateZhpxView, which maps a code back to the
                                    // item to highlight.
                                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "综合排序", "综合排序", 100, 2, "", "", 0, 0, 0);
                                    mFilterView.setTvSort(R.string.text1494);
                                    zhpxLoadDate(1);
                                    basePopupWindow.dismiss();
                                }
                            }).setOnClickListener(R.id.tv_zcx, new BasePopupWindow.OnClickListener<View>() {
                                @Override
                                public void onClick(BasePopupWindow basePopupWindow, View view) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "综合排序", "最畅销", 100, 2, "", "", 0, 0, 0);
                                    mFilterView.setTvSort(R.string.text10483);
                                    zhpxLoadDate(3);
                                    basePopupWindow.dismiss();
                                }
                            })
                            .setOnClickListener(R.id.tv_zjgx, new BasePopupWindow.OnClickListener<View>() {
                                @Override
                                public void onClick(BasePopupWindow basePopupWindow, View view) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "综合排序", "最近更新", 100, 2, "", "", 0, 0, 0);
                                    mFilterView.setTvSort(R.string.text578);
                                    zhpxLoadDate(7);
                                    basePopupWindow.dismiss();
                                }
                            }).setOnClickListener(R.id.tv_zszd, new BasePopupWindow.OnClickListener<View>() {
                                @Override
                                public void onClick(BasePopupWindow basePopupWindow, View view) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "综合排序", "字数最多", 100, 2, "", "", 0, 0, 0);
                                    mFilterView.setTvSort(R.string.text10485);
                                    zhpxLoadDate(2);
                                    basePopupWindow.dismiss();
                                }
                            })
                            .setOnClickListener(R.id.tv_asc, new BasePopupWindow.OnClickListener<View>() {
                                @Override
                                public void onClick(BasePopupWindow basePopupWindow, View view) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "综合排序", "按收藏", 100, 2, "", "", 0, 0, 0);
                                    mFilterView.setTvSort(R.string.text10486);
                                    zhpxLoadDate(4);
                                    basePopupWindow.dismiss();
                                }
                            }).setOnClickListener(R.id.tv_azdj, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopupWindow, View view) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "综合排序", "按周点击", 100, 2, "", "", 0, 0, 0);
                            mFilterView.setTvSort(R.string.text10487);
                            zhpxLoadDate(5);
                            basePopupWindow.dismiss();
                        }
                    }).setOnClickListener(R.id.tv_ayp, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopupWindow, View view) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "综合排序", "按月票", 100, 2, "", "", 0, 0, 0);
                            mFilterView.setTvSort(R.string.text10488);
                            zhpxLoadDate(6);
                            basePopupWindow.dismiss();
                        }
                    }).addOnShowListener(new BasePopupWindow.OnShowListener() {
                        @Override
                        public void onShow(BasePopupWindow basePopupWindow) {
                            // The arrow turns to 270 degrees while the popup is open and back to
                            // 90 when it closes. Closing restores the neutral text and background
                            // of the sort button whatever item was chosen.
                            mFilterView.setSortIvRotation(270);
                            mFilterView.nightSortBg(nightMode, R.drawable.shape_ff5151_ffffff_20, R.drawable.shape_ff5151_2d2d2d_20);
                        }
                    }).addOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss(BasePopupWindow basePopupWindow) {
                            mFilterView.setSortIvRotation(90);
                            mFilterView.nightSortTv(nightMode, R.color.color_333333, R.color.night_coloe_1);
                            mFilterView.nightSortBg(nightMode, R.drawable.shape_e0e0e0_ffffff_20, R.drawable.shape_666666_2d2d2d_20);
                        }
                    });
                    // The float listening control is hidden while the popup shows. The extra
                    // dismiss listener shows it again and then removes itself, so it acts once per
                    // opening.
                    zhpxDialog.showAsDropDown(mFilterView.getDropDownAnchor());
                    setFloatListeningVisible(false);
                    zhpxDialog.addOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss(BasePopupWindow basePopupWindow) {
                            setFloatListeningVisible(true);
                            basePopupWindow.removeOnDismissListener(this);
                        }
                    });
                }
            }
        }));
        // Toggles the filter popup the same way the sort button does. onCreateSxView runs before
        // the popup is built, so the boxes already reflect the filters applied last time.
        mFilterView.setOnFilterClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sxDialog != null && sxDialog.isShowing()) {
                    sxDialog.dismiss();
                } else {
                    EventBus.getDefault().post(new SearchEtClearFocusEvent());
                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "显示", 200, 2, "", "", 0, 0, 0);
                    View popView;
                    // A grid_span_count above 3 (default 3) selects the wide layout. Both layouts
                    // must use the same view ids, because onCreateSxView and the listeners below
                    // look every view up by id.
                    if (SPUtils.getInstance().getInt("grid_span_count", 3) > 3) {
                        //可以show多列
                        popView = LayoutInflater.from(mActivity).inflate(R.layout.xpop_search_sx_dialog_pad, new FrameLayout(mActivity), false);
                    } else {
                        popView = LayoutInflater.from(mActivity).inflate(R.layout.xpop_search_sx_dialog, new FrameLayout(mActivity), false);
                    }
                    onCreateSxView(popView);
                    sxDialog = new BasePopupWindow.Builder(mActivity).setContentView(popView)
                            .setOnClickListener(R.id.bg_view, new BasePopupWindow.OnClickListener<View>() {
                                @Override
                                public void onClick(BasePopupWindow basePopupWindow, View view) {
                                    basePopupWindow.dismiss();
                                }
                            }).setOnClickListener(R.id.llcompat, new BasePopupWindow.OnClickListener<View>() {
                                @Override
                                public void onClick(BasePopupWindow basePopupWindow, View view) {

                                }
                            }).setOnClickListener(R.id.fram_reset_but, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopupWindow, View view) {
                            // Reset only unchecks the boxes. The filter fields and the list stay
                            // as they are until confirm. If the popup is then closed without
                            // confirming, the old filter still applies, and the next opening
                            // checks its boxes again.
                            SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "重置", 200, 2, "", "", 0, 0, 0);
                            if (sxhBoxList != null) {
                                for (int i = 0; i < sxhBoxList.size(); i++) {
                                    AppCompatCheckBox appCompatCheckBox = sxhBoxList.get(i);
                                    if (appCompatCheckBox.isChecked()) {
                                        appCompatCheckBox.getText().toString();
                                        appCompatCheckBox.setChecked(false);
                                    }
                                }
                            }
                        }
                    }).setOnClickListener(R.id.fram_ok_but, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopupWindow, View view) {
                            // Confirm rebuilds all four filter values from scratch by matching
                            // each checked box's label against string resources, so the box labels
                            // must equal those strings exactly. A label with no match still goes
                            // into checkedMeg but adds no filter.
                            SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "确认", 200, 2, "", "", 0, 0, 0);
                            dayFilter = 0;
                            wordCountFilter = 0;
                            categoryIds = "";
                            finishFilter = 0;

                            checkedMeg = "";
                            // For example, checking the 7-day box, then god_sort and city_sort, in
                            // list order gives dayFilter 7 and categoryIds "1,4". checkedMeg
                            // becomes the three labels joined by "、". Within the day, word and
                            // status groups a later match would overwrite an earlier one, but the
                            // click handlers keep at most one box checked per group.
                            for (int i = 0; i < sxhBoxList.size(); i++) {
                                AppCompatCheckBox appCompatCheckBox = sxhBoxList.get(i);
                                if (appCompatCheckBox.isChecked()) {
                                    String checkedText = appCompatCheckBox.getText().toString();
                                    if (!TextUtils.isEmpty(checkedText)) {
                                        if (TextUtils.isEmpty(checkedMeg)) {
                                            checkedMeg = checkedText;
                                        } else {
                                            checkedMeg = checkedMeg + "、" + checkedText;
                                        }
                                        if (getString(R.string.text10489).equals(checkedText)) { // 3天
                                            dayFilter = 3;
                                        } else if (getString(R.string.text10490).equals(checkedText)) { // 7天
                                            dayFilter = 7;
                                        } else if (getString(R.string.text10491).equals(checkedText)) { // 15天
                                            dayFilter = 15;
                                        } else if (getString(R.string.text10492).equals(checkedText)) { // 最近一个月
                                            dayFilter = 30;
                                        } else if (getString(R.string.text10493).equals(checkedText)) { // 200w字
                                            wordCountFilter = 6;
                                        } else if (getString(R.string.text10494).equals(checkedText)) { // 100w字
                                            wordCountFilter = 5;
                                        } else if (getString(R.string.text10495).equals(checkedText)) { // 100-200w字
                                            wordCountFilter = 4;
                                        } else if (getString(R.string.text10496).equals(checkedText)) { // 50-100w字
                                            wordCountFilter = 3;
                                        } else if (getString(R.string.text10497).equals(checkedText)) { // 30-50w字
                                            wordCountFilter = 2;
                                        } else if (getString(R.string.text10498).equals(checkedText)) { // 30w字
                                            wordCountFilter = 1;
                                        } else if (getString(R.string.god_sort).equals(checkedText)) { //玄幻奇幻
                                            // These label-to-id pairs must stay in step with the
                                            // id-to-box mapping in onCreateSxView. Otherwise a
                                            // confirmed category would not show as checked when
                                            // the popup opens again.
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "1" : categoryIds + ",1";
                                        } else if (getString(R.string.kungfu_sort).equals(checkedText)) { //武侠仙侠
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "6" : categoryIds + ",6";
                                        } else if (getString(R.string.peop_sort).equals(checkedText)) { //同人小说
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "44" : categoryIds + ",44";
                                        } else if (getString(R.string.city_sort).equals(checkedText)) { //都市言情
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "4" : categoryIds + ",4";
                                        } else if (getString(R.string.science_sort).equals(checkedText)) { //科幻网游
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "2" : categoryIds + ",2";
                                        } else if (getString(R.string.history_sort).equals(checkedText)) { //军事历史
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "3" : categoryIds + ",3";
                                        } else if (getString(R.string.light_sort).equals(checkedText)) { //轻小说
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "97" : categoryIds + ",97";
                                        } else if (getString(R.string.terror_sort).equals(checkedText)) { //恐怖灵异
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "5" : categoryIds + ",5";
                                        } else if (getString(R.string.school_sort).equals(checkedText)) { //青春校园
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "7" : categoryIds + ",7";
                                        } else if (getString(R.string.short_sort).equals(checkedText)) { //短篇其他
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "9" : categoryIds + ",9";
                                        } else if (getString(R.string.girl_sort).equals(checkedText)) { //女生小说
                                            categoryIds = TextUtils.isEmpty(categoryIds) ? "54" : categoryIds + ",54";
                                        } else if (getString(R.string.text10303).equals(checkedText)) { //连载
                                            finishFilter = 1;
                                        } else if (getString(R.string.end).equals(checkedText)) { //完结
                                            finishFilter = 2;
                                        }
                                    }
                                }
                            }

                            // Passing -1 keeps the current sortOrder and reloads the list from
                            // page 1.
                            zhpxLoadDate(-1);

                            basePopupWindow.dismiss();
                        }

                    }).addOnShowListener(new BasePopupWindow.OnShowListener() {
                        @Override
                        public void onShow(BasePopupWindow basePopupWindow) {
                            // While open, the filter button shows a turned arrow, red text and a
                            // highlighted background.
                            mFilterView.setFilterIvRotation(270);
                            mFilterView.setFilterTvColor(getColor(R.color.color_ff5252));
                            mFilterView.nightFilterBg(nightMode, R.drawable.shape_ff5151_ffffff_20, R.drawable.shape_ff5151_2d2d2d_20);
                        }
                    }).addOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss(BasePopupWindow basePopupWindow) {
                            // Confirm sets checkedMeg before it dismisses the popup, so this
                            // listener already sees the new labels. Closing by any other way shows
                            // the labels of the last confirmed filter.
                            mFilterView.setFilterIvRotation(90);
                            mFilterView.nightFilterTv(nightMode, R.color.color_333333, R.color.night_coloe_1);

                            if (TextUtils.isEmpty(checkedMeg)) {
                                mFilterView.setFilterTv(getString(R.string.text20102));
                                mFilterView.nightFilterBg(nightMode, R.drawable.shape_e0e0e0_ffffff_20, R.drawable.shape_666666_2d2d2d_20);
                            } else {
                                mFilterView.setFilterTv(checkedMeg);
                                mFilterView.nightFilterBg(nightMode, R.drawable.shape_ff5151_ffffff_20, R.drawable.shape_ff5151_2d2d2d_20);
                            }

                        }
                    });
                    // The float listening control is hidden while this popup shows. The one-shot
                    // dismiss listener below brings it back.
                    sxDialog.showAsDropDown(mFilterView.getDropDownAnchor());
                    setFloatListeningVisible(false);
                    sxDialog.addOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss(BasePopupWindow basePopupWindow) {
                            setFloatListeningVisible(true);
                            basePopupWindow.removeOnDismissListener(this);
                        }
                    });
                }
            }
        }));
    }

    /**
     * Posts the visibility change as a FloatListenUpdateEvent on the default EventBus, where any
     * subscriber can act on it.
     */
    private void setFloatListeningVisible(boolean isShow) {
        EventBus.getDefault().post(new FloatListenUpdateEvent(isShow));
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_book;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sxDialog != null) {
            sxDialog.dismiss();
        }
        if (zhpxDialog != null) {
            zhpxDialog.dismiss();
        }
    }

    public void setUpadateSearchName(String searchName, String tagId, String tagName) {
        // Takes a new query from the host and resets the filters and sort at once. When the tab is
        // visible it loads page 1 right away and records tempSearchName, so a later fetchData does
        // not repeat the load. When hidden it sends nothing, and a later fetchData loads because
        // searchName now differs from tempSearchName. When offline, tempSearchName keeps its old
        // value, so a later fetchData tries again.
        this.searchName = searchName;
        this.tagId = tagId;
        this.tagName = tagName;
        resetFilter();
        if (isVisibleToUser) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            tempSearchName = searchName;
            page = 1;
            if (mAdapter != null) {
                mAdapter.setSearchKeyFlag(searchName);
            }
            getTagResult();
        }
    }

    private void getSearchResult() {
        // An empty keyword sends nothing. A search with only a tag therefore shows the tag strip
        // and no book list.
        if (TextUtils.isEmpty(searchName)) {
            return;
        }
        String name = "";
        try {
            // The keyword is URL-encoded as GB2312. If that charset were unsupported, the
            // exception is printed and the k parameter is sent empty.
            name = URLEncoder.encode(searchName, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example: with sortOrder "3", dayFilter 7 and no other filters, the query part reads
        // o=3&d=7&w=0&cs=&ws=0&a=0&t=0&ku=y&k= followed by the encoded keyword.
        String url = "xml4android_listPage.aspx?v=221&c=0&s=0&o=" + sortOrder + "&d=" + dayFilter + "&w=" + wordCountFilter + "&cs=" + categoryIds + "&ws=" + finishFilter + "&a=0&t=0&ku=y&k=" + name;
        presenter.getCommonData(page, url, 1, "");
    }

    private void getTagResult() {
        // Entry point for every full reload. It does nothing until initView has added the header,
        // and nothing once releaseReference has cleared mAdapter.
        if (mAdapter == null || mAdapter.getHeaderLayoutCount() <= 0) {
            return;
        }
        // With a tagId it requests only the tag list here and leaves the book list to
        // setTagBookBeanList. Without one it hides the tag strip and goes straight to
        // getSearchResult.
        if (!TextUtils.isEmpty(tagId)) {
            presenter.getCommonData(1, "Xml4Android_rankPage.aspx?k=biaoqian&tid=" + tagId, 0, "", 1);
        } else {
            ll_tag_parent.setVisibility(View.GONE);
            getSearchResult();
        }
    }

    @Override
    public void setBookBeanList(ArrayList<BookBean> data, int currPage) {
        // Both the fragment's and the host's loading dialogs are closed, because loads can start
        // from either side.
        stopLodingDialog();
        SearchResultActivity activity = (SearchResultActivity) getActivity();
        if (activity != null) {
            activity.stopLodingDialog();
        }
        // A first page scrolls back to the top, hides the back-to-top button and replaces the
        // whole list.
        if (currPage == 1) {
            recyclerView.scrollToPosition(0);
            if (btnScrollToTop != null) {
                btnScrollToTop.setVisibility(View.GONE);
            }
            // clear and addAll keep the same list instance that the adapter reads from.
            bookBeanList.clear();
            bookBeanList.addAll(data);
            if (bookBeanList.size() > 0) {
                // A non-empty first page removes any footer, so the end-of-results footer from an
                // earlier query does not stay under the new results.
                if (mAdapter.getFooterLayoutCount() > 0) {
                    mAdapter.removeAllFooterView();
                }
                if (bookBeanList.get(0) != null) {
                    // When the first result of page 1 has opendetail equal to 1, its detail screen
                    // opens at once.
                    if (bookBeanList.get(0).getOpendetail() == 1) {
                        BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookBeanList.get(0).getId(), bookBeanList.get(0).getHome_page(), "搜索结果自动跳转书籍详情");
                    }
                }
            }
        } else {
            // Later pages are appended. An empty later page adds the go-to-library footer, but
            // only outside English mode and only if no footer exists yet, so at most one is added
            // per query.
            bookBeanList.addAll(data);
            if (data.size() < 1 && !AppUtils.isEnglish() && mAdapter.getFooterLayoutCount() < 1) {
                View footView = LayoutInflater.from(AppUtils.getContext())
                        .inflate(R.layout.item_search_book_footer_view, null);
                footView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((SearchResultActivity) getActivity()).gotoBookLibrary();
                    }
                }));
                mAdapter.addFooterView(footView);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty state appears only when page 1 itself is empty. An empty later page leaves the
        // loaded list visible and hides the empty panel.
        if (currPage == 1 && data.size() < 1) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
        // page advances even after an empty page, so repeated load-more past the end keeps asking
        // for higher page numbers.
        page++;
    }

    @Override
    public void setTagBookBeanList(ArrayList<BookBean> data, int showLeft) {
        if (data != null && data.size() > 0) {
            if (mAdapter != null) {
                if (mAdapter.getHeaderLayoutCount() > 0) {
                    ll_tag_parent.setVisibility(View.VISIBLE);
                    if (ll_book_parent != null) {
                        if (tv_tag != null) {
                            if (!TextUtils.isEmpty(tagName)) {
                                tv_tag.setText(tagName);
                            } else {
                                tv_tag.setText(searchName);
                            }
                        }
                        // Old cells are removed first, so a reload replaces the strip instead of
                        // stacking new cells onto it.
                        ll_book_parent.removeAllViews();
                        for (int i = 0; i < data.size(); i++) {
                            // Shows at most four books: a response of 10 fills positions 0 to 3
                            // and stops.
                            if (i == 4) {
                                break;
                            }
                            // The loop index is copied into a final variable so each click handler
                            // opens its own book.
                            final int finalI = i;
                            View item = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_search_tag_book, null);
                            ImageView iv_bookpic = (ImageView) item.findViewById(R.id.iv_bookpic);
                            TextView tv_book_name = (TextView) item.findViewById(R.id.tv_book_name);
                            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tv_book_name);
                            // Book names come Base64-encoded and are decoded with Base64Utils
                            // before display.
                            tv_book_name.setText(Base64Utils.getFromBASE64(data.get(i).getName()));

                            GlideUtil.loadRoundImage(data.get(i).getCover(), iv_bookpic);
                            item.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String bookId = data.get(finalI).getId();
                                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookId,data.get(finalI).getHome_page(), "搜索结果");
                                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "标签", "书籍详情", 200, finalI + 2, bookId, "", 1, 0, 0);
                                }
                            }));
                            ll_book_parent.addView(item);
                        }
                    }
                } else {
                    ll_tag_parent.setVisibility(View.GONE);
                }
            } else {
                ll_tag_parent.setVisibility(View.GONE);
            }
        } else {
            ll_tag_parent.setVisibility(View.GONE);
        }
        // This call runs on every path, including when the strip is hidden, so the tag request is
        // always followed by the list request.
        getSearchResult();
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // Closes both loading dialogs and shows the server's error through SolvovexErrorDialog,
        // but only while the fragment is still attached to its activity.
        stopLodingDialog();
        SearchResultActivity activity = (SearchResultActivity) getActivity();
        if (activity != null) {
            activity.stopLodingDialog();
            SolvovexErrorDialog.getInstance().showMessageDialog(activity.showMessageDialog(), baseResponse);
        }
    }

    @Override
    public void setOnError(int errorCode, String msg) {
        // Closes both loading dialogs. The toast with msg shows even when the fragment is
        // detached.
        stopLodingDialog();
        SearchResultActivity activity = (SearchResultActivity) getActivity();
        if (activity != null) {
            activity.stopLodingDialog();
        }
        ToastUtils.showShort(msg);
    }

    /**
     * 处理无网、无数据时的显示
     *
     * @param isHaveData 是否有数据
     */
    public void dealWeithNoData(boolean isHaveData) {
        if (isHaveData) {
            noDataLy.setVisibility(View.GONE);
        } else {
            // When offline, the panel shows the network-error image and the retry text. When
            // online with no results, it shows the empty-search image and hides retry.
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
            } else {
                textHint.setText(R.string.text10269);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.search_empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            }
        }
        if (!isHaveData) {
            // The panel's top margin is set to the header's current height so it sits below the
            // header. For example, a header 360 px tall gives a top margin of 360. A header that
            // has not been laid out yet measures 0.
            LinearLayout headerView = mAdapter.getHeaderLayout();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) noDataLy.getLayoutParams();
            layoutParams.topMargin = headerView.getHeight();
            mFilterView.requestLayout();
            noDataLy.setOnClickListener(null);
        }
        // The retry listener is set again on every call. When offline it only shows a toast;
        // otherwise it starts the refresh gesture with a short rebound, which reloads from page 1.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    public void releaseReference() {
        // Clears the shared list and drops the adapter. After this, getTagResult and
        // onAdapterPlayChange return without doing anything.
        bookBeanList.clear();
        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterPlayChange(ListenBookEvent data) {
        if (data != null) {
            int type = data.getType();
            if (mAdapter != null) {
                if (type == 13 || type == 12) {
                    mAdapter.changeBookPlayListener();
                }
            }
        }
    }

    /**
     * Holds the slide animation of the floating bar. startFilterAnim refuses to start another
     * while it runs, and the scroll handler and onDestroy cancel it.
     */
    private ObjectAnimator mAnimFilter;
    /**
     * Half of the system touch slop, worked out on the first scroll; 0 means it has not been
     * computed yet. For example, a slop of 15 px gives 7 through integer division.
     */
    private int mTouchSlop;

    private void updateFilterViewOnScroll(RecyclerView recyclerView, int dx, int dy) {
        if (mTouchSlop == 0) {
            mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop() / 2;
        }
        // A downward step of at least mTouchSlop hides the bar only when its getY() is 0, taken as
        // fully shown. An upward step shows it only when getY() is at or above minus its height,
        // taken as fully hidden. A bar caught mid-slide matches neither check, and smaller steps
        // are ignored.
        if (dy >= mTouchSlop && mFilterView.getY() == 0) {
            startFilterAnim(false);
        } else if (dy <= -mTouchSlop && mFilterView.getY() <= -mFilterView.getHeight()) {
            startFilterAnim(true);
        }

        // Near the top of the list the header copy is visible, so the floating bar is pinned
        // hidden. For example, with a bar 120 px tall and a scroll offset of 80, any running slide
        // is cancelled and translationY is set to -120.
        if (recyclerView.computeVerticalScrollOffset() < mFilterView.getHeight()) {
            if (mAnimFilter != null && mAnimFilter.isRunning()) {
                mAnimFilter.cancel();
            }
            mFilterView.setTranslationY(-mFilterView.getHeight());
        }
    }

    private void setSearchResultFilter() {
        // Builds the header copy of the filter bar only when isSolvovexApp is true, and links it
        // to the floating bar through sync2View.
        try {
            if (AppUtils.isSolvovexApp()) {
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, mFilterView);
                mFilterHeaderView = new SearchFilterView(getActivity());
                mFilterView.sync2View(mFilterHeaderView);
                // Posted so it runs after layout, when getHeight returns the real height. Before
                // layout the height is 0 and the bar would not hide. The null checks cover a
                // fragment that was released before the post ran.
                mFilterView.post(() -> {
                    if (mAdapter != null && mFilterView != null) {
                        mAdapter.addHeaderView(mFilterHeaderView, 0);
                        mFilterView.setTranslationY(-mFilterView.getHeight());
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void startFilterAnim(boolean show) {
        // A request made while a slide is running is dropped. The scroll handler tries again on a
        // later scroll once the bar is at rest.
        if (mAnimFilter != null && mAnimFilter.isRunning()) {
            return;
        }
        int offset = mFilterView.getHeight();
        // The slide always runs from a resting value: showing goes from minus the height to 0,
        // hiding from 0 to minus the height, over 300 ms.
        mAnimFilter = ObjectAnimator.ofFloat(mFilterView, "translationY",
                show ? -offset : 0, show ? 0 : -offset).setDuration(300);
        mAnimFilter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running slide is cancelled so it stops moving mFilterView after the fragment is
        // destroyed.
        if (mAnimFilter != null && mAnimFilter.isRunning()) {
            mAnimFilter.cancel();
        }
    }

    private void resetFilter() {
        // Used for every new query. It clears the checked labels, the boxes of the last popup and
        // the four filter fields, resets both button labels and returns sortOrder to "1".
        checkedMeg = "";
        resetFilterCbInPopup();
        mFilterView.setFilterTv(getString(R.string.text20102));
        mFilterView.nightFilterBg(nightMode, R.drawable.shape_e0e0e0_ffffff_20, R.drawable.shape_666666_2d2d2d_20);
        mFilterView.setTvSort(R.string.text1494);
        sortOrder = "1";
    }

    /**
     * Binds the popup items, applies night or day colours, then highlights the item matching
     * sortOrder. A code outside 1 to 7 leaves every item in its normal colour.
     */
    private void onCreateZhpxView(View view) {
        tvZhpx = view.findViewById(R.id.tv_zhpx);
        tvZcx = view.findViewById(R.id.tv_zcx);
        tvZjgx = view.findViewById(R.id.tv_zjgx);
        tvZszd = view.findViewById(R.id.tv_zszd);
        tvAsc = view.findViewById(R.id.tv_asc);
        tvAzdj = view.findViewById(R.id.tv_azdj);
        tvAyp = view.findViewById(R.id.tv_ayp);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_3, tvZhpx, tvZcx, tvZjgx, tvZszd, tvAsc, tvAzdj, tvAyp);

        LinearLayoutCompat linearlayout = view.findViewById(R.id.linear_search_zhpx);
        AppCompatTextView tv_search_dian1 = view.findViewById(R.id.tv_search_dian1);
        AppCompatTextView tv_search_dian2 = view.findViewById(R.id.tv_search_dian2);
        AppCompatTextView tv_search_dian3 = view.findViewById(R.id.tv_search_dian3);
        AppCompatTextView tv_search_dian4 = view.findViewById(R.id.tv_search_dian4);
        AppCompatTextView tv_search_dian5 = view.findViewById(R.id.tv_search_dian5);
        AppCompatTextView tv_search_dian6 = view.findViewById(R.id.tv_search_dian6);
        AppCompatTextView tv_search_dian7 = view.findViewById(R.id.tv_search_dian7);

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, linearlayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_dian_e8e8e8, R.drawable.shape_dian_292929, tv_search_dian1,
                tv_search_dian2, tv_search_dian3, tv_search_dian4, tv_search_dian5, tv_search_dian6, tv_search_dian7);

        switch (StringUtils.string2int(sortOrder)) {
            case 1:
                tvZhpx.setTextColor(getColor(R.color.color_ff5252));
                break;
            case 2:
                tvZszd.setTextColor(getColor(R.color.color_ff5252));
                break;
            case 3:
                tvZcx.setTextColor(getColor(R.color.color_ff5252));
                break;
            case 4:
                tvAsc.setTextColor(getColor(R.color.color_ff5252));
                break;
            case 5:
                tvAzdj.setTextColor(getColor(R.color.color_ff5252));
                break;
            case 6:
                tvAyp.setTextColor(getColor(R.color.color_ff5252));
                break;
            case 7:
                tvZjgx.setTextColor(getColor(R.color.color_ff5252));
                break;
            default:
                break;
        }

    }

    /**
     * Binds the filter boxes, applies night styling, rebuilds sxhBoxList, checks the boxes that
     * match the current filter fields and sets the click handlers. Day, word count and status
     * behave as single-choice groups; categories allow several choices.
     */
    private void onCreateSxView(View view) {
        cboxGxsj3 = view.findViewById(R.id.cbox_gxsj_3);
        cboxGxsj7 = view.findViewById(R.id.cbox_gxsj_7);
        cboxGxsj15 = view.findViewById(R.id.cbox_gxsj_15);
        cboxGxsj30 = view.findViewById(R.id.cbox_gxsj_30);

        cboxZs200 = view.findViewById(R.id.cbox_zs_200);
        cboxZs100 = view.findViewById(R.id.cbox_zs_100);
        cboxZs100200 = view.findViewById(R.id.cbox_zs_100_200);
        cboxZs50100 = view.findViewById(R.id.cbox_zs_50_100);
        cboxZs3050 = view.findViewById(R.id.cbox_zs_30_50);
        cboxZs30 = view.findViewById(R.id.cbox_zs_30);


        cboxSjflXhqh = view.findViewById(R.id.cbox_sjfl_xhqh);
        cboxSjflWxxx = view.findViewById(R.id.cbox_sjfl_wxxx);
        cboxSjflTrxs = view.findViewById(R.id.cbox_sjfl_trxs);
        cboxSjflDsyq = view.findViewById(R.id.cbox_sjfl_dsyq);
        cboxSjflKhwy = view.findViewById(R.id.cbox_sjfl_khwy);
        cboxSjflJsls = view.findViewById(R.id.cbox_sjfl_jsls);
        cboxSjflQxs = view.findViewById(R.id.cbox_sjfl_qxs);
        cboxSjflKbly = view.findViewById(R.id.cbox_sjfl_kbly);
        cboxSjflQcxy = view.findViewById(R.id.cbox_sjfl_qcxy);
        cboxSjflDpqt = view.findViewById(R.id.cbox_sjfl_dpqt);
        cboxSjflNsxs = view.findViewById(R.id.cbox_sjfl_nsxs);

        cboxSjztLz = view.findViewById(R.id.cbox_sjzt_lz);
        cboxSjztWj = view.findViewById(R.id.cbox_sjzt_wj);

        // Night colours are applied only in night mode. In day mode the popup keeps the look from
        // its layout.
        if (nightMode) {
            LinearLayoutCompat linearlayout = view.findViewById(R.id.llcompat);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, linearlayout);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.check_button_ff5151_f4f5fc, R.drawable.check_button_ff5151_2d2d2d, cboxGxsj3, cboxGxsj7, cboxGxsj15, cboxGxsj30,
                    cboxZs200, cboxZs100, cboxZs100200, cboxZs50100, cboxZs3050, cboxZs30, cboxSjflXhqh, cboxSjflWxxx, cboxSjflTrxs, cboxSjflDsyq, cboxSjflKhwy, cboxSjflJsls,
                    cboxSjflQxs, cboxSjflKbly, cboxSjflQcxy, cboxSjflDpqt, cboxSjflNsxs, cboxSjztLz, cboxSjztWj);

            NightModeResource.getInstance().setTextColor_AppCompatCheckBox(nightMode, R.color.selector_ffffff_666666, R.color.selector_ffffff_878787, cboxGxsj3, cboxGxsj7, cboxGxsj15, cboxGxsj30,
                    cboxZs200, cboxZs100, cboxZs100200, cboxZs50100, cboxZs3050, cboxZs30, cboxSjflXhqh, cboxSjflWxxx, cboxSjflTrxs, cboxSjflDsyq, cboxSjflKhwy, cboxSjflJsls,
                    cboxSjflQxs, cboxSjflKbly, cboxSjflQcxy, cboxSjflDpqt, cboxSjflNsxs, cboxSjztLz, cboxSjztWj);

            AppCompatTextView atv_sjzt = view.findViewById(R.id.atv_sjzt);
            AppCompatTextView atv_sjfl = view.findViewById(R.id.atv_sjfl);
            AppCompatTextView atv_zs = view.findViewById(R.id.atv_zs);
            AppCompatTextView atv_gxsj = view.findViewById(R.id.atv_gxsj);

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, atv_sjzt, atv_sjfl, atv_zs, atv_gxsj);

            AppCompatTextView fram_reset_but = view.findViewById(R.id.fram_reset_but);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, fram_reset_but);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_e0e0e0_ffffff_50, R.drawable.shape_666666_2d2d2d_20, fram_reset_but);
        }

        // Cleared first so the list holds only this popup's boxes. Reset, confirm and
        // resetFilterCbInPopup then act on the boxes the user sees.
        sxhBoxList.clear();
        sxhBoxList.add(cboxGxsj3);
        sxhBoxList.add(cboxGxsj7);
        sxhBoxList.add(cboxGxsj15);
        sxhBoxList.add(cboxGxsj30);

        sxhBoxList.add(cboxZs200);
        sxhBoxList.add(cboxZs100);
        sxhBoxList.add(cboxZs100200);
        sxhBoxList.add(cboxZs50100);
        sxhBoxList.add(cboxZs3050);
        sxhBoxList.add(cboxZs30);

        sxhBoxList.add(cboxSjflXhqh);
        sxhBoxList.add(cboxSjflWxxx);
        sxhBoxList.add(cboxSjflTrxs);
        sxhBoxList.add(cboxSjflDsyq);
        sxhBoxList.add(cboxSjflKhwy);
        sxhBoxList.add(cboxSjflJsls);
        sxhBoxList.add(cboxSjflQxs);
        sxhBoxList.add(cboxSjflKbly);
        sxhBoxList.add(cboxSjflQcxy);
        sxhBoxList.add(cboxSjflDpqt);
        sxhBoxList.add(cboxSjflNsxs);

        sxhBoxList.add(cboxSjztLz);
        sxhBoxList.add(cboxSjztWj);

        // Restores the day group from dayFilter. A value of 0, or any value not listed, leaves all
        // four boxes unchecked.
        if (dayFilter == 3) {
            cboxGxsj3.setChecked(true);
        } else if (dayFilter == 7) {
            cboxGxsj7.setChecked(true);
        } else if (dayFilter == 15) {
            cboxGxsj15.setChecked(true);
        } else if (dayFilter == 30) {
            cboxGxsj30.setChecked(true);
        }


        // Each day box unchecks the other three. The clicked box keeps its own toggled state, so
        // clicking the checked box leaves the group empty.
        cboxGxsj3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "3天", 200, 2, "", "", 0, 0, 0);
                cboxGxsj7.setChecked(false);
                cboxGxsj15.setChecked(false);
                cboxGxsj30.setChecked(false);
            }
        }));
        cboxGxsj7.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "7天", 200, 2, "", "", 0, 0, 0);
                cboxGxsj3.setChecked(false);
                cboxGxsj15.setChecked(false);
                cboxGxsj30.setChecked(false);
            }
        }));
        cboxGxsj15.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "15天", 200, 2, "", "", 0, 0, 0);
                cboxGxsj3.setChecked(false);
                cboxGxsj7.setChecked(false);
                cboxGxsj30.setChecked(false);
            }
        }));
        cboxGxsj30.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "最近一个月", 200, 2, "", "", 0, 0, 0);
                cboxGxsj3.setChecked(false);
                cboxGxsj7.setChecked(false);
                cboxGxsj15.setChecked(false);
            }
        }));

        // Restores the word count group from wordCountFilter: 6 checks the first box, down to 1
        // for the last. 0 leaves all six unchecked.
        if (wordCountFilter == 6) {
            cboxZs200.setChecked(true);
        } else if (wordCountFilter == 5) {
            cboxZs100.setChecked(true);
        } else if (wordCountFilter == 4) {
            cboxZs100200.setChecked(true);
        } else if (wordCountFilter == 3) {
            cboxZs50100.setChecked(true);
        } else if (wordCountFilter == 2) {
            cboxZs3050.setChecked(true);
        } else if (wordCountFilter == 1) {
            cboxZs30.setChecked(true);
        }

        // Each word count box unchecks the other five, the same way the day boxes work.
        cboxZs200.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "200w字", 200, 2, "", "", 0, 0, 0);
                cboxZs100.setChecked(false);
                cboxZs100200.setChecked(false);
                cboxZs50100.setChecked(false);
                cboxZs3050.setChecked(false);
                cboxZs30.setChecked(false);
            }
        }));
        cboxZs100.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "100w字", 200, 2, "", "", 0, 0, 0);
                cboxZs200.setChecked(false);
                cboxZs100200.setChecked(false);
                cboxZs50100.setChecked(false);
                cboxZs3050.setChecked(false);
                cboxZs30.setChecked(false);
            }
        }));
        cboxZs100200.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "100-200w字", 200, 2, "", "", 0, 0, 0);
                cboxZs200.setChecked(false);
                cboxZs100.setChecked(false);
                cboxZs50100.setChecked(false);
                cboxZs3050.setChecked(false);
                cboxZs30.setChecked(false);
            }
        }));
        cboxZs50100.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "50-100w字", 200, 2, "", "", 0, 0, 0);
                cboxZs200.setChecked(false);
                cboxZs100.setChecked(false);
                cboxZs100200.setChecked(false);
                cboxZs3050.setChecked(false);
                cboxZs30.setChecked(false);
            }
        }));
        cboxZs3050.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "30-50w字", 200, 2, "", "", 0, 0, 0);
                cboxZs200.setChecked(false);
                cboxZs100.setChecked(false);
                cboxZs100200.setChecked(false);
                cboxZs50100.setChecked(false);
                cboxZs30.setChecked(false);
            }
        }));
        cboxZs30.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "30w字", 200, 2, "", "", 0, 0, 0);
                cboxZs200.setChecked(false);
                cboxZs100.setChecked(false);
                cboxZs100200.setChecked(false);
                cboxZs50100.setChecked(false);
                cboxZs3050.setChecked(false);
            }
        }));

        // Splits categoryIds on commas and checks each known id, so "1,4" checks the first and
        // fourth category boxes. Ids not in the list are skipped, and any exception during parsing
        // is printed and leaves the remaining boxes as they are.
        try {
            if (!TextUtils.isEmpty(categoryIds)) {
                String[] split = categoryIds.split(",");
                for (int i = 0; i < split.length; i++) {
                    int id = StringUtils.stringToInt(split[i]);
                    if (id == 1) { //玄幻奇幻
                        cboxSjflXhqh.setChecked(true);
                    } else if (id == 6) { //武侠仙侠
                        cboxSjflWxxx.setChecked(true);
                    } else if (id == 44) { //同人小说
                        cboxSjflTrxs.setChecked(true);
                    } else if (id == 4) { //都市言情
                        cboxSjflDsyq.setChecked(true);
                    } else if (id == 2) { //科幻网游
                        cboxSjflKhwy.setChecked(true);
                    } else if (id == 3) { //军事历史
                        cboxSjflJsls.setChecked(true);
                    } else if (id == 97) { //轻小说
                        cboxSjflQxs.setChecked(true);
                    } else if (id == 5) { //恐怖灵异
                        cboxSjflKbly.setChecked(true);
                    } else if (id == 7) { //青春校园
                        cboxSjflQcxy.setChecked(true);
                    } else if (id == 9) { //短篇其他
                        cboxSjflDpqt.setChecked(true);
                    } else if (id == 54) { //女生小说
                        cboxSjflNsxs.setChecked(true);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Restores the status group: 1 checks the first box, 2 the second, and 0 neither.
        if (finishFilter == 1) {
            cboxSjztLz.setChecked(true);
        } else if (finishFilter == 2) {
            cboxSjztWj.setChecked(true);
        }
        // The two status boxes exclude each other, so at most one can be checked.
        cboxSjztLz.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "连载", 200, 2, "", "", 0, 0, 0);
                cboxSjztWj.setChecked(false);
            }
        }));
        cboxSjztWj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "完结", 200, 2, "", "", 0, 0, 0);
                cboxSjztLz.setChecked(false);
            }
        }));

        // Category boxes may be combined. Their handlers only report the click and leave the other
        // boxes alone.
        cboxSjflXhqh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "玄幻奇幻", 200, 2, "", "", 0, 0, 0);
            }
        }));
        cboxSjflWxxx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "武侠仙侠", 200, 2, "", "", 0, 0, 0);
            }
        }));
        cboxSjflTrxs.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "同人小说", 200, 2, "", "", 0, 0, 0);
            }
        }));
        cboxSjflDsyq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "都市言情", 200, 2, "", "", 0, 0, 0);

            }
        }));
        cboxSjflKhwy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "科幻网游", 200, 2, "", "", 0, 0, 0);
            }
        }));
        cboxSjflJsls.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "军事历史", 200, 2, "", "", 0, 0, 0);
            }
        }));
        cboxSjflQxs.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "轻小说", 200, 2, "", "", 0, 0, 0);
            }
        }));
        cboxSjflKbly.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "恐怖灵异", 200, 2, "", "", 0, 0, 0);
            }
        }));
        cboxSjflQcxy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "青春校园", 200, 2, "", "", 0, 0, 0);
            }
        }));
        cboxSjflDpqt.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "短篇其他", 200, 2, "", "", 0, 0, 0);
            }
        }));
        cboxSjflNsxs.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_书籍", "筛选", "女生小说", 200, 2, "", "", 0, 0, 0);
            }
        }));
    }

    private void resetFilterCbInPopup() {
        // Unchecks the boxes of the most recent filter popup; the list is empty if the popup was
        // never opened. Then it zeroes the four filter fields without starting a load.
        for (CheckBox checkBox : sxhBoxList) {
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        }
        dayFilter = 0;
        wordCountFilter = 0;
        categoryIds = "";
        finishFilter = 0;
    }

    private void zhpxLoadDate(int type) {

        // When offline it returns before changing anything. A sort choice made offline therefore
        // leaves sortOrder as it was, though the button label already changed.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        // The loading dialog opens only for a non-empty keyword, because getSearchResult sends
        // nothing without one and nothing would close the dialog.
        if (!TextUtils.isEmpty(searchName)) {
            startLodingDialog();
        }
        if (type > -1) {
            sortOrder = type + "";
        }
        page = 1;
        // Calls getSearchResult directly instead of getTagResult, so sort and filter changes
        // reload only the book list and leave the tag strip alone.
        getSearchResult();
    }

    @Override
    public void fetchData() {
        // When offline it only shows a toast. When the keyword is the same as last time it returns
        // without loading. Otherwise it records the keyword, restarts at page 1 and reloads
        // through getTagResult.
        isDataInitiated = false;
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (searchName.equals(tempSearchName)) {
            return;
        }
        tempSearchName = searchName;
        page = 1;
        if (mAdapter != null) {
            mAdapter.setSearchKeyFlag(searchName);
        }
        getTagResult();
    }

    @Override
    protected void nightModeChange() {
        try {
            // Reads the current mode again, then recolours the floating bar, the header divider,
            // the empty panel, the adapter rows, both filter bars, the names in the tag strip and
            // the system bars.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, mFilterView);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f4f4f4, R.color.color_292929, viewBqLine);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5,
                    R.drawable.shape_1c1c1c_5, noDataLy);

            if (mAdapter != null) {
                mAdapter.setNightMode();
            }
            if (mFilterView != null) {
                mFilterView.nightModeChange(nightMode);
            }

            // Tag strip cells are recoloured one by one because they live outside the adapter.
            // Called before initView, ll_book_parent is null, and the resulting exception is
            // caught and printed below.
            int childCount = ll_book_parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView tv_book_name = (TextView) ll_book_parent.getChildAt(i).findViewById(R.id.tv_book_name);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tv_book_name);
            }
            initImmersionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Closes only the popups that are showing, so the two popups cannot outlive the paused
        // screen.
        super.onPause();
        if (zhpxDialog != null && zhpxDialog.isShowing()) {
            zhpxDialog.dismiss();
        }
        if (sxDialog != null && sxDialog.isShowing()) {
            sxDialog.dismiss();
        }
    }

}
