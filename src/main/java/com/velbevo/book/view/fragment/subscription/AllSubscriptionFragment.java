/*
 * Lists the user's subscribed books in a pull-to-refresh list with paged loading, and lets each
 * row toggle its automatic subscription. initView builds the list and starts the first load.
 * Requests go through the presenter, which answers via setBookBeanList, setSubscriptionSuccess,
 * setOnError or setOnCodeError. allBookList accumulates pages and is what the adapter shows, while
 * page tracks the last page received. Errors and empty results swap the list for an empty-state
 * panel whose message depends on whether the device is online, and an AllSubscriptionEvent
 * triggers a fresh refresh from the top.
 */
package com.velbevo.book.view.fragment.subscription;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.AllSubscriptionEvent;
import com.velbevo.book.event.AutoSubscriptionEvent;
import com.velbevo.book.presenter.SubscriptionPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.SubscriptionActivity;
import com.velbevo.book.view.adapter.me.SubscriptionAdapter;
import com.velbevo.book.view.iview.ISubscription;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllSubscriptionFragment extends SolvovexBaseFragment<ISubscription, SubscriptionPresenter> implements ISubscription {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    SubscriptionAdapter mAdapter;
    /**
     * Last page loaded; initData resets it to 1 and load-more requests the page after it, which
     * is stored once it arrives.
     */
    int page = 1;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Books from every page received since the last page-1 response, in arrival order.
     */
    List<BookBean> allBookList = new ArrayList<>();
    /**
     * Sent unchanged with every list request.
     */
    String tid = "0";
    @Override
    protected SubscriptionPresenter initPresenter() {
        return new SubscriptionPresenter();
    }

    @Override
    protected void initView() {
        mAdapter = new SubscriptionAdapter(getActivity(), true, "我的订阅_全部订阅", "全部订阅");
       // Lays out 300 extra pixels beyond the visible area, so rows just off screen are prepared
       // before they scroll in.
       linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundResource(R.drawable.shape_solid_ffffff_8);
        // The loading dialog opens before the first request and is closed by whichever presenter
        // callback answers it.
        startLodingDialog();
        initData();
        initListener();
    }

    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes, not on every scrolled pixel. If row
                // 6 is first visible the button shows; row 3, or -1 when nothing is laid out,
                // hides it.
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition <= 4) {
                    // The null checks guard against callbacks that arrive after unbind has cleared
                    // the view fields.
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisiblePosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        };
        //滚动时显示或隐藏回到顶部按钮
        recyclerView.addOnScrollListener(onScrollListener);

        //返回顶部
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //流量统计
                SolvovexBookApplication.getInstance().fluxSolvovex("我的订阅_全部订阅", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When offline, both the refresh and load-more indicators are stopped so neither
                // keeps spinning, and no request is sent.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                //流量统计
                SolvovexBookApplication.getInstance().fluxSolvovex("我的订阅_全部订阅", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                initData();
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishLoadMore();
                    return;
                }
                //流量统计
                SolvovexBookApplication.getInstance().fluxSolvovex("我的订阅_全部订阅", "加载", "加载", 100200, page + 1, "", "", 0, 0, 0);
                presenter.getSubscription(2, page + 1, tid);
            }
        });

        //自动订阅开关点击
        mAdapter.setmOnItemSubscriptionClickListener(new SubscriptionAdapter.OnItemSubscriptionClickListener() {
            @Override
            public void onItemClick(BookBean bookBean, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                startLodingDialog();
                String auto = String.valueOf(bookBean.getAuto());
                if (TextUtils.isEmpty(auto)) {
                    auto = "0";
                }
                bookBean.getId();
                // auto 0 selects operation 37 and auto 1 selects 38. setSubscriptionSuccess maps
                // 37 to auto 1 and 38 to auto 0, so a success flips the row's switch.
                int operation = 0;
                if ("0".equals(auto)) {
                    operation = 37;
                }
                if ("1".equals(auto)) {
                    operation = 38;
                }
                // The same bean object and row position come back in setSubscriptionSuccess, which
                // edits the bean in place.
                presenter.performingOperationsSubscription(operation, bookBean, position);

            }
        });


    }

    public void initData() {
        //先隐藏回到顶部的按钮
        if (btnScrollToTop != null) {
            btnScrollToTop.setVisibility(View.GONE);
        }
        // Resetting page to 1 makes the response clear allBookList, so a refresh replaces rows
        // instead of appending them.
        page = 1;
        presenter.getSubscription(1, page, tid);
    }


    @Override
    public void setBookBeanList(int type, List<BookBean> bookBeanList, int page) {
        stopLodingDialog();
        // The page number comes from the response, not from the request that was sent.
        this.page = page;
        refreshLayout.finishRefresh();
        // A page-1 response drops the previously loaded books, so refreshed data is not appended
        // after stale rows.
        if (page == 1) {
            if (allBookList == null || allBookList.isEmpty()) {
            } else {
                allBookList.clear();
            }
        }
        // A null or empty batch tells the layout there is no more data, which stops further
        // load-more. For example, page 3 returning nothing after 40 books leaves 40 rows.
        if (bookBeanList == null || bookBeanList.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        //设置加载数据
        if (bookBeanList != null) {
            allBookList.addAll(bookBeanList);
        }
        // With nothing gathered, the empty-state panel replaces the list and the adapter is left
        // as it was. Otherwise the whole accumulated list goes to the adapter, e.g. 20 rows plus a
        // 10-row page 2 gives 30.
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
            mAdapter.setBookBeanList(allBookList);
        }

    }

    @Override
    public void setSubscriptionSuccess(int operation, BookBean bookBean, int position) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        // Writes the new auto value into the bean the row shows, then redraws only that row.
        if (operation == 37) {
            bookBean.setAuto(1);
        }
        if (operation == 38) {
            bookBean.setAuto(0);
        }
        mAdapter.notifyItemChanged(position);
        //延迟通知自动订阅状态变化
        HandlerAction.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new AutoSubscriptionEvent());
            }
        }, 500);
    }

    @Override
    public void setOnError(int code, String message) {
        // Stops both indicators and keeps already loaded rows on screen; only an empty list
        // switches to the empty-state panel.
        ToastUtils.showShort(message);
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
        // The cast sits inside the try, so a host that is not a SubscriptionActivity only prints
        // the exception and no dialog is shown.
        try {
            SubscriptionActivity activity = (SubscriptionActivity) getActivity();
            if (activity != null) {
                SolvovexErrorDialog.getInstance().showMessageDialog(activity.showMessageDialog(), baseResponse);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the list. false shows the panel: with no connection at call time it uses the
     * offline message, retry text and network icon; otherwise it shows the no-data message and
     * icon with seeMore hidden.
     */
    public void dealWeithNoData(boolean flag) {
        if (flag) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(getString(R.string.net_error_relink));
                seeMore.setText(getString(R.string.text10070));
                ViewUtils.visible(seeMore);
                noDataImg.setImageResource(R.mipmap.neterror_icon);

                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(getString(R.string.text1868));
                ViewUtils.gone(seeMore);
                noDataImg.setImageResource(R.mipmap.viewed_nodata);

                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in to EventBus is what lets onEvent below receive AllSubscriptionEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllSubscriptionEvent allSubscriptionEvent) {
        //刷新并加载数据
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view bound above by id.
        return R.layout.comments_refresh_recycler;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void nightModeChange() {
        // Reads the night flag from the reader settings into the inherited nightMode field before
        // applying colours.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, relativeLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5_5, noDataLy);

        // The adapter is still null if this runs before initView.
        if (mAdapter != null) {
            mAdapter.setNightMode(nightMode);
        }
    }
}
