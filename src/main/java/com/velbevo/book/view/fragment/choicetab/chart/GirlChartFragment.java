/*
 * Shows a two-pane ranking screen: a left list of ranks and a right, paged list of books for the
 * chosen rank. fetchData asks the presenter for the ranks. setGirlChartView fills the left list
 * and, on its first call, selects the first rank through onLeftClick, which requests page 1 of
 * that rank's books. Pages come back through setBookList, which adds them to allBookbeanList, the
 * one list the right adapter shows. Pull-to-refresh and load-more reuse mUrl and page, and the
 * error callbacks lower page again after a failed load-more.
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
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.ChartBean;
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.GirlChartPresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.choice.ChartLeftItemAdapter;
import com.velbevo.book.view.adapter.choice.ChartRightItemAdapter;
import com.velbevo.book.view.iview.chart.IGirlChartView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GirlChartFragment extends SolvovexBaseViewPagerFragment<IGirlChartView, GirlChartPresenter> implements IGirlChartView {
    @BindView(R.id.rl_recylerview)
    RecyclerView rl_recylerview;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both adapters are created on the first callback that has data, so they stay null until then;
     * later callbacks only hand them new lists.
     */
    ChartLeftItemAdapter chartLeftItemAdapter;
    ChartRightItemAdapter chartRightItemAdapter;
    private LinearLayoutManager verticalLinearLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Created once in initView and never reassigned; the right adapter is given this same list, so
     * a refresh empties it in place.
     */
    List<BookBean> allBookbeanList;
    /**
     * URL of the selected rank; while it is empty, refresh and load-more send no request.
     */
    String mUrl;
    /**
     * Page number of the latest book request. It is set back to 1 when a category is picked or
     * the list is refreshed.
     */
    int page = 1;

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


    /**
     * The argument bundle is empty; title and preTitle arrive through their setters instead.
     */
    public static GirlChartFragment newInstance() {
        Bundle args = new Bundle();
        GirlChartFragment fragment = new GirlChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    protected GirlChartPresenter initPresenter() {
        // preTitle is read once here, so a setPreTitle call made after the presenter is built does
        // not change the value the presenter was given.
        return new GirlChartPresenter(preTitle);
    }

    @Override
    protected void initView() {
        allBookbeanList = new ArrayList();
        verticalLinearLayoutManager = new LinearLayoutManager(AppUtils.getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area so rows are ready before they
                // scroll in.
                return 300;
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
                // Offline, both the refresh and load-more indicators are stopped so the layout
                // does not stay busy.
                if(!NetworkUtil.isConnect(AppUtils.getContext()))
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (!TextUtils.isEmpty(mUrl)) {
                    page = 1;
                    // Passes 1 as the last argument; setBookList treats index 1 as a refresh that
                    // clears the list and scrolls to the top.
                    presenter.getCommonUrl(page, mUrl, 1);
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
                    // page is raised before the request, so a failed page 3 is lowered back to 2
                    // by the error callbacks and the next load-more asks for 3 again.
                    page++;
                    presenter.getCommonUrl(page, mUrl, 2);
                }

            }
        });
    }

    @Override
    public void fetchData() {
        presenter.getRANKEDGIRLBASE64(0);
    }

/**
 * 以下为回调
 */

    @Override
    public void setGirlChartView(ChartBean chartBean) {
        // Only the first call selects a rank: it marks the first entry selected and loads its
        // books before the adapter is attached. An empty rank list selects nothing and loads no
        // books.
        List<RankBean> rankBeanList = chartBean.getRanks();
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
    public void onLeftClick(String url, String tagName) {
        mUrl = url;
        // The rank name is passed through Base64Utils.getFromBASE64 and kept for the right
        // adapter.
        tagText = Base64Utils.getFromBASE64(tagName);
        //第一次1刷新之前应该回到第一页
        startLodingDialog();
        // The dialog just opened is closed by setBookList, setOnCodeError or setOnError.
        if (!TextUtils.isEmpty(mUrl)) {
            page = 1;
            presenter.getCommonUrl(page, mUrl, 0);
        }
    }

    @Override
    public void setBookList(List<BookBean> rankedBeanLists, int index) {
        stopLodingDialog();

        // Index 1 empties the list first, so the new page replaces what is shown instead of
        // extending it.
        if (index == 1) //刷新之清空集合
        {
            if (allBookbeanList != null && !allBookbeanList.isEmpty()) {
                allBookbeanList.clear();
            }
        }

        // A null or empty page ends paging, and load-more is marked as having no more data. After
        // index 1 the adapter still gets the emptied list, so the old books disappear.
        if (rankedBeanLists == null || rankedBeanLists.size() == 0) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMoreWithNoMoreData();

            if (index == 1 && chartRightItemAdapter != null) {
                chartRightItemAdapter.setRankBeanList(allBookbeanList, tagText);
            }
            return;
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Other indexes append; for example, 20 books shown plus a page of 10 gives 30 in the same
        // list.
        allBookbeanList.addAll(rankedBeanLists);

        if (chartRightItemAdapter == null) {
            // The first data creates the adapter around allBookbeanList; later pages pass that
            // same list again together with tagText.
            chartRightItemAdapter = new ChartRightItemAdapter(getActivity(), preTitle, title, allBookbeanList);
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
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_girl_chart;
    }
}
