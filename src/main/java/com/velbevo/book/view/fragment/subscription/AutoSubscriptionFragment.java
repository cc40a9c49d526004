/*
 * Shows the user's auto-subscribed books in a pull-to-refresh, paged list and lets each book's
 * auto-subscription be switched on or off. initView builds the adapter and layout manager, shows
 * the loading dialog and requests page 1, and then wires the listeners. Results come back through
 * the ISubscription callbacks, which close the dialog and spinners and append to allBookList. The
 * page counter and that list are shared between refresh, load-more and error handling. A
 * successful toggle reloads page 1 after a short delay and posts AllSubscriptionEvent, and an
 * incoming AutoSubscriptionEvent starts a refresh.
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

/**
 * Acts as its own ISubscription view, so the presenter created in initPresenter reports list,
 * toggle and error results back to this fragment.
 */
public class AutoSubscriptionFragment extends SolvovexBaseFragment<ISubscription, SubscriptionPresenter> implements ISubscription {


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


    @BindView(R.id.noData_Ly)//无数据或网络异常
            LinearLayout noDataLy;

    @BindView(R.id.no_data_img)
    ImageView noDataImg;

    @BindView(R.id.texthint)
    TextView textHint;

    @BindView(R.id.seeMore)
            TextView seeMore;

    /**
     * Created in initView; it receives the whole accumulated allBookList each time new data
     * arrives.
     */
    SubscriptionAdapter mAdapter;
    private RecyclerView.OnScrollListener onScrollListener;
    private LinearLayoutManager linearLayoutManager;

    /**
     * One-based page counter. Load-more raises it before its request, the error callbacks lower it
     * again, and initData resets it to 1.
     */
    int page = 1;
    /**
     * Holds every page received so far; the adapter is always given this whole list, not only the
     * newest page.
     */
    List<BookBean> allBookList = new ArrayList<>();
    /**
     * Sent unchanged as the third argument of every getSubscription request.
     */
    String tid = "1";


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comments_refresh_recycler;
    }


    @Override
    protected SubscriptionPresenter initPresenter() {
        return new SubscriptionPresenter();
    }

    @Override
    protected void initView() {

        mAdapter = new SubscriptionAdapter(getActivity(), false, "我的订阅_自动订阅", "自动订阅");
        // The extra layout space of 300 makes the manager lay out items beyond the visible area.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Stays up until one of the result or error callbacks calls stopLodingDialog.
        startLodingDialog();
        initData();
        initListener();
    }


    /**
     * 列表滚动、回到顶部、订阅点击及刷新加载的监听
     */
    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes, not on every scrolled pixel.
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // Positions 0 to 4 hide the button and 5 or more show it. For example, if item 6
                // is first on screen when scrolling settles, the button appears.
                if (firstItemPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstItemPosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {

            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的订阅_自动订阅", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                // Jumps straight to the first item without animation; the button is hidden here
                // because no scroll-state change may follow the jump.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });

        mAdapter.setmOnItemSubscriptionClickListener(new SubscriptionAdapter.OnItemSubscriptionClickListener() {
            @Override
            public void onItemClick(BookBean bookBean, int position) {
                // Without a connection nothing is sent and the loading dialog is not shown.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                startLodingDialog();
                // The book's auto flag decides the operation code: "0" gives 37, "1" gives 38, and
                // any other value leaves typeOAuth at 0 and still calls the presenter.
                String type = String.valueOf(bookBean.getAuto());
                if (TextUtils.isEmpty(type)) {
                    type = "0";
                }
                bookBean.getId();
                int typeOAuth = 0;
                if ("0".equals(type)) {
                    typeOAuth = 37;//设为自动订阅
                } else if ("1".equals(type)) {
                    typeOAuth = 38;//取消自动订阅
                }
                // The book and its position are passed along so that setSubscriptionSuccess
                // receives the same object back.
                presenter.performingOperationsSubscription(typeOAuth, bookBean, position);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    // Both finish calls stop whichever spinner is running, because offline the
                    // refresh does nothing.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的订阅_自动订阅", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//加载更多
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Raised before the request so analytics and the presenter both see the new page.
                // If the request fails, setOnError or setOnCodeError lowers it again.
                page++;
                SolvovexBookApplication.getInstance().fluxSolvovex("我的订阅_自动订阅", "加载", "加载", 100200, page, "", "", 0, 0, 0);
                // Load-more passes 2 as the first argument, while initData passes 1.
                presenter.getSubscription(2, page, tid);
            }
        });
    }

    /**
     * Shared by the first load, pull-to-refresh, the delayed reload after a toggle, and
     * auto-refresh through onEvent. It always restarts from page 1.
     */
    public void initData() {
        if (btnScrollToTop != null) {
            btnScrollToTop.setVisibility(View.GONE);
        }
        page = 1;
        presenter.getSubscription(1, page, tid);
    }


    @Override
    public void setBookBeanList(int type, List<BookBean> bookBeans, int rows) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (rows == 1) {
            if (allBookList != null && !allBookList.isEmpty()) {
                allBookList.clear();
            }
        }
        if (bookBeans == null || bookBeans.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (bookBeans != null) {
            allBookList.addAll(bookBeans);
        }
        // The empty panel appears only when no books are held at all, not merely when this batch
        // is empty.
        if (allBookList != null && !allBookList.isEmpty()) {
            dealWeithNoData(true);
            mAdapter.setBookBeanList(allBookList);
        } else {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setSubscriptionSuccess(int oAuth, BookBean bookBean, int position) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (oAuth == 37) {
            bookBean.setAuto(1);

        }
        if (oAuth == 38) {
            bookBean.setAuto(0);
        }
        // After 500 ms the list reloads from page 1, and AllSubscriptionEvent lets other listeners
        // update as well.
        HandlerAction.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                EventBus.getDefault().post(new AllSubscriptionEvent());
            }
        }, 500);
    }

    @Override
    public void setOnError(int action, String msg) {
        stopLodingDialog();
        // Page is rolled back only when a load-more was in progress and page is above 1, so the
        // next load-more asks for the same page. For example, if loading page 3 fails, page
        // returns to 2 and the next attempt requests 3 again.
        if (refreshLayout.isLoading() && page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Books that are already shown stay visible on error; the empty panel appears only when
        // nothing has been loaded.
        if (allBookList != null && !allBookList.isEmpty()) {
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();
        if (refreshLayout.isLoading() && page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList != null && !allBookList.isEmpty()) {
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
        // The cast assumes the host is SubscriptionActivity. Under any other host the
        // ClassCastException is caught and printed, and no dialog is shown.
        try {
            SubscriptionActivity activity = (SubscriptionActivity) getActivity();
            if (activity != null) {
                SolvovexErrorDialog.getInstance().showMessageDialog(activity.showMessageDialog(), response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 无数据时，处理
     */
    public void dealWeithNoData(boolean isData) {
        if (isData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {//无网络时
                textHint.setText(getString(R.string.net_error_relink));
                seeMore.setText(getString(R.string.text10070));
                seeMore.setVisibility(View.VISIBLE);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(String.format(getString(R.string.nodatavalue), getString(R.string.text10007), AppUtils.getContext().getString(R.string.bt_subscribe)));
                seeMore.setVisibility(View.GONE);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. The short rebound makes autoRefresh start quickly, and
     * autoRefresh runs the onRefresh listener, which checks the network and calls initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(
            AutoSubscriptionEvent event) {

        refreshLayout.setReboundDuration(10);
        refreshLayout.autoRefresh();
        // Jumps back to the first item so the refreshed list is shown from its start.
        recyclerView.scrollToPosition(0);

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    /**
     * Reads the current night-mode setting and applies it to the background, the empty panel and
     * the adapter. The adapter is checked for null because it exists only after initView.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, relativeLayout);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5_5, noDataLy);
        if (mAdapter != null) {
            mAdapter.setNightMode(nightMode);
        }
    }


}
