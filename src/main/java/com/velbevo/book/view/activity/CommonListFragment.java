/*
 * Shows a paged, pull-to-refresh list of books in a RecyclerView, fetching each page through
 * CommonListPresenter with this fragment's path and title. fetchData and pull-to-refresh request
 * page 1, and load-more advances the page counter. Results come back through setBookBeanList or
 * one of the two error callbacks, and each of these finishes the refresh layout; the error
 * callbacks also roll back a failed page. Loaded books accumulate in allBookList. An empty first
 * page, or an error with nothing loaded, replaces the list with a hint panel whose button starts
 * another refresh. The pre-title, choice and rebate setters only take effect if called before
 * initPresenter and initView read them.
 */
package com.velbevo.book.view.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.CommonListPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.bookshelftab.CommonBookAdapter;
import com.velbevo.book.view.iview.ICommonListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonListFragment extends SolvovexBaseViewPagerFragment<ICommonListView, CommonListPresenter> implements ICommonListView {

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
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    private CommonBookAdapter mAdapter;
    /**
     * Number of the last requested page: reset to 1 on refresh, raised before each load-more
     * request and lowered again when that request fails (never below 1 on the failure path).
     */
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds every page shown so far; it is passed to the adapter's constructor and to setNewData,
     * and page 1 results replace its contents.
     */
    private List<BookBean> allBookList = new ArrayList<>();
    protected String fragmentTitle, path;
    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Read only in initPresenter, so setting it afterwards has no effect on the presenter.
     */
    private boolean isChoiceInto = false;
    /**
     * Read only when initView builds the adapter.
     */
    private boolean isRebate = false;

    public void setIsChoiceInto(boolean isChoiceInto) {
        this.isChoiceInto = isChoiceInto;
    }

    private String preTitle;

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public CommonListFragment setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    public CommonListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.comments_refresh_recycler_choice;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return TextUtils.isEmpty(fragmentTitle) ? "" : fragmentTitle;
    }

    public void setTitle(String title) {
        this.fragmentTitle = title;
    }

    @Override
    protected CommonListPresenter initPresenter() {
        // The presenter title is preTitle when it is non-empty, otherwise the fragment title
        // (empty when unset); for example, a null preTitle and title "Hot" give "Hot".
        final CommonListPresenter commonListPresenter = new CommonListPresenter(preTitle);
        if (isChoiceInto) {
            commonListPresenter.setIsChoiceInto(true);
        }
        if (!TextUtils.isEmpty(preTitle))
            commonListPresenter.setTitle(preTitle);
        else
            commonListPresenter.setTitle(getTitle());
        return commonListPresenter;
    }

    @Override
    protected void initView() {
        mAdapter = new CommonBookAdapter(R.layout.comm_list_item_layout, allBookList, preTitle, true, getTitle(), 100, 1);
        // setIsRebate must have been called before initView for the adapter to receive it.
        mAdapter.setIsRebate(isRebate);
        // Asks for 300 extra pixels of layout beyond the visible area, so rows just off screen are
        // bound before they scroll in.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        //更改刷新背景色
        Drawable background = SkinThemeHelp.getInstance().getSkinDrawableByName("skin_shape_corner_solid_ffffff_5");
        // Uses the skin theme's drawable when it supplies one, otherwise falls back to the bundled
        // drawable of the same name.
        if (background != null) {
            refreshLayout.setBackground(background);
        } else {
            refreshLayout.setBackgroundResource(R.drawable.skin_shape_corner_solid_ffffff_5);
        }

        initListener();

        // Runs last so that the adapter already exists and also receives the night-mode setting.
        nightModeChange_new();
    }

    @Override
    protected void nightModeChange() {

    }

    private boolean nightMode;

    private void initListener() {

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button is re-evaluated only when the scroll state changes, not on every
                // scrolled pixel. Positions 0 to 4 hide it and 5 or more show it; for example,
                // resting at item 7 shows it, and an empty list (position -1) hides it.
                int position = linearLayoutManager.findFirstVisibleItemPosition();   //找到当前显示的第一个item的position
                if (position <= 4) {
                    // The null checks cover the view having been cleared by unbinding while a
                    // callback is still pending.
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (position >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is hidden right away instead of waiting for the next scroll-state
                // change. The application instance is then called with action code 100300.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "加载", "加载", 100300, 1, "", "", 0, 0, 0);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When offline, the spinner is stopped with finishRefresh and no request is sent.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                // Refresh restarts at page 1. The first pull-to-refresh sends type 0 and every
                // later one sends type 1, because defaultTag is cleared after the first request.
                page = 1;
                presenter.getCommonData(page, path, defaultTag ? 0 : 1, fragmentTitle);
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                defaultTag = false;
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    // When offline, both animations are finished and page is left unchanged, so
                    // the next attempt requests the same page.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page is raised before the request and the error callbacks undo it. For example,
                // after page 2 has loaded this asks for 3; if that fails, page drops back to 2 and
                // the next load-more asks for 3 again.
                page++;
                presenter.getCommonData(page, path, 2, fragmentTitle);
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "加载", "加载", 100200, page, "", "", 0, 0, 0);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Enables event-bus registration so onAdapterPlayChange receives ListenBookEvent posts.
        return true;
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * True until the first pull-to-refresh has sent its request.
     */
    boolean defaultTag = true;

    @Override
    public void fetchData() {
        // Only plays the refresh header animation, so onRefresh is not invoked. Page 1 with type 0
        // is requested here directly, and neither the page field nor defaultTag is touched.
        refreshLayout.autoRefreshAnimationOnly();
        presenter.getCommonData(1, path, 0, fragmentTitle);

    }

    /**
     * The page argument shadows the field. Page 1 replaces the list and later pages append; for
     * example, 20 loaded rows plus a page 2 of 10 give 30. An empty later page leaves the rows as
     * they were, while an empty first page shows the hint panel.
     */
    @Override
    public void setBookBeanList(List<BookBean> bookBeanList, int page) {
        if (page == 1 && allBookList != null && !allBookList.isEmpty()) {
            allBookList.clear();
        }
        if (bookBeanList != null && !bookBeanList.isEmpty()) {
            allBookList.addAll(bookBeanList);
        }
        if (allBookList != null && !allBookList.isEmpty()) {
            mAdapter.setNewData(allBookList);
            dealWeithNoData(true);
        } else if (page == 1) {
            dealWeithNoData(false);
        }

        refreshLayout.finishRefresh();
        // A null or empty batch switches the footer to the no-more-data state, which stops further
        // load-more until a refresh.
        if (bookBeanList == null || bookBeanList.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Rows already loaded stay visible after a failed load-more; the hint panel appears only when
     * nothing is loaded.
     */
    @Override
    public void setOnError(int errorCode, String msg) {
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(msg);
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    /**
     * Unlike setOnError, this also stops the loading dialog and hands the response to the error
     * dialog, and it leaves the list or hint panel as it is.
     */
    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
    }

    /**
     * true shows the list. false shows the hint panel, and connectivity at the moment of the call
     * picks the network-error text and icon or the empty-data ones. The seeMore listener is
     * re-attached on every call, replacing the previous one.
     */
    public void dealWeithNoData(boolean isNormalData) {
        if (isNormalData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The short rebound and autoRefresh make the layout fire the onRefresh listener
                // above, which requests page 1 again.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    //语音播放每次修改后的通知书架更新adapter
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterPlayChange(ListenBookEvent listenBookEvent) {
        if (listenBookEvent != null) {
            int type = listenBookEvent.getType();
            // mAdapter is null before initView, and only event types 12 and 13 refresh the
            // adapter's playback state.
            if (mAdapter != null && (type == 13 || type == 12)) {
                mAdapter.changeBookPlayListener();
            }

        }
    }

    public void nightModeChange_new() {

        // The setting is re-read on every call, so calling this again after a mode switch restyles
        // the container, the refresh layout and the adapter.
        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);
        NightModeResource.getInstance().setBackground_skin(nightMode, "skin_shape_corner_solid_ffffff_5", R.drawable.skin_shape_corner_solid_ffffff_5_night, refreshLayout);

        if (mAdapter != null) {
            mAdapter.setNightMode();
        }

    }
}
