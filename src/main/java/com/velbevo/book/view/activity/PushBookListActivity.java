/*
 * Shows a paged list of books, each with a push-notification toggle, plus a header action that
 * switches every toggle at once. initView sends the first page request to the presenter, and the
 * presenter answers through setBookBeanList, which appends rows to allBookList and advances page.
 * Pull-to-refresh resets page to 1, and load-more asks for whatever page currently holds. Single
 * and bulk toggles both go through presenter.getBookPushStat. Its result comes back in
 * getBookPushStatSuccess, which writes the new flags into the rows; updateRightText then relabels
 * the header action. Failed requests end in setOnError or setOnCodeError, which stop the spinners
 * and show the empty or offline panel only when no rows are loaded.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.PushBookListPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.PushBookListAdapter;
import com.velbevo.book.view.iview.IPushBookListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PushBookListActivity extends SolvovexBaseActivity<IPushBookListView, PushBookListPresenter> implements IPushBookListView {

    /**
     * The one backing list for the screen. The same instance is handed to the adapter and passed
     * again to setNewData, so it is cleared and appended in place, never replaced.
     */
    final List<BookBean> allBookList = new ArrayList<>();
    /**
     * The default is replaced by a string resource in initView. The value is also used as the page
     * label in every fluxSolvovex call.
     */
    String title = "书籍更新通知";
    private RelativeLayout nightLinearLayout;
    private ImageView headerLeftTv;
    private TextView headerRightTv;
    private TextView headerTitleTv;
    private RecyclerView.OnScrollListener onScrollListener;
    private RecyclerView recyclerView;
    private Button btnScrollToTop;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout noDataLy;
    private ImageView noDataImg;
    private TextView seeMore, texthint;
    private PushBookListAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * The next page to request. It starts at 1, goes back to 1 on refresh, and goes up by one only
     * when a response brings at least one book.
     */
    int page = 1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen. A failed launch is
     * printed and logged rather than thrown to the caller.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, PushBookListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("startActivity error");
        }
    }

    @Override
    public void getExtrasData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_push_list_book;
    }

    @Override
    public PushBookListPresenter initPresenter() {
        return new PushBookListPresenter();
    }

    /**
     * Passed unchanged as the second argument of every getBookPushStat call, for both single and
     * bulk toggles.
     */
    private final int finalT = 5;

    /**
     * The steps run in a set order. Views are bound before any text is set. The adapter exists
     * before initListener, which attaches a child-click listener to it. The page 1 request starts
     * before the listeners are attached.
     */
    @Override
    public void initView() {
        title = getString(R.string.text10937);
        initWidget();
        headerTitleTv.setText(title);
        headerRightTv.setText(R.string.text10785);
        // Two columns when the saved span count is above 3, otherwise one. For example, a saved 4
        // gives span 2, and the default 3 gives span 1.
        int shelf = SPUtils.getInstance().getInt("grid_span_count", 3);
        int span;
        if (shelf > 3) {
            span = 2;
        } else {
            span = 1;
        }
        gridLayoutManager = new GridLayoutManager(this, span, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PushBookListAdapter(R.layout.itme_push_book_list, allBookList, nightMode);
        recyclerView.setAdapter(adapter);
        presenter.getPushBookList("", 3, 0, page);
        initListener();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv, headerRightTv);
    }

    private void initWidget() {
        nightLinearLayout = (RelativeLayout) findViewById(R.id.night_linear_layout);
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);
        headerRightTv = findViewById(R.id.header_right_tv);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataLy = findViewById(R.id.noData_Ly);
        noDataImg = findViewById(R.id.no_data_img);
        texthint = findViewById(R.id.texthint);
        seeMore = findViewById(R.id.seeMore);
        recyclerView = findViewById(R.id.recyclerView);
        btnScrollToTop = findViewById(R.id.btn_scroll_to_top);
        // nightView is not declared here. It is assigned alongside the other views so the base
        // activity can use it.
        nightView = (RelativeLayout) findViewById(R.id.night_view);
    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows and hides the back-to-top button with a gap between the two thresholds. The first
        // visible position must pass 19 to show it and drop to 10 or below to hide it. A settle at
        // position 15 leaves the button as it was, so it does not flicker near a single cutoff.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

                if (firstItemPosition <= 10) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstItemPosition >= 20) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        // Jumps straight to the top without a smooth scroll, hides the button at once, and reports
        // the tap.
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                // When offline, both indicators are finished so the spinner does not hang, and
                // page is left untouched.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {

                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort( AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Resetting page to 1 makes setBookBeanList treat the reply as a first page and
                // clear the old rows before appending.
                page = 1;
                presenter.getPushBookList("", 3, 0, page);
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
                // Requests the current value of page, which setBookBeanList has already moved past
                // the last page received. No increment is needed here.
                presenter.getPushBookList("", 3, 0, page);
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "加载", "加载", 100200, page, "", "", 0, 0, 0);
            }
        });
        // The bulk toggle reads its direction from the header's current label. Either the literal
        // or R.string.text10785 means "turn off" (type 0); any other label means "turn on" (type
        // 1).
        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    String rightText = headerRightTv.getText().toString().trim();

                    int type = 1;
                    if (("全部关闭").equals(rightText) || getResources().getString(R.string.text10785).equals(rightText)) {
                        type = 0;
                    }
                    if (adapter == null) {
                        return;
                    }
                    List<BookBean> data = adapter.getData();
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    String idString = "";
                    for (int i = 0; i < data.size(); i++) {
                        BookBean book = data.get(i);
                        boolean isNP_IsSendPush = book.isNP_IsSendPush();
                        String id = book.getId();
                        // Only books that would actually change are collected. Type 0 picks the
                        // books whose push is on, and type 1 picks the ones whose push is off. For
                        // example, with A on, B off and C on, type 0 builds "A,C".
                        if ((type == 0 && isNP_IsSendPush) || type == 1 && !isNP_IsSendPush) {
                            if (TextUtils.isEmpty(idString)) {
                                idString = id;
                            } else {
                                idString = idString + "," + id;
                            }
                        }
                    }
                    // An empty id list means nothing would change, so a toast is shown and no
                    // request is sent.
                    if (TextUtils.isEmpty(idString)) {
                        ToastUtils.showShort(getString(R.string.text10787));
                        return;
                    }
                    // Position -1 tells getBookPushStatSuccess to apply the result to every row
                    // instead of one.
                    presenter.getBookPushStat(idString, finalT, type, -1);
                    startLodingDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    BookBean item = (BookBean) adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    String bookId = item.getId();

                    // The toggle image flips the row's current state: on sends type 0, off sends
                    // type 1. The row's position is passed so only that row is updated later. A
                    // tap anywhere else on the row opens the book detail screen.
                    switch (view.getId()) {
                        case R.id.img_push_gxtzw: {
                            int type = 1;
                            //开启状态
                            if (item.isNP_IsSendPush()) {
                                type = 0;
                            }
                            startLodingDialog();
                            presenter.getBookPushStat(bookId, finalT, type, position);
                        }

                        break;
                        case R.id.item: {
                            BookDetailActivity.startBookDetailActivity(PushBookListActivity.this, bookId, 0, "书籍更新通知");
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public void setBookBeanList(List<BookBean> bookBeans, int index) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        // When index is 1, the old rows are dropped and the list scrolls to the top, so a refresh
        // replaces rather than appends. The clear is skipped if the list is already empty.
        if (index == 1) {
            if (allBookList != null && !allBookList.isEmpty()) {
                allBookList.clear();
                recyclerView.scrollToPosition(0);
            }
        }
        // An empty or null reply marks the end of the data for load-more. A non-empty reply just
        // ends the load-more spinner so further pages can be requested.
        if (bookBeans == null || bookBeans.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Only a non-empty reply advances page. For example, after page 1 returns books, page
        // becomes 2 and the next load-more asks for 2. An empty later page leaves the rows shown,
        // and an empty first page shows the empty panel.
        if (bookBeans != null && bookBeans.size() > 0) {
            page++;
            allBookList.addAll(bookBeans);
            if (adapter != null) {
                adapter.setNewData(allBookList);
            }
            dealWeithNoData(true);
            updateRightText();
        } else {
            if (index == 1) {
                dealWeithNoData(false);
            }
        }


    }

    @Override
    public void getBookPushStatSuccess(int code, int type, boolean isSendPush, int position) {
        try {
            stopLodingDialog();
            if (adapter == null) {
                return;
            }
            if (code == 5) {
                if (type == 0) {
                    ToastUtils.showShort(R.string.text20565);
                } else {
                    ToastUtils.showShort(R.string.text20566);
                }
            }
            if (code == 5) {
                if (position > -1) {
                    // The book object inside the adapter is changed in place, and
                    // notifyItemChanged redraws only that row.
                    BookBean book = adapter.getItem(position);
                    book.setNP_IsSendPush(isSendPush);
                    adapter.notifyItemChanged(position);
                    updateRightText();
                } else {
                    List<BookBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        BookBean book = data.get(i);
                        book.setNP_IsSendPush(isSendPush);
                    }
                    adapter.setNewData(data);
                    updateRightText();
                }
            } else {
                List<BookBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    BookBean book = data.get(i);
                    book.setNP_IsSendPush(isSendPush);
                }
                adapter.setNewData(data);
                updateRightText();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relabels the header action about one second later through AsyncUtil. The Callable's empty
     * result is ignored; only the delay matters. The label becomes R.string.text10786 unless at
     * least one book has push on, in which case it becomes R.string.text10785. For example, flags
     * [off, on, off] stop the loop at the second book with text10785.
     */
    public void updateRightText() {

        try {
            AsyncUtil.getInstance().asyncWithDelay(1000, new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return "";
                }
            }, new Consumer<String>() {
                @Override
                public void accept(String s) {
                    try {
                        // The delayed callback can fire after the screen has started closing, so
                        // it returns early instead of touching the views.
                        if (isFinishing()) {
                            return;
                        }
                        headerRightTv.setText(R.string.text10786);
                        List<BookBean> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            BookBean book = data.get(i);
                            boolean np_IsSendPush = book.isNP_IsSendPush();
                            if (np_IsSendPush) {
                                headerRightTv.setText(R.string.text10785);
                                break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnError(int code, String message) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(message);
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        super.setOnCodeError(response);
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }


    /**
     * With data, the list and the header action are shown. Without data, the header action is
     * hidden and the panel shows either the network-error text and icon or the empty-data ones,
     * depending on the current connection.
     */
    public void dealWeithNoData(boolean hasData) {
        if (hasData) {
            visible(headerRightTv);
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                gone(headerRightTv);
                texthint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                gone(headerRightTv);
                texthint.setText(R.string.text2104);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        gone(seeMore);
        // The retry link checks the connection, then starts a refresh through autoRefresh with a
        // 10 ms rebound. That refresh runs the same onRefresh listener, which resets page to 1.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort( AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));

    }


    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar,headerLeftTv, headerTitleTv, headerRightTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        if(adapter!=null) {
            adapter.setNightMode(nightMode);
        }
    }


}
