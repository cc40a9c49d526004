/*
 * Shows audiobook search results for one keyword in a paged, pull-to-refresh list. The keyword
 * comes from the fragment arguments or from setUpadateSearchName. fetchData, the refresh and
 * load-more listeners and setUpadateSearchName all go through getSearchResult, which URL-encodes
 * the keyword as GB2312 and hands a page request to the presenter. The ISearchResultView callbacks
 * (setBookBeanList, setOnCodeError and setOnError) close the host SearchResultActivity's loading
 * dialog. setBookBeanList also updates the shared bookBeanList, the footer, the empty-state layout
 * and the page counter. EventBus events and night-mode changes only redraw the existing rows and
 * bars.
 */
package com.velbevo.book.view.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.SearchResultPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.SearchResultActivity;
import com.velbevo.book.view.adapter.CommonListenBookAdapter;
import com.velbevo.book.view.iview.ISearchResultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchVoiceBookFragment extends SolvovexBaseViewPagerFragment<ISearchResultView, SearchResultPresenter> implements ISearchResultView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_go_book_library)
    LinearLayout llGoBookLibrary;

    /**
     * Backing list passed to mAdapter in initView; setBookBeanList changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<BookBean> bookBeanList;

    private CommonListenBookAdapter mAdapter;
    /**
     * Page number for the next request: set to 1 before a fresh search and incremented after every
     * delivered result in setBookBeanList, empty ones included.
     */
    private int page;
    /**
     * Keyword of the last search started by fetchData or setUpadateSearchName. fetchData skips the
     * request while searchName still equals it. Because both start as empty strings, fetchData
     * never searches an empty keyword.
     */
    private String tempSearchName = "";
    /**
     * After onCreate this is empty rather than null when the argument is missing or empty;
     * setUpadateSearchName stores whatever it is given.
     */
    private String searchName = "";
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;//无数据布局

    /**
     * The keyword is stored under the "searchName" argument key, which onCreate reads back.
     */
    public static SearchVoiceBookFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("searchName", name);
        SearchVoiceBookFragment fragment = new SearchVoiceBookFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initImmersionBar() {
        // In night mode the status bar keeps light font and the navigation bar stays black. In day
        // mode the skin's statusBarDarkFont string decides the font, with the string resource as
        // fallback, and only that fallback also turns the navigation bar white. Any exception is
        // printed and the bars are left unchanged.
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            boolean isStabarDarkFont = false;
            int navigationBarColor = R.color.black;
            if (!nightMode) {
                String statusBarDarkFont = SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
                if (TextUtils.isEmpty(statusBarDarkFont)) {
                    isStabarDarkFont = StringUtils.stringToBoolean(getString(R.string.statusBarDarkFont));
                    navigationBarColor = R.color.white;
                } else {
                    isStabarDarkFont = StringUtils.stringToBoolean(statusBarDarkFont);
                }
            }
            ImmersionBar.with(this).statusBarColor(R.color.transparent).transparentStatusBar().statusBarDarkFont(isStabarDarkFont).navigationBarColor(navigationBarColor) .navigationBarDarkIcon(true).autoDarkModeEnable(true).navigationBarDarkIcon(nightMode).init();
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
        }
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        return new SearchResultPresenter("搜索结果/有声书籍");
    }

    @Override
    protected void initView() {
        // Both indicators are finished before any request, so the spinner never waits for the
        // network. A refresh then restarts at page 1 with update type 1, the replace path of
        // setBookBeanList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                //刷新 数据
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_有声书籍", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                page = 1;
                getSearchResult(1);
            }
        });
        // Load-more requests the current page with update type 0, the append path; page was
        // already advanced by the previous setBookBeanList.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                //加载数据
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_有声书籍", "加载", "加载", 100200, 1, "", "", 0, 0, 0);
                getSearchResult(0);
            }
        });
        bookBeanList = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter receives searchName here; later keywords reach it through setSearchKeyFlag.
        mAdapter = new CommonListenBookAdapter(R.layout.comm_listen_list_item_layout, bookBeanList, true, searchName, "搜索结果_有声书籍", "搜索结果", 100, 1);
        recyclerView.setAdapter(mAdapter);
        //设置监听
        RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            // Every scroll state change hides the soft keyboard and toggles the back-to-top
            // button. It is hidden while the first visible item is at position 0 to 4 and shown
            // from position 5; for example, a first visible item of 7 shows it.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideSoftInput(AppUtils.getContext(), getTargetView());
                int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                //第五个显示
                if (position <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (position >= 5) {//返回顶部
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        //增加监听
        recyclerView.addOnScrollListener(mScrollListener);

        // After jumping to position 0 the click hides the button directly instead of waiting for a
        // scroll callback.
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_有声书籍", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        // The cast assumes the host activity is a SearchResultActivity.
        llGoBookLibrary.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchResultActivity) getActivity()).gotoBookLibrary();

            }
        }));


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_voice_book;
    }

    /**
     * Registration is what lets onEvent receive ListenBookEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onVisible() {

    }

    /**
     * isDataInitiated is reset first; the method then returns when offline or when the keyword is
     * unchanged. Otherwise it records the keyword, restarts at page 1 and requests with update
     * type 0, the append path of setBookBeanList.
     */
    @Override
    public void fetchData() {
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
        getSearchResult(0);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }


    /**
     * The keyword is always stored, but a request is sent at once only while the fragment is
     * visible. That request skips the tempSearchName check, so the same keyword is reloaded. While
     * hidden, the next fetchData picks up the new keyword if it differs from tempSearchName.
     */
    public void setUpadateSearchName(String name) {
        this.searchName = name;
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
            getSearchResult(0);
        }

    }

    /**
     * If the GB2312 charset were unsupported, the k parameter would be sent empty. updateType is
     * passed to the presenter unchanged; setBookBeanList treats 1 as replace and any other value
     * as append.
     */
    public void getSearchResult(int updateType) {
        String searchNameText = "";
        try {
            searchNameText = URLEncoder.encode(searchName, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        presenter.getCommonData(page, "Xml4Listen_categoryList.aspx?k=" + searchNameText, updateType, "");
    }

    /**
     * Type 1 replaces the list and scrolls to the top; any other type appends. After a replace,
     * the go-to-library link shows when fewer than 4 books arrive: 3 results show it and 10 hide
     * it. An append that brings zero books adds the library footer, at most once. The empty-state
     * layout appears only for a type 1 result with no books.
     */
    @Override
    public void setBookBeanList(ArrayList<BookBean> list, int updateType) {
        SearchResultActivity activity = (SearchResultActivity) getActivity();
        if (activity != null) {
            activity.stopLodingDialog();
        }
        if (updateType == 1) {
            recyclerView.scrollToPosition(0);
            if (btnScrollToTop != null) {
                btnScrollToTop.setVisibility(View.GONE);
            }
            bookBeanList.clear();
            bookBeanList.addAll(list);
            if (bookBeanList.size() > 0) {
                // A fresh non-empty result removes a footer left over from an earlier exhausted
                // search.
                if (mAdapter.getFooterLayoutCount() > 0) {
                    mAdapter.removeAllFooterView();
                }
                if (bookBeanList.size() < 4) {
                    visible(llGoBookLibrary);
                } else {
                    gone(llGoBookLibrary);
                }
            } else {
                visible(llGoBookLibrary);
            }

        } else {
            bookBeanList.addAll(list);
            if (list.size() < 1 && mAdapter.getFooterLayoutCount() < 1) {//底部布局 只加载一次
                final View footerView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_search_book_footer_view, null);
                footerView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((SearchResultActivity) getActivity()).gotoBookLibrary();
                    }
                }));
                mAdapter.addFooterView(footerView);
            }
        }

        mAdapter.notifyDataSetChanged();
        if (updateType == 1 && bookBeanList.size() < 1) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }

        page++;
    }

    /**
     * The error dialog is shown only while an activity is attached; when detached, the response is
     * dropped.
     */
    @Override
    public void setOnCodeError(BaseResponse response) {
        SearchResultActivity activity = (SearchResultActivity) getActivity();
        if (activity != null) {
            activity.stopLodingDialog();
            SolvovexErrorDialog.getInstance().showMessageDialog(activity.showMessageDialog(), response);
        }
    }

    /**
     * Unlike the loading dialog, the toast is shown whether or not an activity is attached.
     */
    @Override
    public void setOnError(int status, String msg) {
        SearchResultActivity activity = (SearchResultActivity) getActivity();
        if (activity != null) {
            activity.stopLodingDialog();
        }
        ToastUtils.showShort(msg);
    }

    /**
     * Passing true hides the empty-state layout. Passing false shows it: offline gets the
     * network-error image with the retry link visible, online gets the empty-data image with the
     * link hidden.
     */
    public void dealWeithNoData(final boolean isNoData) {
        if (isNoData) {
            noDataLy.setVisibility(View.GONE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
            } else {
                textHint.setText(R.string.text10269);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            }
        }
        // The retry listener is set again on every call. Tapping it checks the network, then calls
        // autoRefresh with a 10 ms rebound, which runs the refresh listener from initView.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));

    }

    /**
     * Runs on the main thread; for the listed ListenBookEvent types the adapter redraws its rows
     * without reloading data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListenBookEvent event) {
        if (event != null) {
            int eventType = event.getType();
            //书籍状态变化时刷新列表
            if (eventType == 1 || eventType == 7 || eventType == 12 || eventType == 22 || eventType == 28 || eventType == 4 || eventType == 5) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Drops the list and the adapter. setBookBeanList uses both, so results must not be delivered
     * after this call.
     */
    public void releaseReference() {
        if (bookBeanList != null) {
            bookBeanList.clear();
            bookBeanList = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    /**
     * Re-reads the mode, swaps the empty-state background, lets the adapter restyle its rows, and
     * reapplies the bars through initImmersionBar.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        if (mAdapter != null) {
            mAdapter.setNightMode();
        }
        initImmersionBar();
    }
}
