/*
 * Shows the author results of a search as one scrolling list. A search string from the arguments
 * or from setUpadateSearchName is sent to the presenter. The presenter returns authors to
 * setSearchAuthorPageBean, which flattens each author and that author's books into a single list
 * of rows. A two-type adapter then draws each row as either an author card or a book card. Follow
 * taps record the row in follow_position so that getFansPage_followSuccess can restyle that row.
 * Load, refresh and retry requests all go through getSearchResult, and empty results or a lost
 * network show a shared no-data panel.
 */
package com.velbevo.book.view.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.SearchAuthorPageBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.TimeDifferenceUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.SearchResultPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.SearchResultActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.iview.ISearchResultView;
import com.velbevo.book.widget.HookDoubleItemChildClick;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.img.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果-作者
 */
public class SearchAuthorFragment extends SolvovexBaseViewPagerFragment<ISearchResultView, SearchResultPresenter> implements ISearchResultView {

    /**
     * Search string behind the last request; fetchData and setUpadateSearchName compare against it
     * so the same search is not loaded twice.
     */
    private String tempSearchName = "";
    /**
     * Current search string, never null after onCreate; it also drives highlighting of matching
     * text in names.
     */
    private String searchName = "";
    /**
     * Label of this screen, passed on as the previous-screen title to the list, detail and
     * category screens this fragment opens.
     */
    private String title = AppUtils.getContext().getString(R.string.text10355);
    /**
     * Formats word counts in units of ten thousand with one decimal; it is created in initView, so
     * the adapter must not bind rows before then.
     */
    private DecimalFormat df = null;
    /**
     * Row of the most recent follow or unfollow tap, read back when the presenter reports success.
     */
    private int follow_position = 0;
    /**
     * Cached simple class name, filled lazily by getThisClassName.
     */
    private String ThisClassName;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.ll_go_book_library)
    LinearLayout llGoBookLibrary;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;

    /**
     * Two-type adapter over searchAuthorPageBeanList; it is built in initView and set to null by
     * releaseReference.
     */
    private MultipleItemQuickAdapter mAdapter;


    /**
     * Flattened rows, each author followed by that author's books; the adapter holds this same
     * list object, so it is changed in place and never replaced while shown.
     */
    private List<SearchAuthorPageBean> searchAuthorPageBeanList;


    /**
     * Stores the search string in the argument bundle, where onCreate reads it back after the
     * fragment is created or re-created.
     */
    public static SearchAuthorFragment newInstance(String searchName) {
        Bundle args = new Bundle();
        args.putString("searchName", searchName);
        SearchAuthorFragment fragment = new SearchAuthorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks status and navigation bar styling. In night mode the status bar font is light and the
     * navigation bar black. In day mode the skin value decides the font, and if the skin has no
     * value the bundled default string is used with a white navigation bar.
     */
    @Override
    protected void initImmersionBar() {
        // Any failure in reading the skin or applying the bars is only printed, so the fragment
        // still opens.
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            boolean statusBarDarkFont = false;
            int navigationBarColor = R.color.black;
            if (!nightMode) {
                String statusBarDarkFontStr = SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
                if (TextUtils.isEmpty(statusBarDarkFontStr)) {
                    statusBarDarkFont = StringUtils.stringToBoolean(getString(R.string.statusBarDarkFont));
                    navigationBarColor = R.color.white;
                } else {
                    statusBarDarkFont = StringUtils.stringToBoolean(statusBarDarkFontStr);
                }
            }
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .transparentStatusBar()
                    .statusBarDarkFont(statusBarDarkFont)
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
        // A missing or empty argument leaves searchName as an empty string, so later equals calls
        // and isEmpty checks never see null.
        if (getArguments() != null) {
            this.searchName = getArguments().getString("searchName");
            if (TextUtils.isEmpty(this.searchName)) {
                this.searchName = "";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_author;
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        return new SearchResultPresenter("搜索结果/作者");
    }

    /**
     * Wires refresh, item and child clicks, the scroll-to-top button and the book-library link; it
     * must run before any data arrives, because setSearchAuthorPageBean uses the list and adapter
     * made here.
     */
    @Override
    protected void initView() {
        df = new DecimalFormat("0.0");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once; progress is shown through the activity's loading
                // dialog, which the result and error callbacks stop.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_作者", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                // A pull to refresh repeats the current search without touching tempSearchName.
                getSearchResult(1);
            }
        });
        // Results arrive as one complete list, so loading more on scroll is turned off.
        refreshLayout.setEnableLoadMore(false);


        searchAuthorPageBeanList = new ArrayList<>();

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new MultipleItemQuickAdapter(searchAuthorPageBeanList);
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on rows are handled only when the network is up, and only for author rows
                // of type 0; book rows set their own listener in convert.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                try {
                    if (adapter.getItemViewType(position) == 0) {
                        SearchAuthorPageBean item = (SearchAuthorPageBean) adapter.getItem(position);
                        // A user without a name is treated as logged out and sent to the login
                        // screen instead of the author's home page.
                        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                        } else {
                            // With an English locale the tap does nothing after the login check.
                            if (AppUtils.isEnglish()) {
                                return;
                            }
                            PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), item.getId(), "热门搜索");
                            SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_作者", "作者昵称", "作者首页", 100, position + 1, "", "", 0, 0, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
        mAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    SearchAuthorPageBean item = (SearchAuthorPageBean) adapter.getItem(position);
                    if (view.getId() == R.id.rl_follow) {
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }
                        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                        } else {
                            // The tapped position is kept because the success callback receives
                            // only the action type, not the row.
                            follow_position = position;
                            // Any non-zero follow value counts as followed, so the tap sends
                            // action 5 to unfollow; a value of 0 sends action 4 to follow.
                            if (item.getFollow() != 0) {
                                //    取消关注
                                presenter.getFansPage_follow(5, item.getId(), getThisClassName());
                                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_作者", "已关注", "取消关注", 100, position + 1, "", "", 0, 0, 0);

                            } else {
                                //   加关注
                                presenter.getFansPage_follow(4, item.getId(), getThisClassName());
                                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_作者", "加关注", "加关注", 100, position + 1, "", "", 0, 0, 0);

                            }
                        }


                    } else if (view.getId() == R.id.rl_more) {
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(R.string.confirm_net_link);
                            return;
                        }
                        // Opens that author's works in a common list screen, titled with the
                        // decoded author name plus the works label.
                        String pageId = item.getId();
                        String title = Base64Utils.getFromBASE64(item.getName());
                        CommonListActivity.startCommonListActivity(AppUtils.getContext(),
                                "Xml4Android_FansPage.aspx?t=6&u=" + pageId, title + getString(R.string.text1600),
                                SearchAuthorFragment.this.title + "/" + getString(R.string.text1600), true, "搜索结果_作者", "原创作品");
                        SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_作者", "原创作品", "更多", 100, position + 1, "", "", 0, 0, 0);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }));
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the soft keyboard left open by the search box.
                KeyboardUtils.hideSoftInput(AppUtils.getContext(), getTargetView());

                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The button is hidden while one of the first five rows (positions 0 to 4) is at
                // the top and shown from position 5 on; for example, a first visible row of 6
                // shows it.
                if (findFirstVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else {
                    if (findFirstVisibleItemPosition >= 5) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        btnScrollToTop.setOnClickListener(v -> {
            SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_作者", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
            // Jumps without animation and hides the button at once, because no later scroll event
            // would hide it.
            recyclerView.scrollToPosition(0);
            if (btnScrollToTop != null) {
                btnScrollToTop.setVisibility(View.GONE);
            }
        });
        // The link assumes the host activity is a SearchResultActivity.
        llGoBookLibrary.setOnClickListener(new HookDoubleClick(v -> {
            ((SearchResultActivity) getActivity()).gotoBookLibrary();
        }));

    }

    /**
     * Called by the pager base class when the page is to load. It resets isDataInitiated and then
     * requests only if the search string has changed. For example, with searchName "abc" and
     * tempSearchName "", it loads and stores "abc", and a second call returns early. An empty
     * searchName equals the initial tempSearchName, so it never loads on this path.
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
        getSearchResult(0);

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * Takes a new search string from the host. When the page is visible, it loads at once and
     * marks the string as loaded. When hidden, tempSearchName keeps the old value, so the next
     * fetchData sees a difference and loads then.
     */
    public void setUpadateSearchName(String upadateSearchName) {
        this.searchName = upadateSearchName;
        if (isVisibleToUser) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            tempSearchName = upadateSearchName;
            getSearchResult(0);
        }

    }


    /**
     * Every load, refresh and retry path ends here; the request uses only the current searchName.
     */
    private void getSearchResult(int direction) {
        presenter.getSearchAuthorPage(searchName);
    }

    /**
     * Presenter callback with the author list; the list is iterated directly, so it must be
     * non-null.
     */
    @Override
    public void setSearchAuthorPageBean(ArrayList<SearchAuthorPageBean> shareSearchAuthorPageBeans) {
        //干掉Loading..dialog
        SearchResultActivity searchResultAct = (SearchResultActivity) this.getActivity();
        if (searchResultAct != null) {
            searchResultAct.stopLodingDialog();
        }


        // The view returns to the top because the row set is replaced, and the old scroll position
        // has no meaning for new results.
        recyclerView.scrollToPosition(0);
        if (btnScrollToTop != null) {
            btnScrollToTop.setVisibility(View.GONE);
        }
        // The list is rebuilt in place. For example, author A with three books and author B with
        // none give five rows: A, book, book, book, B. Each book row is a new bean that carries
        // only the BookBean.
        searchAuthorPageBeanList.clear();
        for (SearchAuthorPageBean searchAuthorPageBean : shareSearchAuthorPageBeans) {
            searchAuthorPageBeanList.add(searchAuthorPageBean);
            if (searchAuthorPageBean.getBooks() != null && searchAuthorPageBean.getBooks().size() > 0) {
                for (BookBean bookBean : searchAuthorPageBean.getBooks()) {
                    SearchAuthorPageBean searchAuthorPageBean1 = new SearchAuthorPageBean();
                    searchAuthorPageBean1.setBookBean(bookBean);
                    searchAuthorPageBeanList.add(searchAuthorPageBean1);
                }
            }

        }
        mAdapter.notifyDataSetChanged();
        // The row count decides the empty state. When there are rows, fewer than two authors show
        // the fixed library link and drop the footer. Two or more hide the link and add the
        // footer.
        if (searchAuthorPageBeanList.size() < 1) {
            dealWeithNoData(false);
            visible(llGoBookLibrary);
        } else {
            dealWeithNoData(true);
            if (shareSearchAuthorPageBeans.size() < 2) {
                visible(llGoBookLibrary);
                if (mAdapter.getFooterLayoutCount() > 0) {
                    mAdapter.removeAllFooterView();
                }
            } else {
                gone(llGoBookLibrary);
                // The footer count check keeps repeated results from stacking a second footer.
                if (mAdapter.getFooterLayoutCount() < 1) {
                    View inflate = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_search_book_footer_view, null);
                    inflate.setOnClickListener(new HookDoubleClick(v -> {
                        ((SearchResultActivity) getActivity()).gotoBookLibrary();
                    }));
                    mAdapter.addFooterView(inflate);
                }
            }
        }
    }

    /**
     * Opens the category screen for a book, using a query string built from its primary and
     * secondary category ids. The decoded category name becomes the title and this screen's label
     * the previous title.
     */
    private void turnActivityUsePcid(Context mContext, BookBean bookBean) {
        try {
            Bundle bundle = null;
            String url = null;

            bundle = new Bundle();
            url = "c=" + bookBean.getPc_id() + "&s=" + bookBean.getSc_id() + "&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
            Intent it;
            it = new Intent(mContext, BookCityActivity.class);

            // The context passed in may not be an activity, so the activity is started in a new
            // task.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("title", Base64Utils.getFromBASE64(bookBean.getPc_name()));
            bundle.putString("url", url);
            bundle.putString("preTitle", title);
            it.putExtras(bundle);
            mContext.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies a confirmed follow change to the row saved in follow_position. Action 4 sets follow
     * to 1 and any other action sets it to 0. Only that row is rebound, and a stale or
     * out-of-range position is swallowed by the empty catch.
     */
    @Override
    public void getFansPage_followSuccess(int type) {
        if (searchAuthorPageBeanList != null && searchAuthorPageBeanList.size() > 0) {
            try {
                SearchAuthorPageBean searchAuthorPageBean = searchAuthorPageBeanList.get(follow_position);
                if (type == 4) {
                    searchAuthorPageBean.setFollow(1);
                } else {
                    searchAuthorPageBean.setFollow(0);
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(follow_position);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Presenter callback for a response carrying an error code; it stops the loading dialog and
     * shows the response through the shared error dialog. Nothing happens if the fragment is no
     * longer attached.
     */
    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        //干掉Loading..dialog
        SearchResultActivity searchResultAct = (SearchResultActivity) this.getActivity();
        if (searchResultAct != null) {
            searchResultAct.stopLodingDialog();
            SolvovexErrorDialog.getInstance().showMessageDialog(searchResultAct.showMessageDialog(), baseResponse);
        }
    }

    /**
     * Presenter callback for a failed request. The loading dialog is stopped only when the
     * activity is still attached, but the toast is shown either way.
     */
    @Override
    public void setOnError(int code, String errorMsg) {
        //干掉Loading..dialog
        SearchResultActivity searchResultAct = (SearchResultActivity) this.getActivity();
        if (searchResultAct != null) {
            searchResultAct.stopLodingDialog();
        }
        ToastUtils.showShort(errorMsg);
    }

    /**
     * A true argument means there are rows, so the panel is hidden. A false argument shows it with
     * either the network-error image and a visible retry text, or the empty-data image with retry
     * hidden, chosen by the current connection.
     */
    public void dealWeithNoData(boolean isShow) {

        if (isShow) {
            noDataLy.setVisibility(View.GONE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                texthint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
            } else {
                texthint.setText(R.string.text10269);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            }

        }
        // Retry drives the refresh layout with a short rebound, which fires the refresh listener
        // and so runs getSearchResult again; the listener is set again on every call.
        seeMore.setOnClickListener(new HookDoubleClick(v -> {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            refreshLayout.setReboundDuration(10);
            refreshLayout.autoRefresh();
        }));
    }

    /**
     * Passed to the presenter with follow requests; it is computed once and cached because it
     * cannot change for an instance.
     */
    protected String getThisClassName() {
        if (ThisClassName == null) {
            ThisClassName = this.getClass().getSimpleName();
        }
        return ThisClassName;
    }

    /**
     * Binds author rows as type 0 and book rows as type 1. Every view is restyled on each bind
     * from the fragment's nightMode, so a full notify is enough to switch themes.
     */
    private class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<SearchAuthorPageBean, BaseViewHolder> {

        public MultipleItemQuickAdapter(List<SearchAuthorPageBean> data) {
            super(data);
            addItemType(0, R.layout.item_search_author);
            addItemType(1, R.layout.comm_list_item_layout);
        }

        @Override
        protected void convert(final BaseViewHolder helper, SearchAuthorPageBean item) {
            //0 作者信息，1书籍信息
            int itemViewType = helper.getItemViewType();
            switch (itemViewType) {
                //书籍信息
                case 1:
                    final BookBean bookBean = item.getBookBean();
                    final int viewType = helper.getItemViewType();
                    final int position = helper.getPosition();
                    // Rows of a negative view type or without a BookBean are left unbound.
                    if (viewType < 0) {
                        return;
                    }
                    if (bookBean == null) {
                        return;
                    }

                    // 分割线
                    final View view1 = helper.getView(R.id.view_1);
                    final View view2 = helper.getView(R.id.view_2);
                    final View view3 = helper.getView(R.id.view_3);
                    final View view4 = helper.getView(R.id.view_4);
                    final View view_desh_shape = helper.getView(R.id.view_desh_shape);
                    // Of the four divider views, only the first two are shown, together with the
                    // dashed separator tinted for the theme.
                    gone(view4);
                    visible(view1, view2);
                    gone(view3);
                    visible(view_desh_shape);
                    NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_dian_e8e8e8, R.drawable.shape_dian_292929, view_desh_shape);

                    final LinearLayout iv_clicknum_shu = helper.getView(R.id.item);
                    // 封面
                    final RoundImageView iv_bookPic = helper.getView(R.id.iv_bookpic);
                    // 书籍标题
                    final TextView tv_bookname = helper.getView(R.id.tv_bookname);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_bookname);

                    final TextView tvBookFinish = helper.getView(R.id.tv_book_finish);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_a3a3a3, R.color.night_coloe_4, tvBookFinish);

                    // 作者
                    final TextView tv_wirtername = helper.getView(R.id.tv_wirtername);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_3, tv_wirtername);

                    // 简介
                    final TextView tv_bookcontent = helper.getView(R.id.tv_bookcontent);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tv_bookcontent);
                    //更新
                    final TextView tv_update = helper.getView(R.id.tv_update);

                    // 总字数
                    TextView tv_count = helper.getView(R.id.tv_count);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_count);

                    //返点
                    final TextView tv_rebate_top = helper.getView(R.id.tv_rebate_top);
                    ImageView iv_okami = helper.getView(R.id.img_okami);
                    String okami = bookBean.getOkami();


                    // 收藏-书架
                    final TextView tv_shu_clicknum = helper.getView(R.id.tv_shu_clicknum);
                    // 收藏
                    final TextView tv_clicknum = helper.getView(R.id.tv_clicknum);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_clicknum);

                    //加载图书封面
                    GlideUtil.loadRoundImage(bookBean.getCover(), iv_bookPic);
                    //图书名称
                    String bookName = Base64Utils.getFromBASE64(bookBean.getName());
                    // With a search string, the book name and its search terms are combined into
                    // HTML and rendered with fromHtml; without one, the plain decoded name is
                    // shown.
                    if (!TextUtils.isEmpty(searchName)) {
                        List<String> stringList = StringUtils.stringToList(searchName);
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer = StringUtils.addChild(bookName, stringList, stringBuffer);
                        tv_bookname.setText(StringUtils.fromHtml(stringBuffer.toString()));
                    } else {
                        tv_bookname.setText(bookName);
                    }

                    ViewUtils.textViewIsTtComplete(tv_bookname, bookName, iv_okami, okami);

                    //书籍完本状态
                    int finishStatus = bookBean.getFinish();
                    // The status label is kept invisible, not gone, when the secondary category
                    // name is empty, so the row layout keeps its space.
                    tvBookFinish.setVisibility(View.INVISIBLE);
                    String status = Base64Utils.getFromBASE64(bookBean.getSc_name());
                    if (!TextUtils.isEmpty(status)) {
                        tvBookFinish.setVisibility(View.VISIBLE);
                        tvBookFinish.setText(status);
                        tvBookFinish.setOnClickListener(new HookDoubleClick(v -> {
                        }));
                    }
                    //作者名称
                    String authorName = Base64Utils.getFromBASE64(bookBean.getAuthor());
                    if (!TextUtils.isEmpty(searchName)) {
                        List<String> stringList = StringUtils.stringToList(searchName);
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer = StringUtils.addChild(authorName, stringList, stringBuffer);
                        tv_wirtername.setText(StringUtils.fromHtml(stringBuffer.toString()));
                    } else {
                        tv_wirtername.setText(authorName);
                    }


                    //返点
                    float rebate = bookBean.getRebate();
                    final TextView tv_endtime = (TextView) helper.getView(R.id.tv_endtime);
                    String endtime = bookBean.getEndtime();
                    // The rebate and end-time tag is drawn from the book's rebate value and end
                    // time.
                    ViewUtils.setRebateTag_endTime(tv_endtime, rebate, endtime, AppUtils.getContext());

                    //图书简介
                    tv_bookcontent.setText(Base64Utils.getFromBASE64(bookBean.getIntro()));

                    //更新
                    String updatetime = bookBean.getUpdate();
                    String updateStr = null;
                    // Only an update value containing '-' is shown. The text after the last '-' is
                    // kept; for example, a value ending in "-17" gives "17", shown with the day
                    // string when no other label applies.
                    if (!TextUtils.isEmpty(updatetime) && updatetime.contains("-")) {
                        int i = bookBean.getUpdate().lastIndexOf("-");
                        updatetime = bookBean.getUpdate().substring(i + 1, bookBean.getUpdate().length());


                        int timeDifference_day = TimeDifferenceUtil.timeDifference_day(bookBean.getUpdate());

                        // A day gap of 0, 1 or 2 gets its own string and the highlight color. A
                        // gap of 3 to 6 gets one shared string in the normal color. Any other gap
                        // gets no string here.
                        if (timeDifference_day == 0) {

                            updateStr = AppUtils.getContext().getString(R.string.text10754);
                            tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                        } else if (timeDifference_day == 1) {

                            updateStr = AppUtils.getContext().getString(R.string.text10755);
                            tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                        } else if (timeDifference_day == 2) {

                            updateStr = AppUtils.getContext().getString(R.string.text10756);
                            tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                        } else if (timeDifference_day >= 3 && timeDifference_day <= 6) {

                            updateStr = AppUtils.getContext().getString(R.string.text10757);
                            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_update);
                        } else {
                            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_update);
                        }
                        tv_update.setVisibility(View.VISIBLE);
                        // The fallback applies only when no recent-update string was chosen. A
                        // finished book (finish 1) shows the end string, and any other book shows
                        // the trailing segment with the day string.
                        if (TextUtils.isEmpty(updateStr) && finishStatus == 1) {//已完本
                            updateStr = mContext.getResources().getString(R.string.end);
                        } else if (TextUtils.isEmpty(updateStr)) {//正常更新时间
                            updateStr = updatetime + AppUtils.getContext().getString(R.string.day);
                        }

                        tv_update.setText(updateStr);
                        ViewUtils.autoHidingTextView(tv_update, updateStr);


                    } else {
                        tv_update.setVisibility(View.GONE);
                    }
                    //字数
                    if (bookBean.getCount() > 9999) {
                        double count = (double) bookBean.getCount() / 10000;
                        tv_count.setText(df.format(count) + AppUtils.getContext().getString(R.string.myriad_word));
                    } else {
                        tv_count.setText(bookBean.getCount() + AppUtils.getContext().getString(R.string.word));
                    }


                    tv_shu_clicknum.setVisibility(View.GONE);
                    tv_clicknum.setVisibility(View.VISIBLE);
                    // An empty formatted sort number falls back to "0".
                    String sortnum = StringUtils.sortnumNumNoAdd(bookBean.getSortnum() + "");
                    String number = TextUtils.isEmpty(sortnum) ? "0" : sortnum;
                    tv_clicknum.setText(number);


                    // Tapping the book row opens its details; position is the holder position
                    // captured when the row was bound.
                    iv_clicknum_shu.setOnClickListener(new HookDoubleClick(v -> {
                        String bookId = bookBean.getId();
                        BookDetailActivity.startBookDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), title + "");
                        SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_作者", "原创作品", "书籍详情", 200, position + 1, bookId, "", 1, 0, 0);
                    }));


                    iv_okami.setOnClickListener(new HookDoubleClick(v -> {
                    }));

                    //返点
                    ViewUtils.setRebateTag(tv_rebate_top, bookBean.getRebate(), mContext);


                    break;
                //作者昵信息
                case 0:

                    // Author card: name, avatar, badge, counts and the follow button, with colors
                    // for the current theme.
                    final TextView tv_yczp = helper.getView(R.id.tv_yczp);
                    // 作者头像
                    final ImageView iv_head = helper.getView(R.id.iv_head);
                    // 作者昵称
                    final TextView tv_name = helper.getView(R.id.tv_name);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name, tv_yczp);
                    // 大神标识
                    final ImageView iv_okami_flag = helper.getView(R.id.iv_okami);
                    // 打赏
                    final TextView tv_big_ds = helper.getView(R.id.tv_big_ds);
                    final TextView tv_big_yczp = helper.getView(R.id.tv_big_yczp);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_big_ds, tv_big_yczp);
                    // 大神数
                    final TextView tv_big_god = helper.getView(R.id.tv_big_god);
                    // 作品数
                    final TextView tv_book_size = helper.getView(R.id.tv_book_size);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tv_big_god, tv_book_size);
                    // 关注按钮
                    final RelativeLayout rl_follow = helper.getView(R.id.rl_follow);
                    //关注按钮文案
                    final TextView btn_follow = helper.getView(R.id.btn_follow);
                    // 更多
                    final RelativeLayout rl_more = helper.getView(R.id.rl_more);
                    //作者信息所在大布局
                    final RelativeLayout rl_author = helper.getView(R.id.rl_author);
                    final RelativeLayout rl_no_book = helper.getView(R.id.rl_no_book);
                    final View lineAuthor = helper.getView(R.id.view_line_author);
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f4f4f4, R.color.color_292929, lineAuthor);
                    //作者名称
                    if (!TextUtils.isEmpty(item.getName())) {
                        String name = Base64Utils.getFromBASE64(item.getName());
                        if (!TextUtils.isEmpty(searchName)) {
                            List<String> stringList = StringUtils.stringToList(searchName);
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer = StringUtils.addChild(name, stringList, stringBuffer);
                            tv_name.setText(StringUtils.fromHtml(stringBuffer.toString()));
                        } else {
                            tv_name.setText(name);
                        }
                    }

                    //大神标志
                    GlideUtil.loadOkamiPic(item.getOkami(), iv_okami_flag);
                    //作者头像
                    if (TextUtils.isEmpty(item.getPhoto())) {
                        // An empty photo is passed on as an empty string so the image loader can
                        // show its default avatar.
                        GlideUtil.loadCirclePic_2("", iv_head);
                    } else {
                        GlideUtil.loadCirclePic_2(item.getPhoto(), iv_head);
                    }

                    if (!TextUtils.isEmpty(item.getGodNum())) {
                        tv_big_god.setText(StringUtils.sortnumNumNoAdd(item.getGodNum()) + " ·");
                    }
                    // The works count is shown as received. If it parses to less than 1, the
                    // no-book panel appears; a value that does not parse hides the panel.
                    if (!TextUtils.isEmpty(item.getCount())) {
                        tv_book_size.setText(item.getCount() + AppUtils.getContext().getString(R.string.text10352));
                        try {
                            int count = Integer.parseInt(item.getCount());
                            if (count < 1) {
                                rl_no_book.setVisibility(View.VISIBLE);
                                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, rl_no_book);
                            } else {
                                rl_no_book.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            rl_no_book.setVisibility(View.GONE);
                        }
                    }
                    //根据item 判断关注
                    if (item.getFollow() != 0) {
                        btn_follow.setText(AppUtils.getContext().getString(R.string.text10354));
                        btn_follow.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        btn_follow.setBackgroundResource(R.drawable.shape_solid_ff5151_radius_10);
                    } else {
                        btn_follow.setText(AppUtils.getContext().getString(R.string.text10353));
                        btn_follow.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5252));
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_solid_ffffff_stroke_ff5151_radius_10, R.drawable.shape_ff5151_20, btn_follow);
                    }

                    // Registers these views so their taps reach onItemChildClick instead of the
                    // row click listener.
                    helper.addOnClickListener(R.id.rl_follow);
                    helper.addOnClickListener(R.id.rl_more);
                    helper.addOnClickListener(R.id.rl_no_book);
                    break;
            }

        }
    }

    /**
     * 释放引用
     */
    public void releaseReference() {
        // Drops the row list and adapter so they can be collected; after this, result and follow
        // callbacks have no list or adapter to update.
        if (searchAuthorPageBeanList != null) {
            searchAuthorPageBeanList.clear();
            searchAuthorPageBeanList = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        initImmersionBar();
    }
}
