/*
 * Shows a paged, pull-to-refresh list of point records for one filter, made of type t, id tid and
 * date time. Those setters, and setTitle, must run before the presenter is created and fetchData
 * runs, because both read the fields then. A refresh, a load-more or a login event calls
 * presenter.getScoreFunPage with the current page. The presenter answers through
 * getScoreFunPageSuccess, setOnError or setOnCodeError. Success replaces or extends allBookList,
 * advances page and writes the user's score into the host activity. An empty or failed load swaps
 * the list for a placeholder built by dealWeithNoData.
 */
package com.velbevo.book.view.fragment.reward;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.MyRewardBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.presenter.MyRewardPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.MyRewardActivity;
import com.velbevo.book.view.iview.IMyRewardView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRewardActivityFragment extends SolvovexBaseViewPagerFragment<IMyRewardView, MyRewardPresenter> implements IMyRewardView {
    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;


    private SmartRefreshLayout refreshLayout;
    private MaterialHeader header;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<MyRewardBean.ScoreRecordInfoBean, BaseViewHolder> mAdapter;
    /**
     * Accumulated records across pages. It is created lazily on the first success and cleared
     * whenever page 1 comes back, so a refresh replaces rather than appends.
     */
    List<MyRewardBean.ScoreRecordInfoBean> allBookList;
    private Button btnScrollToTop;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Next page to request. It is reset to 1 by initDate and by pull-to-refresh, and bumped after
     * each list response. For example, the first load asks for 1 and its success leaves 2, so the
     * next load-more asks for 2.
     */
    private int page;

    /**
     * Assigned only inside the success callback, so setOnCodeError shows its dialog only after at
     * least one successful load.
     */
    private MyRewardActivity myRewardActivity;
    private LinearLayout noDataLy;
    private ImageView noDataImg;
    private TextView textHint, seeMore;


    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Passed with every request; getScoreFunPageSuccess treats a response for t 5 as an exchange
     * result rather than a list page.
     */
    private int t = 4;//表示筛选项的类型
    private int tid;//表示筛选项的ID

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time;//表示筛选项的日期

    @Override
    protected MyRewardPresenter initPresenter() {
        // The title is read once here, so setTitle has to be called before the presenter is built;
        // a null title is concatenated as the text "null".
        return new MyRewardPresenter("我的积分/" + title);
    }

    @Override
    protected void initView() {
        // initWidget must come first because initListener dereferences refreshLayout, recyclerView
        // and btnScrollToTop.
        initWidget();
        initListener();
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new BaseQuickAdapter<MyRewardBean.ScoreRecordInfoBean, BaseViewHolder>(R.layout.item_reward_my, allBookList) {
            @Override
            protected void convert(BaseViewHolder helper, MyRewardBean.ScoreRecordInfoBean item) {
                AppCompatTextView tvTitle = helper.getView(R.id.tv_title);
                AppCompatTextView tvTime = helper.getView(R.id.tv_time);
                AppCompatTextView tvReword = helper.getView(R.id.tv_reword);

                String content = item.getScoreRecordInfo();
                // The record text arrives Base64-encoded and is decoded before parsing.
                content = Base64Utils.getFromBASE64(content);
                String time = item.getScoreRecordTime();

                String center = null;
                String point = null;
                try {
                    // The decoded text is split on the full-width period into a description and an
                    // amount. For example, "Sign in。+10" gives the title "Sign in" and the amount
                    // "+10".
                    String[] strs = content.split("。");
                    // With fewer than two segments both stay null, so the row shows empty title
                    // and amount texts.
                    if (strs != null && strs.length >= 2) {
                        center = strs[0];
                        point = strs[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvTitle.setText(center);
                // Only an amount containing "+" gets color_333333; anything else, including an
                // empty amount, gets color_ff5252.
                if (!TextUtils.isEmpty(point) && point.contains("+")) {
                    tvReword.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                } else {
                    tvReword.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                }
                tvReword.setText(point);
                tvTime.setText(time);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvTitle, tvReword);
            }
        };
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        //recyclerView滑动监听
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When the list is empty this returns -1, which falls in the hidden branch.
                int position = linearLayoutManager.findFirstVisibleItemPosition();

                // Scroll to top button.
                if (position <= 4) {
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

        //顶部回到顶部
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump is immediate, so the button is hidden here directly instead of relying
                // on the scroll listener.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Offline, the spinner is stopped and no request is sent, leaving page and the
                // list unchanged.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }

                // Resetting to 1 makes the success callback clear the old records before adding
                // the new ones.
                page = 1;
                presenter.getScoreFunPage(t, tid, page, time);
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
                // Requests the page value the last success already advanced, so no increment
                // happens here.
                presenter.getScoreFunPage(t, tid, page, time);
            }
        });
    }

    private void initWidget() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        header = (MaterialHeader) findViewById(R.id.header);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnScrollToTop = (Button) findViewById(R.id.btn_scroll_to_top);
        noDataLy = (LinearLayout) findViewById(R.id.noData_Ly);
        noDataImg = (ImageView) findViewById(R.id.no_data_img);
        textHint = (TextView) findViewById(R.id.texthint);
        seeMore = (TextView) findViewById(R.id.seeMore);
    }

    @Override
    public void fetchData() {
        initDate(time);
    }

    /**
     * 数据请求
     */
    public void initDate(String time) {
        // Stored so later refreshes and load-mores reuse the same date filter.
        this.time = time;
        page = 1;
        // A short rebound keeps the header snap-back from delaying the first load.
        refreshLayout.setReboundDuration(10);
        presenter.getScoreFunPage(t, tid, page, time);
    }

    @Override
    public void setOnError(int errorCode, String message) {
        stopLodingDialog();//取消旋转框，
        refreshLayout.finishRefresh();//关闭下拉刷新；
        refreshLayout.finishLoadMore();// 关闭上拉加载
        ToastUtils.showShort(message);//提示语；

        // Existing rows are kept after a failure; the placeholder appears only when nothing has
        // been loaded yet.
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }


    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();//取消旋转框，
        refreshLayout.finishRefresh();//关闭下拉刷新；
        refreshLayout.finishLoadMore();// 关闭上拉加载
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
        if (myRewardActivity != null) {
            SolvovexErrorDialog.getInstance().showMessageDialog(myRewardActivity.showMessageDialog(), response);
        }
    }

    /**
     * 获取分页数据成功
     */
    @Override
    public void getScoreFunPageSuccess(int t, MyRewardBean data, int page) {

        if (t == 5) {
            ToastUtils.showShort("兑换成功");
        } else {
            String userScore = data.getUserScore();
            // getActivity is cast unconditionally, so hosting this fragment in another activity
            // type throws ClassCastException.
            myRewardActivity = (MyRewardActivity) getActivity();
            if (myRewardActivity != null){
                myRewardActivity.tvPoints.setText(userScore);
            }
            List<MyRewardBean.ScoreRecordInfoBean> recordInfo = data.getRecordInfo();

            if (allBookList == null) {
                allBookList = new ArrayList<>();
            }
            // A first page always finishes the refresh. A later page that returns no records tells
            // the layout there is no more data, which stops further load-more calls.
            if (page == 1) {
                allBookList.clear();
                refreshLayout.finishRefresh();
            } else {
                if (recordInfo == null || recordInfo.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            if (recordInfo != null) {
                allBookList.addAll(recordInfo);
            }

            // The adapter is given data only when at least one record exists; otherwise the
            // placeholder replaces the list.
            if (allBookList != null && allBookList.size() > 0) {
                mAdapter.setNewData(allBookList);
                dealWeithNoData(true);
            } else {
                dealWeithNoData(false);
            }
            // The field is incremented, not the page parameter, so the next request follows the
            // last one sent.
            this.page++;
        }

    }


    /**
     * 处理无数据控件显示
     *
     * @param show 是否有数据可显示
     */
    public void dealWeithNoData(boolean show) {
        noDataLy.setBackgroundColor(ContextCompat.getColor(AppUtils.getContext(), R.color.transparent));
        if (show) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noDataLy.setVisibility(View.GONE);
        } else if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            textHint.setText(R.string.net_error_relink);
            seeMore.setText(R.string.text10070);
            noDataImg.setImageResource(R.mipmap.neterror_icon);
            noDataLy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textHint.setText(R.string.text10439);
            seeMore.setText(R.string.text10070);
            noDataImg.setImageResource(R.mipmap.empty_data);
            noDataLy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // seeMore is hidden after its text is set, but it still gets a listener whose autoRefresh
        // fires the pull-to-refresh listener above.
        gone(seeMore);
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
     * 登录,请求刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(LoginToLoadChaptersEvent event) {
        if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            refreshLayout.autoRefresh();//自动刷新
        }
    }

    @Override
    protected void nightModeChange() {
        // The flag is reread from the reader settings so the adapter's later row binding uses the
        // same mode.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.transparent, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5_5, noDataLy);
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_square_common;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true subscribes the fragment so onTableChangeEvent receives login events.
        return true;
    }
}
