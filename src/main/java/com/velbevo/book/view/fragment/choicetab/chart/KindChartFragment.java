/*
 * fetchData asks the presenter for the ranks. setChartView fills the left list and, on its first
 * call, selects the first rank through onLeftClick, which requests page 1 of that rank's books.
 * setBookList adds each page to allBookbeanList, the one list the right adapter shows, and clears
 * that list when index is 1. Refresh and load-more reuse mUrl and page, and the error callbacks
 * lower page after a failed load-more. Unlike the companion fragment, the first refresh sends mode
 * 0 and setBookList copies index into page.
 */
package com.velbevo.book.view.fragment.choicetab.chart;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.ChartBean;
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.KindChartPresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.choice.ChartLeftItemAdapter;
import com.velbevo.book.view.adapter.choice.ChartRightItemAdapter;
import com.velbevo.book.view.iview.chart.IKindChartView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Same two-pane chart as GirlChartFragment, but it loads rank types and reports refresh and load
 * actions through fluxSolvovex.
 */
public class KindChartFragment extends SolvovexBaseViewPagerFragment<IKindChartView, KindChartPresenter> implements IKindChartView{
    @BindView(R.id.rl_recylerview)
    RecyclerView rl_recylerview;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    ChartLeftItemAdapter chartLeftItemAdapter;
    ChartRightItemAdapter chartRightItemAdapter;
    private LinearLayoutManager verticalLinearLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    List<BookBean> allBookbeanList;
    /**
     * URL of the selected rank; while it is empty, refresh sends nothing and load-more only
     * reports its event.
     */
    String mUrl;
    int page = 1;
    /**
     * True until the first refresh that has a URL; that refresh sends 0 as its last argument, and
     * every later refresh sends 1.
     */
    boolean defaultTag = true;

    private String title;

    String tagText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String preTitle;

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }


    public static KindChartFragment newInstance() {
        Bundle args = new Bundle();
        KindChartFragment fragment = new KindChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    protected KindChartPresenter initPresenter() {
        // preTitle is read once here; setting it after the presenter exists does not change the
        // value the presenter holds.
        return new KindChartPresenter(preTitle);
    }


    @Override
    public void fetchData() {
        presenter.getRANKEDTYPEBASE64(0);
    }


    @Override
    protected void initView() {
        allBookbeanList = new ArrayList();
        verticalLinearLayoutManager = new LinearLayoutManager(AppUtils.getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;//要预先加载的像素
            }
        };
        rl_recylerview.setLayoutManager(verticalLinearLayoutManager);
        rl_recylerview.setHasFixedSize(true);
        rl_recylerview.setNestedScrollingEnabled(false);

        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;//要预先加载的像素
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Offline, both indicators are stopped and no event is reported.
                if(!NetworkUtil.isConnect(AppUtils.getContext()))
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (!TextUtils.isEmpty(mUrl)) {
                    int pageSize = 1;
                    if (defaultTag) {
                        defaultTag = false;
                        // defaultTag flips here, so the first refresh sends 0 and the second sends
                        // 1.
                        pageSize = 0;
                    } else {
                        pageSize = 1;
                    }
                    page = 1;
                    presenter.getCommonUrl(page, mUrl, pageSize);

                    // The refresh event is sent only when a request was made.
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                }
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(!NetworkUtil.isConnect(AppUtils.getContext()))
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (!TextUtils.isEmpty(mUrl)) {
                    page++;
                    // page rises before the request and is lowered again by the error callbacks if
                    // this load-more fails.
                    presenter.getCommonUrl(page, mUrl, 2);
                }
                // Unlike the refresh event, this one is reported whenever the device is online,
                // even when mUrl is empty and no page was requested.
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "加载", "加载", 100200, 1, "", "", 0, 0, 0);
            }
        });
    }

/**
 * 以下为回调
 */

    @Override
    public void onLeftClick(String url, String tagName) {

        mUrl = url;
        // The rank name is passed through Base64Utils.getFromBASE64 before it is kept for the
        // right adapter.
        tagText = Base64Utils.getFromBASE64(tagName);
        //第一次1刷新之前应该回到第一页
        startLodingDialog();
        // The dialog just opened is closed by setBookList or by one of the error callbacks.
        if (!TextUtils.isEmpty(mUrl)) {
            page = 1;
            presenter.getCommonUrl(page, mUrl, 0);
        }
    }

    @Override
    public void setBookList(List<BookBean> rankedBeanLists, int index) {
        stopLodingDialog();

        // Index 1 empties the list, so the new page replaces what is shown.
        if (index == 1) //刷新之清空集合
        {
            if (allBookbeanList != null && !allBookbeanList.isEmpty()) {
                allBookbeanList.clear();
            }
        }

        // A null or empty page marks load-more as finished with no more data. After index 1 the
        // adapter gets the emptied list, so the old books vanish.
        if (rankedBeanLists == null || rankedBeanLists.size() == 0) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (index == 1 && chartRightItemAdapter != null) {
                chartRightItemAdapter.setRankBeanList(allBookbeanList, tagText);
            }
            return;
        }
        // page takes the received index; for example, index 2 leaves page at 2.
        page = index;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // New books are appended; for example, 20 shown plus 10 received gives 30.
        allBookbeanList.addAll(rankedBeanLists);

        if (chartRightItemAdapter == null) {
            // The adapter is built once around allBookbeanList and is later only given the same
            // list again with tagText.
            chartRightItemAdapter = new ChartRightItemAdapter(getActivity(), title, tagText, allBookbeanList);
            recyclerView.setAdapter(chartRightItemAdapter);
        } else {
            chartRightItemAdapter.setRankBeanList(allBookbeanList, tagText);
        }
        if (index == 1) //刷新之回到顶部
        {
            if (allBookbeanList != null && !allBookbeanList.isEmpty()) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void setChartView(ChartBean chartBean) {

        List<RankBean> rankBeanList = chartBean.getRanks();
        // Only the first call marks the first rank selected and loads its books, before the
        // adapter is attached. An empty rank list selects nothing and loads no books.
        if (chartLeftItemAdapter == null) {
            chartLeftItemAdapter = new ChartLeftItemAdapter(getActivity(), this);
            if (rankBeanList.size() > 0) {
                rankBeanList.get(0).setSelect(true);
                onLeftClick(rankBeanList.get(0).getUrl(), rankBeanList.get(0).getText());
            }
            rl_recylerview.setAdapter(chartLeftItemAdapter);
        }
        chartLeftItemAdapter.setRankBeanList(rankBeanList, preTitle);
    }


    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        // isLoading reports a load-more in progress, so only that case undoes the page++.
        if (refreshLayout.isLoading()) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setOnError(int code, String errorMsg) {
        stopLodingDialog();
        ToastUtils.showShort("" + errorMsg);
        if (refreshLayout.isLoading()) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }


    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {
    }


    @Override
    public int getLayoutId() {
        // Uses the same layout resource as GirlChartFragment, which supplies the three bound view
        // ids.
        return R.layout.fragment_girl_chart;
    }

}
