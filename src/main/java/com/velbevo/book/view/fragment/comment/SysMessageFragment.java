/*
 * Shows a paged list of system messages in a view-pager page, loading pages through
 * SysMessagePresenter into a RecyclerView with pull-to-refresh and load-more. initView requests
 * page 1, and fetchData requests page 1 again and attaches the refresh and load-more listeners.
 * The presenter reports back through getSysMessageSuccess, setOnError or setOnCodeError, and each
 * of these closes the refresh and load-more indicators. On success, setNewDate merges the page
 * into allBeans, advances the page counter, and either creates or updates the adapter or shows an
 * offline or empty placeholder. Each row Base64-decodes its text fields and, when tapped, passes
 * the decoded url to PushLogicUtils.
 */
package com.velbevo.book.view.fragment.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.SysMessageBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.SysMessagePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.MyCommentActivity;
import com.velbevo.book.view.iview.ISysMessageView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SysMessageFragment extends SolvovexBaseViewPagerFragment<ISysMessageView, SysMessagePresenter> implements ISysMessageView {
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.noData_Ly)
    LinearLayout comment_noDataLy;

    @BindView(R.id.no_data_img)
    ImageView comment_noDataImg;

    @BindView(R.id.texthint)
    TextView comment_textHint;

    @BindView(R.id.seeMore)
    TextView comment_seeMore;
    /**
     * Next page number to request. It starts at 1, is set back to 1 on refresh, and grows only
     * when a non-empty page arrives. For example, a first load of 10 items moves it from 1 to 2, a
     * further non-empty page moves it to 3, and an empty page leaves it at 3.
     */
    private int page = 1;
    /**
     * Accumulated rows from every page loaded since the last reset. This same list instance is
     * given to the adapter when it is built and to setNewData afterwards.
     */
    private List<SysMessageBean> allBeans = new ArrayList<>();

    BaseQuickAdapter<SysMessageBean, BaseViewHolder> mAdapter;

    @Override
    public SysMessagePresenter initPresenter() {
        return new SysMessagePresenter();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {
        recyclerView.setNestedScrollingEnabled(false);
        //RecyclerView初始化
        WrapContentLinearLayoutManager manager=new WrapContentLinearLayoutManager(AppUtils.getContext()){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out an extra 300 pixels beyond the visible area, so rows just off screen
                // are bound before they scroll in.
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // Initial request uses type 0 and page 1. Pull-to-refresh and load-more send the same type
        // 0.
        getSysMessageDate(0, 1);
    }

    @Override
    public void fetchData() {
        // Requests page 1 with type 1. The listeners are attached only here, so refresh and
        // load-more gestures have no handler until fetchData has run.
        getSysMessageDate(1, 1);
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, both indicators are closed right away so the spinner does not stay
                // on screen while no request is made.
                if (!NetworkUtil.isConnect(mActivity)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Resetting the counter makes setNewDate take its first-page branch, which
                // replaces the list instead of appending to it.
                page = 1;
                getSysMessageDate(0, page);
                //流量统计
                SolvovexBookApplication.getInstance().fluxSolvovex("通知", "系统消息", "刷新", 100100, 1, "", "", 0, 0, 0);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mActivity)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Requests the field value, which is the page after the last non-empty page
                // received.
                getSysMessageDate(0, page);
                //流量统计
                SolvovexBookApplication.getInstance().fluxSolvovex("通知", "系统消息", "加载更多", 100100, 1, "", "", 0, 0, 0);
            }
        });
    }

    /**
     * The page parameter shadows the field and is the value sent to the presenter. When offline,
     * the method only shows a toast and sends nothing.
     */
    public void getSysMessageDate(int type, int page) {
        if (!NetworkUtil.isConnect(mActivity)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        presenter.getSysMessage(type, page);
    }

    @Override
    public void setOnError(int code, String message) {
        // Stops loading, closes both indicators and turns load-more off. The placeholder appears
        // only when nothing has been loaded, so rows already shown stay visible after a failed
        // refresh.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        ToastUtils.showShort(message);
        if (allBeans == null || allBeans.isEmpty()) {
            comment_dealWeithNoData(false);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse data) {
        // Casts the host activity to MyCommentActivity and shows the response in that activity's
        // message dialog. It then applies the same cleanup as setOnError, without the toast.
        MyCommentActivity mActivity = (MyCommentActivity) getActivity();
        if (mActivity != null) {
            SolvovexErrorDialog.getInstance().showMessageDialog(mActivity.showMessageDialog(), data);
        }

        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        if (allBeans == null || allBeans.isEmpty()) {
            comment_dealWeithNoData(false);
        }
    }

    @Override
    public void getSysMessageSuccess(List<SysMessageBean> sysMessageBeans, int countAll, int showNum) {
        // Merges the page first, then passes countAll and showNum to the host activity. Any
        // exception from either step is caught and only printed.
        try {
            setNewDate(sysMessageBeans);
            MyCommentActivity mActivity = (MyCommentActivity) getActivity();
            if (mActivity != null) {
                mActivity.setTextViewShow(countAll, showNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNewDate(List<SysMessageBean> beanList) {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // First-page branch. It turns load-more back on, since an earlier error may have
            // disabled it, and clears the old rows. If this page is empty, the counter stays at 1,
            // so the next load-more asks for page 1 again.
            if (page == 1) {
                refreshLayout.setEnableLoadMore(true);
                allBeans.clear();
                if (beanList != null && !beanList.isEmpty()) {
                    page++;
                    allBeans.addAll(beanList);
                }
            } else {
                // Later pages are appended and advance the counter. An empty later page instead
                // marks the list as complete.
                if (beanList != null && !beanList.isEmpty()) {
                    page++;
                    allBeans.addAll(beanList);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }

            }

            // The adapter is built on the first non-empty result. After that, setNewData hands it
            // the same list.
            if (!allBeans.isEmpty()) {
                comment_dealWeithNoData(true);
                if (mAdapter == null) {
                    mAdapter = new BaseQuickAdapter<SysMessageBean, BaseViewHolder>(R.layout.item_sys_message, allBeans) {
                        @Override
                        protected void convert(BaseViewHolder helper, final SysMessageBean item) {
                            LinearLayoutCompat lineLayout = helper.getView(R.id.linear_layout);
                            AppCompatTextView lineView = helper.getView(R.id.tv_line);
                            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_292929, lineView);
                            AppCompatTextView tvTitle = helper.getView(R.id.tv_title);
                            AppCompatTextView tvSubTitle = helper.getView(R.id.tv_sub_title);
                            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvTitle, tvSubTitle);
                            AppCompatTextView tvTime = helper.getView(R.id.tv_time);
                            LinearLayoutCompat lineatCard = helper.getView(R.id.lineat_card);
                            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f3f5f4, R.color.color_1c1c1c, lineatCard);
                            AppCompatImageView imgPic = helper.getView(R.id.img_pic);
                            AppCompatTextView tvContent = helper.getView(R.id.tv_content);

                            // Rows after the first are separated by a visible divider; the first
                            // row has none.
                            if (helper.getAdapterPosition() == 0) {
                                gone(lineView);
                            } else {
                                visible(lineView);
                            }
                            // Title, subtitle, content and url arrive Base64-encoded and are
                            // decoded here. Time and pic are used as they are.
                            String title = Base64Utils.getFromBASE64(item.getTitle());
                            String time = item.getTime();
                            String pic = item.getPic();
                            String subTitle = Base64Utils.getFromBASE64(item.getSubTitle());
                            String content = Base64Utils.getFromBASE64(item.getContent());
                            String url = Base64Utils.getFromBASE64(item.getUrl());

                            tvTitle.setText(title);
                            tvTime.setText(time);
                            // An empty pic hides the image. Otherwise the image loads with a 3dp
                            // corner radius and uses the default book cover as its placeholder.
                            if (TextUtils.isEmpty(pic)) {
                                gone(imgPic);
                            } else {
                                visible(imgPic);
                                GlideUtil.loadRoundImage3(pic, imgPic, (int) (AppUtils.getContext().getResources().getDimension(R.dimen.dp_3)), R.mipmap.default_book_cover);
                            }

                            tvSubTitle.setText(subTitle);
                            tvContent.setText(content);

                            lineLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap does nothing when the decoded url is empty, and only
                                    // shows a toast when offline.
                                    if (TextUtils.isEmpty(url)) {
                                        return;
                                    }
                                    if (!NetworkUtil.isConnect(mContext)) {
                                        ToastUtils.showShort(R.string.confirm_net_link);
                                        return;
                                    }
                                    PushLogicUtils.getInstance().pushBookId(url, mContext, "系统消息");
                                }
                            }));

                        }
                    };
                    recyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.setNewData(allBeans);
                }
            } else {
                comment_dealWeithNoData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true shows the list. Passing false hides the list and shows the placeholder, with a
     * network-error or no-data message and icon chosen by connectivity at the moment of the call.
     * The see-more link is hidden in both placeholder cases.
     */
    public void comment_dealWeithNoData(boolean isShowRecycleView) {
        if (isShowRecycleView) {
            comment_noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {// 没有数据
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {// 判断网络，没有网络
                comment_textHint.setText(R.string.net_error_relink);
                comment_seeMore.setVisibility(View.GONE);
                comment_noDataImg.setImageResource(R.mipmap.neterror_icon);
                comment_noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {// 有网络，没数据
                comment_textHint.setText(R.string.text10954);
                comment_seeMore.setVisibility(View.GONE);
                comment_noDataImg.setImageResource(R.mipmap.comment_no_data);
                comment_noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void nightModeChange() {
        // Switches the root background and the placeholder's rounded background between their day
        // and night resources.
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5_5, comment_noDataLy);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sys_message;
    }
}
