/*
 * Shows the same ranked chart list as MarkUpChartFragment, adding a loading dialog and a panel for
 * empty or failed loads. fetchData opens the dialog and requests 0. The first pull-to-refresh also
 * sends 0 through defaultTag, and every later pull sends 1. setChartBean stores the ranks, shows
 * the list and hides the panel. setOnError shows the panel only if no ranks have ever arrived, and
 * the panel's button starts a refresh. No analytics event is sent on refresh here.
 */
package com.velbevo.book.view.fragment.choicetab.chart;

import android.os.Bundle;
import android.view.View;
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
import com.velbevo.book.R;
import com.velbevo.book.bean.ChartBean;
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.TotalChartPresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.choice.ChartAdapter;
import com.velbevo.book.view.iview.IMarkUpChartView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class TotalChartFragment extends SolvovexBaseViewPagerFragment<IMarkUpChartView, TotalChartPresenter> implements IMarkUpChartView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    private String title;
    private String preTitle;
    private LinearLayoutManager linearLayoutManager;
    private ChartAdapter mAdapter;
    /**
     * Last ranks received; it stays null until a success, and setOnError reads it to decide
     * whether to replace the list with the panel.
     */
    private List<RankBean> ranks;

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

    public TotalChartFragment() {
        // Required empty public constructor
    }

    public static TotalChartFragment newInstance() {
        Bundle args = new Bundle();
        TotalChartFragment fragment = new TotalChartFragment();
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
    protected TotalChartPresenter initPresenter() {
        // preTitle is captured here, so it must be set before the presenter is created.
        return new TotalChartPresenter(preTitle);
    }

    @Override
    protected void initView() {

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
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                int position;
                // Example: the first refresh, whether pulled or started by the panel button, sends
                // 0 and clears the flag; the second and all later ones send 1.
                if (defaultTag) {
                    defaultTag = false;
                    position = 0;
                } else {
                    position = 1;
                }
                presenter.getRankedNewBase64(position);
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
                // Only one page exists, so load-more just marks the footer as having no more data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void fetchData() {
        // The dialog opened here is closed by whichever of the three result callbacks runs.
        startLodingDialog();
        presenter.getRankedNewBase64(0);
    }

    @Override
    public void setChartBean(ChartBean data) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (mAdapter == null) {
            mAdapter = new ChartAdapter(getActivity(), title);
            recyclerView.setAdapter(mAdapter);
        }
        ranks = data.getRanks();
        mAdapter.setRankBeanList(data.getRanks());
        // The list is shown even if the received ranks are empty; the panel appears only through
        // setOnError.
        dealWeithNoData(true);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setOnError(int code, String errorMsg) {
        stopLodingDialog();
        ToastUtils.showShort(errorMsg + "");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // After a later failure the earlier list stays visible; the panel replaces it only when
        // nothing was ever loaded.
        if (ranks == null) {
            dealWeithNoData(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comments_refresh_recycler;
    }

    /**
     * Read and cleared by the refresh listener; nothing in this class sets it back to true.
     */
    boolean defaultTag = true;

    /**
     * true hides the panel and shows the list. false picks the network-error or the empty-data
     * text and image, based on connectivity at the moment of the call; both cases set the same
     * button text.
     */
    public void dealWeithNoData(boolean hasData) {
        if (hasData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        // A new click listener is attached on every call and replaces the previous one.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the click only shows a toast and the panel stays.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The rebound animation is cut to 10 ms and then autoRefresh runs onRefresh. The
                // short duration stays in effect for later refreshes because nothing restores it.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();

            }
        }));

    }


}
