/*
 * Shows one paged list of books inside a view-pager tab, with pull-to-refresh, load-more, a
 * scroll-to-top button and an empty or offline placeholder. Requests go through getBookDatas to
 * the presenter with an action type: 0 for a programmatic load, 1 for a refresh and 2 for
 * load-more. Results arrive through the IBookSubCityView callbacks setBookCity, setOnError and
 * setOnCodeError. These callbacks share the page counter and allBookList, the same list object the
 * adapter was built with. initView hands the current title and index to the adapter, so setTitle
 * and setIndex count there only if called first.
 */
package com.velbevo.book.view.fragment.bookcity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.presenter.BookSubCityPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.bookcitytab.BookCitySubAdapter;
import com.velbevo.book.view.iview.IBookSubCityView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCitySubFragment extends SolvovexBaseViewPagerFragment<IBookSubCityView, BookSubCityPresenter> implements IBookSubCityView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;

    private RecyclerView.OnScrollListener onScrollListener;
    private GridLayoutManager gridLayoutManager;
    /**
     * Next page number to request. It is reset to 1 before each fresh load and advanced by
     * setBookCity after every answered request, including empty ones.
     */
    private int page = 1;
    /**
     * path starts empty. title stays null until setTitle is called; it labels reported events and
     * turns on the duplicate filter in setBookCity.
     */
    private String title, path = "";
    private BookCitySubAdapter mAdapter;
    private String preTitle;
    private boolean nightMode;
    public static final String KEY_PAGE_INDEX = "pageIndex";

    private int pagePosition;
    private int index;
    /**
     * When false, fetchData returns without loading; refreshData and the refresh gestures do not
     * check it.
     */
    private boolean isActionFetchData = true;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place and passed again to
     * setNewData after each change.
     */
    List<BookBean> allBookList = new ArrayList<>();
    /**
     * The previous page as kept after filtering. It is used only when title equals "最新", to drop
     * repeated ids from the next page.
     */
    List<BookBean> shortBookList = new ArrayList<>();
    private boolean isMainBookCity = false;

    //设置是否本页面可刷新加载数据
    public void setIsActionFetchData(boolean istActionFetchData) {
        this.isActionFetchData = istActionFetchData;
    }

    /**
     * Stores the tab position, the preceding title and the main-library flag as arguments, which
     * onCreate and initView read back.
     */
    public static BookCitySubFragment newInstance(int pagerPosition, String preTitle, boolean isMainBookCity) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_INDEX, pagerPosition);
        args.putString("preTitle", preTitle);
        args.putBoolean("isMainBookCity", isMainBookCity);
        BookCitySubFragment fragment = new BookCitySubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the values come from the hosting activity's intent extras instead,
        // with false as the flag default; preTitle may still end up null.
        preTitle = getArguments() == null ? getActivity().getIntent().getStringExtra("preTitle") : getArguments().getString("preTitle");
        isMainBookCity = getArguments() == null ? getActivity().getIntent().getBooleanExtra("isMainBookCity", false) : getArguments().getBoolean("isMainBookCity", false);

        // The presenter is configured only if it already exists here. An empty preTitle falls back
        // to the literal "书库". The main library runs with setIsFlux(false) and every other
        // instance with true.
        if (null != presenter) {
            if (!TextUtils.isEmpty(preTitle)) {
                presenter.setTitle(preTitle);
            } else {
                presenter.setTitle("书库");
            }
            if (isMainBookCity) {
                presenter.setIsFlux(false);
            } else {
                presenter.setIsFlux(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcitysub;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected BookSubCityPresenter initPresenter() {
        return new BookSubCityPresenter();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 刷新数据，title点击传递
     */
    public void refreshData(String path, boolean isClick) {
        // The path is stored even when isClick is false, so a later fetchData or refresh uses it.
        // Only a click triggers an immediate reload, and only once refreshLayout is bound.
        this.path = path;
        if (isClick) {
            if (null != refreshLayout) {
                if (null != refreshLayout) {
                    // A running refresh is finished first. autoRefreshAnimationOnly shows the
                    // header without firing onRefresh, so the load below is requested directly
                    // with action type 0.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.autoRefreshAnimationOnly();
                }
                if (null != btnScrollToTop)
                    btnScrollToTop.setVisibility(View.GONE);
                page = 1;
                getBookDatas(path, 0);
            }
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void fetchData() {
        // Skipped entirely when the owner has disabled fetching through setIsActionFetchData.
        if (!isActionFetchData) return;

        try {

            if (null != refreshLayout) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                refreshLayout.autoRefreshAnimationOnly();
            }
            // Restarts from page 1 with action type 0, which setBookCity does not treat as a
            // refresh: allBookList is not cleared before the new books are added.
            page = 1;
            getBookDatas(path, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initView() {
        try {
            // Prefers a skin drawable looked up by name and falls back to the bundled resource of
            // the same name when the lookup returns null.
            Drawable skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName("skin_shape_corner_solid_ffffff_5");
            if (null!=skinDrawable){
                refreshLayout.setBackground(skinDrawable);
            }else {
                refreshLayout.setBackgroundResource(R.drawable.skin_shape_corner_solid_ffffff_5);
            }
            pagePosition = getArguments() != null ? getArguments().getInt(KEY_PAGE_INDEX) : 0;
            String sub = "";
            // This label, passed to the adapter, separates the main library instance from the
            // others.
            if (isMainBookCity) {
                sub = "书库";
            } else {
                sub = "书库2";
            }
            // Maps the stored span count to columns: values above 3 give two columns and anything
            // else gives one. With the default 3 the list is a single column, and a stored 4 gives
            // two.
            int COLUMN_COUNT = SPUtils.getInstance().getInt("grid_span_count", 3);
            if (COLUMN_COUNT > 3)
                COLUMN_COUNT = 2;
            else
                COLUMN_COUNT = 1;
            gridLayoutManager = new GridLayoutManager(AppUtils.getContext(), COLUMN_COUNT, LinearLayoutManager.VERTICAL, false);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter receives allBookList itself, plus title twice and index, as they are at
            // this moment.
            mAdapter = new BookCitySubAdapter(R.layout.bookcitylist_item_layout, allBookList, title, index, title, sub);
            recyclerView.setAdapter(mAdapter);


            // Listeners are attached after the layout manager exists, because the scroll listener
            // reads gridLayoutManager.
            initLinstener();

            nightModeChange_new();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLinstener() {

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //获取第一个可见view的位置
                int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                // Leaves a gap between thresholds: positions up to 10 hide the button, 20 and
                // above show it, and 11 to 19 leave it as it was. Stopping at item 15 therefore
                // neither shows nor hides it.
                if (firstItemPosition <= 10) {
                    if (null != btnScrollToTop)
                        btnScrollToTop.setVisibility(View.GONE);
                } else if (firstItemPosition >= 20 && null != btnScrollToTop) {
                    btnScrollToTop.setVisibility(View.VISIBLE);
                }
            }
        };


        recyclerView.addOnScrollListener(onScrollListener);

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation, then hides the button directly rather than waiting for
                // the scroll listener.
                recyclerView.scrollToPosition(0);
                if (null != btnScrollToTop)
                    btnScrollToTop.setVisibility(View.GONE);
                SolvovexBookApplication.getInstance().fluxSolvovex("书库_" + title, "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书库_" + title, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                // When offline, both indicators are stopped and a toast is shown, leaving the list
                // and page untouched.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // A pull refresh restarts at page 1 with action type 1, so setBookCity clears
                // allBookList before adding the new page.
                page = 1;
                getBookDatas(path, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Load-more keeps the current page counter and uses action type 2, so results are
                // appended.
                getBookDatas(path, 2);
                SolvovexBookApplication.getInstance().fluxSolvovex("书库_" + title, "加载", "加载", 100200, page, "", "", 0, 0, 0);
            }
        });
    }

    @Override
    public void setBookCity(List<BookBean> books, int actionType, String path) {
        // Both indicators are stopped before the list is touched. A null or empty result switches
        // load-more to its no-more-data state.
        refreshLayout.finishRefresh();
        if (books == null || books.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();//第一页也有可能没数据
        } else {
            refreshLayout.finishLoadMore();
        }
        try {
            // Only a refresh (type 1) replaces the list; types 0 and 2 append.
            if (actionType == 1 && (null != allBookList && !allBookList.isEmpty()))
                allBookList.clear();
            if ("最新".equals(title)) {
                if (actionType == 1) {
                    // On refresh, the previous-page memory becomes exactly this page.
                    shortBookList.clear();
                    if (books != null && books.size() > 0) {
                        shortBookList.addAll(books);
                    }
                } else {//下一页进来时判断下
                    // Removes from books every entry whose id also appears in the previous page,
                    // walking books from the end so removals do not shift indexes not yet visited.
                    // The filtered page then becomes the new previous page. Example: previous ids
                    // 5 and 6 with new ids 6 and 7 append only 7 and keep only 7. If shortBookList
                    // is empty, nothing is filtered and it stays empty.
                    if (shortBookList.size() > 0 && shortBookList != null) {
                        if (books != null && books.size() > 0) {
                            for (int m = books.size() - 1; m >= 0; m--) {
                                for (int a = shortBookList.size() - 1; a >= 0; a--) {
                                    if (shortBookList.get(a).getId().equals(books.get(m).getId())) {
                                        books.remove(m);
                                        break;
                                    }
                                }
                            }
                            shortBookList.clear();
                            shortBookList.addAll(books);
                        }
                    }
                }
            }
            if (books != null && books.size() > 0)
                allBookList.addAll(books);
            // The placeholder follows the whole list, not this page, so an empty load-more page
            // keeps the existing books visible.
            if (null != allBookList && !allBookList.isEmpty()) {
                dealWeithNoData(true);
            } else {
                dealWeithNoData(false);
            }
            mAdapter.setNewData(allBookList);
            // page advances even when books was empty. After a refresh requests page 1, the next
            // load-more asks for page 2.
            page++;
        } catch (Exception ignored) {

        }

    }

    @Override
    public void setOnError(int type, String err) {
        // Unlike an empty result, an error discards all loaded books and shows the placeholder,
        // leaving page unchanged.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        try {
            if (null != allBookList) {
                allBookList.clear();
                mAdapter.setNewData(allBookList);
            }
            dealWeithNoData(false);
            stopLodingDialog();
            ToastUtils.showShort(err);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void setOnCodeError(BaseResponse bookDetailResponse) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (null != allBookList) {
            allBookList.clear();
            mAdapter.setNewData(allBookList);
        }
        dealWeithNoData(false);
        stopLodingDialog();

        bookDetailResponse.getCode();
        // The server message is Base64-decoded before display, and no toast appears when the
        // decoded text is empty.
        String msg = Base64Utils.getFromBASE64(bookDetailResponse.getMsg());
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShort(msg + "");


    }

    public void getBookDatas(String path, int actionType) {
        // Null, empty, whitespace-only or the text "null" all become an empty path. Only the value
        // sent changes, not the path field.
        if (TextUtils.isEmpty(path) || path.trim().length() == 0 || "null".equals(path)) {
            path = "";
        }

        // Always sends the current page field, so callers set it first: 1 for fresh loads, or the
        // advanced value for load-more.
        presenter.getBookCity(page, path, "", actionType, title, false);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    //动态设置空页面数据和网络异常布局数据
    public void dealWeithNoData(boolean isHaveData) {
        // true shows the list. false hides it and picks the placeholder by connectivity: offline
        // gives the network-error text and icon with a visible retry link, online gives the
        // empty-data text and icon with the link hidden.
        if (isHaveData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                seeMore.setVisibility(View.VISIBLE);
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                noDataImg.setImageResource(R.mipmap.neterror_icon); //无网络图标
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                //无数据
                textHint.setText(R.string.text10265);
                seeMore.setVisibility(View.GONE);
                noDataImg.setImageResource(R.mipmap.empty_data); //无数据图标
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // The click listener is replaced on every call. Offline it only shows a toast. Online it
        // shortens the rebound duration and starts autoRefresh, which fires the refresh listener
        // and reloads page 1 with action type 1.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }

            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterPlayChange(ListenBookEvent event) {
        // Only event types 12 and 13 make the adapter update its play state; other types are
        // ignored.
        if (event != null) {
            int resId = event.getType();
            if ((resId == 13 || resId == 12) && null != mAdapter) {
                mAdapter.changeBookPlayListener();
            }
        }
    }

    /**
     * 夜间模式通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightChangeEvent(NightModeEvent event) {
        if (event != null) {
            nightModeChange_new();
        }
    }

    /**
     * Left empty; night mode is applied through nightModeChange_new, from initView and the
     * night-mode event.
     */
    @Override
    protected void nightModeChange() {
    }

    public void nightModeChange_new() {

        try {
            // Reads the setting afresh each time, then applies day or night backgrounds to the
            // container, the placeholder and the refresh layout before telling the adapter.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);

            NightModeResource.getInstance()
                    .setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
            NightModeResource.getInstance().setBackground_skin(nightMode, "skin_shape_corner_solid_ffffff_5", R.color.color_0e0e0e, refreshLayout);
            if (null != mAdapter) {
                mAdapter.setNightMode();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
