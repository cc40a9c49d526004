/*
 * Shows a ranked chart list in a pull-to-refresh RecyclerView and relays its loads to a
 * MarkUpChartPresenter. fetchData plays the header animation and asks the presenter for ranks with
 * 0, while a user pull checks the network, asks with 1 and reports an event through the
 * application object. Results come back through the IMarkUpChartView callbacks: setChartBean fills
 * a lazily created ChartAdapter, and the error callbacks close the refresh and load-more states.
 * Load-more never fetches anything. preTitle must be set before initPresenter runs, and title
 * before the first result arrives, because both are captured at creation time.
 */
package com.velbevo.book.view.fragment.choicetab.chart;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ChartBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.MarkUpChartPresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.choice.ChartAdapter;
import com.velbevo.book.view.iview.IMarkUpChartView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MarkUpChartFragment extends SolvovexBaseViewPagerFragment<IMarkUpChartView, MarkUpChartPresenter> implements IMarkUpChartView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.header)
    MaterialHeader header;

    /**
     * Given to ChartAdapter only when the adapter is first built, so changing it after the first
     * result does not reach the list.
     */
    private String title;
    /**
     * Captured by the presenter constructor in initPresenter and sent with every refresh event, so
     * a value set after the presenter exists affects only the events.
     */
    private String preTitle;
    private LinearLayoutManager linearLayoutManager;
    private ChartAdapter mAdapter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public MarkUpChartFragment() {
        // Required empty public constructor
    }

    /**
     * The Bundle stays empty; title and preTitle are supplied through the setters, not through
     * arguments.
     */
    public static MarkUpChartFragment newInstance() {
        Bundle args = new Bundle();
        MarkUpChartFragment fragment = new MarkUpChartFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }
    @Override
    protected MarkUpChartPresenter initPresenter() {
        return new MarkUpChartPresenter(preTitle);
    }

    @Override
    protected void initView() {

        // The layout manager lays out 300 extra pixels beyond the visible area, so rows just off
        // screen are prepared before they scroll in.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a connection no request is made, but both finish calls are still needed
                // or the header or footer animation would keep spinning.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // A user pull sends 1, while the first load from fetchData sends 0.
                presenter.getRankedNewBase64(1);
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The list holds a single page, so load-more only switches the footer to its
                // no-more-data state.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void fetchData() {
        // autoRefreshAnimationOnly shows the header without firing onRefresh, so the presenter is
        // called once here with 0 and no refresh event is reported.
        refreshLayout.autoRefreshAnimationOnly();
        presenter.getRankedNewBase64(0);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setChartBean(ChartBean data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The adapter is built on the first result with the current title; later results reuse it
        // and only hand over the new ranks.
        if (mAdapter == null) {
            mAdapter = new ChartAdapter(getActivity(), title);
            recyclerView.setAdapter(mAdapter);
        }
        mAdapter.setRankBeanList(data.getRanks());
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // Either a refresh or a load-more may be active when the error arrives, so both are
        // closed.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setOnError(int code, String errorMsg) {
        stopLodingDialog();
        // Appending "" turns a null message into the text "null" instead of passing null to the
        // toast.
        ToastUtils.showShort(errorMsg + "");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.comments_refresh_recycler;
    }
}
