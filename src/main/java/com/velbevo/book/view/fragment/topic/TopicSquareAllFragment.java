/*
 * Shows the complete topic-square list in a pull-to-refresh RecyclerView and pages through it with
 * TopicSquarePresenter. Refresh, load-more and the retry text all end in getTopicList, which sends
 * the current page. The presenter answers through setTopicContent, setOnCodeError or setOnError;
 * each stops the refresh and loading indicators and decides whether the empty or network-error
 * layout is shown. The page counter and the mDatas list behind the adapter are shared by these
 * paths: page goes back to 1 on refresh and moves forward only after a non-null result is applied.
 */
package com.velbevo.book.view.fragment.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.TopicSquarePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.TopicDetailsActivity;
import com.velbevo.book.view.activity.TopicSquareActivity;
import com.velbevo.book.view.adapter.TopicSquareAdapter;
import com.velbevo.book.view.iview.ITopicSquareView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题广场全部页
 */
public class TopicSquareAllFragment extends SolvovexBaseViewPagerFragment<ITopicSquareView, TopicSquarePresenter> implements ITopicSquareView {
    /**
     * Set back to 1 by setRefresh and incremented only in setTopicContent after comments are
     * merged, so it names the next page to request.
     */
    private int page = 1;//请求页码

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//recyclerView控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//下拉刷新和加载的layout控件
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;//加载不成功时的重试按钮，点击后重新刷新
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;//加载不成功的时显示根布局
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;//回到顶部图标

    private Gson gson;
    private List<CommentBean> mDatas;//话题广场全部数据
    private LinearLayoutManager linearLayoutManager;//recycler线性竖向展示的布局管理器

    /**
     * Created in initView over the same mDatas list, so changes to mDatas appear only after
     * notifyDataSetChanged; it is null before initView.
     */
    public TopicSquareAdapter mAdapter;

    public TopicSquareAllFragment() {
    }

    public static TopicSquareAllFragment newInstance() {
        return new TopicSquareAllFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TopicSquarePresenter initPresenter() {
        return new TopicSquarePresenter("话题广场");
    }

    @Override
    protected void initView() {
        // The list must exist before the adapter below is built, because the adapter is given this
        // same instance and later clears and additions to it are what the list displays.
        mDatas = new ArrayList<>();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshlayout) {
                // Without a connection the refresh is cancelled: a toast is shown and both
                // indicators are finished so the header does not stay spinning, and no request is
                // sent.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_全部", "刷新", "刷新", 100100, 1,
                        "", "", 0, 0, 0);
                setRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshlayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    return;
                }
                // Passes the current page, which is the page about to be requested.
                SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_全部", "加载", "加载", 100200, page,
                        "", "", 0, 0, 0);
                setLoadMore();
            }
        });
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new TopicSquareAdapter(R.layout.item_topic_square, mDatas, mActivity, false, true, true, getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Offline, a tap only shows a toast and no screen opens.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                /**
                 * 话题进详情页
                 */
                CommentBean commentBean = (CommentBean) adapter.getItem(position);
                String commentid = commentBean.getCommentid();
                String objectType = commentBean.getObjectType();
                String objectSN = commentBean.getObjectSN();
                // The detail screen gets the comment id together with objectType and objectSN from
                // the tapped CommentBean.
                TopicDetailsActivity.start(AppUtils.getContext(), commentid, objectType, objectSN, "话题列表最新");
                // position is zero-based, so position + 1 passes the 1-based row: tapping the
                // third row sends 3.
                SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_全部", "话题", "话题详情", 300, position + 1,
                        objectSN, commentid, 6, 0, 0);
            }
        }));

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                /**
                 * 显示隐藏回到顶部按钮
                 */
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();


                if (firstPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }

                } else if (firstPosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);

                    }

                }
            }
        });
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_全部", "顶部", "顶部", 100300, 1,
                        "", "", 0, 0, 0);
                // Jumps without animation and hides the button at once instead of waiting for a
                // scroll-state change.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void fetchData() {
        // The first load is a full refresh, so paging starts from 1.
        setRefresh();
    }


    /**
     * 刷新
     */
    public void setRefresh() {
        // Resetting before the request makes a refresh fetch page 1 again; the old items stay in
        // mDatas until setTopicContent receives isClear == 1.
        page = 1;
        getTopicList();
    }

    public void setLoadMore() {
        // Leaves page unchanged, so it requests whichever page the last successful result moved
        // to.
        getTopicList();
    }

    /**
     * 调用话题广场获取列表内容
     */
    private void getTopicList() {

        // Only page varies between calls; every other argument is fixed.
        presenter.getTopicSquareContent(1, "", "16", "100000000", page, "", 1);
    }

    /**
     * 请求错误
     *
     * @param baseResponse
     */
    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        try {
            // The empty or network-error layout appears only when nothing has loaded yet; a failed
            // refresh or load-more over an existing list keeps the list visible.
            if (mDatas == null || mDatas.isEmpty()) {
                dealWeithNoData(false);
            }
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            // The host activity's own loading dialog is stopped too and the error dialog is shown
            // through it; any exception in this handler is caught and printed.
            TopicSquareActivity mContext = (TopicSquareActivity) getActivity();
            if (mContext != null) {
                mContext.stopLodingDialog();
                SolvovexErrorDialog.getInstance().showMessageDialog(mContext.showMessageDialog(), baseResponse);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 网络错误
     *
     * @param code
     * @param error
     */
    @Override
    public void setOnError(int code, String error) {
        try {
            if (mDatas == null || mDatas.isEmpty()) {
                dealWeithNoData(false);
            }
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            TopicSquareActivity mContext = (TopicSquareActivity) getActivity();
            if (mContext != null) {
                mContext.stopLodingDialog();
            }
            // Unlike setOnCodeError, the error text is shown as a toast, not a dialog.
            ToastUtils.showShort(error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void setTopicContent(TopicListModel topicSquareAllContent, int isClear, int delSource) {
        try {

            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            // A missing response or comment list still stops both indicators above but leaves
            // mDatas and page untouched; the empty layout shows only for a clearing load over an
            // empty list, otherwise it is hidden.
            if (topicSquareAllContent == null || topicSquareAllContent.getComments() == null) {

                if (isClear == 1 && mDatas.size() < 1) {
                    dealWeithNoData(false);
                } else {
                    dealWeithNoData(true);
                }

                return;
            }

            // isClear == 1 replaces the whole list; any other value appends the new comments after
            // the existing ones.
            if (isClear == 1) {
                mDatas.clear();
                mDatas.addAll(topicSquareAllContent.getComments());
            } else {
                mDatas.addAll(topicSquareAllContent.getComments());
            }

            // A full notify is needed because items were replaced or appended directly in the
            // shared list.
            mAdapter.notifyDataSetChanged();

            // Decided after the merge, so an empty clearing result shows the empty layout while an
            // empty appended page keeps the current list on screen.
            if (isClear == 1 && mDatas.size() < 1) {
                dealWeithNoData(false);
            } else {
                dealWeithNoData(true);
            }

            // Advanced only after a successful merge: a refresh sets page 1, this result makes it
            // 2, and the next load-more asks for page 2.
            page++;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 处理空数据
     *
     * @param noData
     */
    public void dealWeithNoData(boolean noData) {
        // true just hides the empty layout. false shows it in one of two forms, chosen by the
        // connection at this moment: offline shows the network-error text and image with the retry
        // text visible, online shows the empty-data text and image with the retry text hidden.
        if (noData) {
            noDataLy.setVisibility(View.GONE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                texthint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
            } else {
                texthint.setText(R.string.text1796);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            }
        }

        // The listener is set again on every call, replacing the previous one; offline it only
        // shows a toast.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // A 10 ms rebound duration is set before autoRefresh, which fires the
                // OnRefreshListener from initView and so reaches setRefresh and page 1.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();

            }
        }));

    }

    @Override
    protected void nightModeChange() {
        // Re-reads the night-mode flag and swaps the empty layout's background between the two
        // drawables; the adapter is updated only once initView has created it.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        if (mAdapter != null) {
            mAdapter.setNightMode();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_square_common;
    }

    @Override
    protected void onVisible() {

    }
}
