/*
 * Shows the signed-in user's followed topics in a pull-to-refresh list, paged from 1, and lets the
 * user follow or unfollow a topic from its row. Refresh and load-more both go through
 * getFollowList, which asks the presenter for list type "4" with the current page. The presenter
 * answers through the ITopicSquareView callbacks below, which stop the spinners, replace or extend
 * mDatas and advance page. mDatas is handed to the adapter when it is built, and each change to it
 * is followed by a notify call on the adapter. When no user name is stored, no request is sent and
 * a login prompt takes the list's place.
 */
package com.velbevo.book.view.fragment.topic;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.presenter.TopicSquarePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.SplashLoginActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicSquareFollowFragment extends SolvovexBaseViewPagerFragment<ITopicSquareView, TopicSquarePresenter> implements ITopicSquareView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows behind the list. They are created in initView, cleared or appended to in
     * setTopicFollowList, and edited in place by setFollowStatusSuccess.
     */
    private List<CommentBean> mDatas;
    private Gson gson;
    public TopicSquareAdapter mAdapter;
    /**
     * Next page to request, starting at 1. setRefresh resets it to 1 and setTopicFollowList adds
     * one after each non-null result. So a refresh that loads page 1 leaves it at 2, and the next
     * load-more asks for page 2. Errors leave it unchanged, so a failed load-more asks for the
     * same page again.
     */
    private int page = 1;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    private LinearLayoutManager linearLayoutManager;

    public static TopicSquareFollowFragment newInstance() {
        return new TopicSquareFollowFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_square_common;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected TopicSquarePresenter initPresenter() {
        return new TopicSquarePresenter("话题广场");
    }

    @Override
    protected void initView() {
        mDatas = new ArrayList<>();
        // When offline, both listeners end the refresh and load-more animations before returning,
        // so the layout does not stay in a loading state.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_关注", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                setRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page is passed to fluxSolvovex before the request, so it is the page about to be
                // loaded.
                SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_关注", "加载", "加载", 100200, page, "", "", 0, 0, 0);
                setLoadMore();
            }
        });

        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new TopicSquareAdapter(R.layout.item_topic_square, mDatas, mActivity, true, true, false, getActivity());
        recyclerView.setAdapter(mAdapter);
        // Taps go through HookDoubleItemClick and open TopicDetailsActivity with the row's comment
        // id, object type and object SN. position + 1 is reported, so the first row counts as 1.
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                CommentBean commentBean = (CommentBean) adapter.getItem(position);
                String TopicID = commentBean.getCommentid();
                String objectType = commentBean.getObjectType();
                String objectSN = commentBean.getObjectSN();
                TopicDetailsActivity.start(AppUtils.getContext(), TopicID, objectType, objectSN, "话题列表最新");
                SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_关注", "话题", "话题详情", 300, position + 1, objectSN, TopicID, 6, 0, 0);
            }
        }));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's follow button is handled. The request is the opposite of the
                // row's current state: isfollow 1 sends "2", and any other value sends "1". The
                // row index is passed along so setFollowStatusSuccess can update that row.
                if (view.getId() == R.id.stv_is_follow) {
                    CommentBean commentBean = (CommentBean) adapter.getItem(position);
                    if (commentBean.getIsfollow() == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_关注", "已关注", "已关注", 300, position + 1, "", "", 0, 0, 0);
                        presenter.getCommentUnPage("2", commentBean.getCommentid()+"", commentBean.getObjectSN()+"", commentBean.getObjectType()+"", 0, position);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_关注", "加关注", "加关注", 300, position + 1, "", "", 0, 0, 0);
                        presenter.getCommentUnPage("1", commentBean.getCommentid()+"", commentBean.getObjectSN()+"", commentBean.getObjectType()+"", 0, position);
                    }
                }
            }
        });
        /**
         * 底部滑动显示按钮..
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button state is worked out only when the scroll state changes, not on each
                // scrolled pixel. A first visible row of 0 to 4 hides it and 5 or later shows it.
                // An empty list yields -1 (RecyclerView.NO_POSITION), which also hides it.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItemPosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_关注", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                // The button is hidden here directly rather than left to the scroll listener.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public void fetchData() {
        // The first load takes the same path as a pull to refresh, including the login check.
        setRefresh();
    }

    public void setRefresh() {
        // A null or empty user name counts as signed out. The login prompt is shown, the loading
        // dialog and both animations are stopped, and no request is made, so page keeps its value.
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            dealWeithNoLogin(false);
            try {
                stopLodingDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        dealWeithNoLogin(true);
        // Resetting page makes every refresh ask for the first page.
        page = 1;
        getFollowList();
    }

    public void setLoadMore() {
        getFollowList();
    }

    private void getFollowList() {
        // The list request sends page in the slot where follow calls send 0, and 0 where they send
        // the row position. The id, SN and type slots stay empty.
        presenter.getCommentUnPage("4", "", "", "", page, 0);
        // "1"加关注 "2"取消关注 "4"关注列表
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Any exception in this block, including one from the cast to TopicSquareActivity, is
            // caught and printed. The host's own loading dialog is stopped too, and the error
            // dialog is shown through it.
            TopicSquareActivity activity = (TopicSquareActivity) getActivity();
            if (activity != null) {
                activity.stopLodingDialog();
                SolvovexErrorDialog.getInstance().showMessageDialog(activity.showMessageDialog(), baseResponse);
            }
            // The empty-state panel appears only when nothing is listed yet. Rows already on
            // screen stay, and only the dialog reports the error.
            if (mDatas == null || mDatas.isEmpty()) {
                dealWeithNoData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnError(int i, String s) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            TopicSquareActivity activity = (TopicSquareActivity) getActivity();
            if (activity != null) {
                activity.stopLodingDialog();
            }
            ToastUtils.showShort(s);
            // As in setOnCodeError, rows already loaded stay visible and the panel shows only for
            // an empty list.
            if (mDatas == null || mDatas.isEmpty()) {
                dealWeithNoData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTopicFollowList(TopicListModel topicListModel, int refreshType) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A null model or a null comment list on a refresh (refreshType 1) keeps the current
            // rows, and the empty state shows only if there are none. On a load-more it just hides
            // the empty state. In both cases page is not advanced.
            if (topicListModel == null || topicListModel.getComments() == null) {
                if (refreshType == 1) {
                    if (mDatas.size() < 1) {
                        dealWeithNoData(false);
                    } else {
                        dealWeithNoData(true);
                    }
                } else {
                    dealWeithNoData(true);
                }
                return;
            }

            // refreshType 1 replaces the rows and any other value appends. For example, with 20
            // rows shown, a load-more returning 10 gives 30, while a refresh returning 10 gives
            // 10.
            if (refreshType == 1) {
                mDatas.clear();
                mDatas.addAll(topicListModel.getComments());
            } else {
                mDatas.addAll(topicListModel.getComments());
            }
            // A full notify is used because the list may have been replaced, not only extended.
            mAdapter.notifyDataSetChanged();
            if (refreshType == 1) {
                // Only a refresh can show the empty state. An empty load-more page leaves the
                // existing rows in view.
                if (mDatas.size() < 1) {
                    dealWeithNoData(false);
                } else {
                    dealWeithNoData(true);
                }
            } else {
                dealWeithNoData(true);
            }

            // page advances even when the returned list is empty.
            page++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFollowStatusSuccess(String msg, int position, String currentType) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // msg arrives Base64-encoded and is decoded for the toast.
            ToastUtils.showShort(Base64Utils.getFromBASE64(msg));
            // position is the adapter index taken when the follow button was tapped. The flag is
            // set from currentType rather than toggled: "1" sets 1 and "2" sets 2. Any other type
            // leaves the row as it was, though it is still redrawn.
            CommentBean commentBean = mDatas.get(position);
            if ("1".equals(currentType)) {
                commentBean.setIsfollow(1);
            } else if ("2".equals(currentType)) {
                commentBean.setIsfollow(2);
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * noDataLy 没有数据显示规则：
     * 1、无网络：显示无网络图标和提示,展示重试按钮
     * 2、无数据：显示空数据图标和提示,不展示按钮
     */
    public void dealWeithNoData(boolean isData) {
        // true hides the panel. false picks the offline look, with a retry button, or the
        // empty-data look, with no button, from the network state at the time of the call.
        if (isData) {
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
        // The retry listener is set on every call, even when isData is true, and replaces any
        // listener set earlier, such as the login one from dealWeithNoLogin. It checks the network
        // again, then shortens the rebound to 10 and calls autoRefresh, which fires the onRefresh
        // listener in initView.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    /**
     * @param isLogin
     * 处理未登录状态的情况
     * 1、无网络：显示无网络图标和提示,展示重试按钮
     * 2、有网络：显示登录提示,展示去登录按钮
     */
    private void dealWeithNoLogin(boolean isLogin) {
        // When signed in, the panel is only hidden and seeMore keeps whatever listener it already
        // had.
        if (isLogin) {
            noDataLy.setVisibility(View.GONE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                texthint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
                seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }
                        refreshLayout.setReboundDuration(10);
                        refreshLayout.autoRefresh();
                    }
                }));
            } else {
                noDataLy.setVisibility(View.VISIBLE);
                // The hint is the nologin format string filled in with the bt_login text. The
                // button opens SplashLoginActivity instead of retrying.
                texthint.setText(String.format(getActivity().getString(R.string.nologin), getString(R.string.bt_login)));
                seeMore.setText(getActivity().getString(R.string.toLogin));
                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                noDataImg.setImageResource(R.mipmap.empty_data);
                seeMore.setVisibility(View.VISIBLE);
                seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    }
                }));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(LoginToLoadChaptersEvent event){
        // The user name is read from UserInfoWrapper here, while setRefresh reads it from the
        // application. Only a non-empty name triggers a refresh, so events with no stored name are
        // ignored.
        if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            setRefresh();
        }
    }

    @Override
    protected void nightModeChange() {
        // The current mode is read again from ReadSettingManager before the panel background and
        // the adapter are restyled.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        if (mAdapter != null) {
            mAdapter.setNightMode();
        }
    }
}
