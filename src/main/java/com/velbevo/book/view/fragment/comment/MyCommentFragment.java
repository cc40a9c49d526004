/*
 * Shows the signed-in user's comment replies as a paged RecyclerView with pull-to-refresh and
 * load-more, plus an empty or offline placeholder. fetchData builds the list and adapter, wires
 * the listeners, and asks the presenter for page 1. Results arrive through the IMyCommentView
 * callbacks overridden below, which fill commentBeans, push it to the adapter, and close the
 * loading dialog and refresh indicators. The page field is shared between each request and its
 * callback, so a response is merged by the page value current when it arrives. Adapter clicks open
 * profile, book, album or reply-detail screens, or send approve/oppose requests.
 */
package com.velbevo.book.view.fragment.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentMine;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.MyCommentPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.MyCommentActivity;
import com.velbevo.book.view.activity.MyCommentDetailActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.MyCommentAdapter;
import com.velbevo.book.view.iview.IMyCommentView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCommentFragment extends SolvovexBaseViewPagerFragment<IMyCommentView, MyCommentPresenter> implements IMyCommentView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noData_Ly)
    LinearLayout comment_noDataLy;//没有数据时的ui
    @BindView(R.id.no_data_img)
    ImageView comment_noDataImg;//无数据时的图标
    @BindView(R.id.texthint)
    TextView comment_textHint;
    @BindView(R.id.seeMore)
    TextView comment_seeMore;//加载更多
    @BindView(R.id.tv_newpursue)
    TextView tv_newpursue;
    @BindView(R.id.tv_pursue)
    TextView tv_pursue;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    private MyCommentAdapter myCommentAdapter;
    /**
     * Item of the last approve/oppose click. setApplyNumSuccess looks up its index when the
     * response arrives and updates the item there.
     */
    private CommentBean mApplyBean;

    private List<CommentBean> commentBeans = new ArrayList<>();
    /**
     * Request code passed to startNewActivityForResult when MyCommentDetailActivity is opened from
     * a list item.
     */
    private final int requestWithCode = 99;
    /**
     * 1-based page number: reset to 1 by initData, advanced before each load-more, and read by
     * setCommentTotalBean to choose between replacing and appending.
     */
    private int page = 1;

    @Override
    protected MyCommentPresenter initPresenter() {
        return new MyCommentPresenter();
    }

    /**
     * The order matters: the adapter must exist before initListener, which registers click
     * listeners on it, and initData starts the first request only after the adapter is attached.
     */
    @Override
    public void fetchData() {
        if (commentBeans == null) {
            commentBeans = new ArrayList<>();
        }
        recyclerView.setNestedScrollingEnabled(false);
        // The override returns 300 pixels of extra layout space, so rows just beyond the visible
        // area are laid out ahead of scrolling.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over the same commentBeans list that initData clears and the
        // callbacks fill.
        myCommentAdapter = new MyCommentAdapter(commentBeans, mActivity, "通知", "我的书评");
        recyclerView.setAdapter(myCommentAdapter);
        initData();
        initListener();
    }

    /**
     * Clears the list before the response arrives, so a pull-to-refresh discards the loaded items
     * and restarts from page 1.
     */
    private void initData() {
        page = 1;
        commentBeans.clear();
        startLodingDialog();
        presenter.getReplyData(page);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // When offline, both indicators are stopped so the spinner does not hang, and the
                // page number is left untouched.
                if (!NetworkUtil.isConnect(mActivity)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("通知", "评论消息", "刷新", 100100, 1, "", "", 0, 0, 0);
                initData();
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (!NetworkUtil.isConnect(mActivity)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishLoadMore();
                    return;
                }

                // The page is advanced before the request, so setCommentTotalBean sees page > 1
                // and appends; after page 1, the first load-more asks for page 2.
                page++;
                SolvovexBookApplication.getInstance().fluxSolvovex("通知", "评论消息", "加载", 100200, page, "", "", 0, 0, 0);
                startLodingDialog();
                presenter.getReplyData(page);
            }
        });

        myCommentAdapter.setOnHeadClickListener(new MyCommentAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(CommentBean commentBean) {
                if (!NetworkUtil.isConnect(mActivity)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The profile comes back through setCommentUserInfo, which shows it in a dialog.
                presenter.getCommentUserInfo(commentBean.getUserid());
            }
        });


        myCommentAdapter.setOnNameClickListener(new MyCommentAdapter.OnNameClickListener() {
            @Override
            public void onNameClick(CommentBean commentBean) {
                if (!NetworkUtil.isConnect(mActivity)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Type 13 opens the commenter's home page, except when AppUtils.isEnglish is true,
                // where the click does nothing. Type 3 opens book detail for objectSN. Any other
                // value opens album detail.
                int objectType = StringUtils.string2int(commentBean.getObjectType());
                if (objectType == 13) {
                    if(AppUtils.isEnglish()){
                        return;
                    }
                    PersonHomePageAcivity.startPersonHomePageAcivity(mActivity, commentBean.getUserid(), "通知");
                } else if (objectType == 3) {
                    BookDetailActivity.startBookDetailActivity(mActivity, commentBean.getObjectSN(), 0, AppUtils.getContext().getString(R.string.text1918));
                } else {
                    AlbumDetailActivity.startAlbumDetailActivity(mActivity, commentBean.getObjectSN(), 0, "", "", AppUtils.getContext().getString(R.string.text1918));

                }
            }
        });
        //赞抑请求
        myCommentAdapter.setOnApplyClickListener(new MyCommentAdapter.OnApplyClickListener() {
            @Override
            public void onApplyClick(CommentBean commentBean, int position, int applyType) {
                // With no stored user name, the login screen opens instead. Otherwise the item is
                // remembered in mApplyBean so setApplyNumSuccess can find it again when the
                // response arrives. This listener does not check the network.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    mApplyBean = commentBean;
                    presenter.setApplyNum(commentBean, applyType);
                }
            }
        });

        myCommentAdapter.setOnLinClickListener(new MyCommentAdapter.OnLinClickListener() {
            @Override
            public void OnLinClick(CommentBean commentBean) {
                if (!NetworkUtil.isConnect(mActivity)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                int objectType = StringUtils.string2int(commentBean.getObjectType());
                Bundle bundle = new Bundle();
                bundle.putString("bookId", commentBean.getObjectSN());
                // The object name is Base64-decoded and a string resource is appended to form the
                // detail screen's title.
                String bookName = Base64Utils.getFromBASE64(commentBean.getObjectName());
                bundle.putString("title", bookName + mActivity.getResources().getString(R.string.text10271));
                bundle.putString("orderBy", commentBean.getOrderby());
                bundle.putString("commentId", commentBean.getCommentid());
                //将replyid设置为0
                bundle.putString("replyId", "0");
                bundle.putString("replysId", commentBean.getReplysid());
                bundle.putInt("infotype", objectType);
                bundle.putInt("chapterId", 0);
                bundle.putString("chapterName", null);
                bundle.putString("preTitle", AppUtils.getContext().getString(R.string.text1918));
                bundle.putString("replyIds", commentBean.getReplyid());
                // mouDianPage stays 1 when the string is null or not a number, because
                // Integer.valueOf throws NumberFormatException, which is caught here.
                String mouDianPageStr = commentBean.getMouDianPage();
                int mouDianPage = 1;
                try {
                    mouDianPage = Integer.valueOf(mouDianPageStr);
                } catch (Exception E) {

                }
                bundle.putInt("mouDianPage", mouDianPage);

                startNewActivityForResult(MyCommentDetailActivity.class, requestWithCode, bundle);
            }
        });

    }

    @Override
    public void setCommentTotalBean(CommentMine commentMine) {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        if (commentBeans == null) {
            commentBeans = new ArrayList<>();
        }
        if (page == 1) {
            commentBeans.clear();
            // clear() empties the list the adapter was built with, and the field then refers to
            // the response list, which reaches the adapter through setCommentBean below.
            commentBeans = commentMine.getCommentInfos();
        } else {
            // An empty later page marks the end: finishLoadMoreWithNoMoreData stops further
            // load-more. The page-1 branch never calls finishLoadMore.
            if (commentMine.getCommentInfos().size() > 0) {
                commentBeans.addAll(commentMine.getCommentInfos());
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        String pursueReplys = commentMine.getPursueReplys();
        String pursueReplys4Now = commentMine.getPursueReplys4Now();

        // Neither count view is hidden when its value is empty, so text and visibility from an
        // earlier response remain.
        if (!StringUtils.isEmpty(pursueReplys)) {
            tv_pursue.setVisibility(View.VISIBLE);
            tv_pursue.setText(String.format(AppUtils.getContext().getString(R.string.text1919), pursueReplys));
        }

        // For example, a pursueReplys4Now of "3" fills text1920 with 3 and shows it in
        // tv_newpursue.
        if (!StringUtils.isEmpty(pursueReplys4Now) && !"0".equals(pursueReplys4Now)) {
            tv_newpursue.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(String.format(getString(R.string.text1920), pursueReplys4Now));
            // The span covers indexes 0 to 1, so only the first character of the formatted text
            // turns grey.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_newpursue.setText(spannableString);
        }
        // A new-count of "0" hides tv_newpursue and rewrites tv_pursue with text1921, overriding
        // the text1919 set above.
        if ("0".equals(pursueReplys4Now)) {
            tv_newpursue.setVisibility(View.GONE);
            tv_pursue.setVisibility(View.VISIBLE);
            tv_pursue.setText(String.format(getString(R.string.text1921), pursueReplys));
        }

        // An empty list switches to the placeholder, and the adapter is not updated.
        if (!commentBeans.isEmpty()) {
            comment_dealWeithNoData(true);
            myCommentAdapter.setCommentBean(commentBeans);
        } else {
            comment_dealWeithNoData(false);
        }
        stopLodingDialog();
    }

    @Override
    public void setCommentUserInfo(CommentUserInfoBean bean) {
        // A null bean only closes the loading dialog.
        if (bean != null) {
            CommentUserInfoUtils.getInstance().showDialog(mActivity, bean);
        }
        stopLodingDialog();
    }

    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> baseResponse, int itemViewType) {
        ApplyBean applyBean = baseResponse.getData();
        int position = commentBeans.indexOf(mApplyBean);
        if (applyBean == null || !"0".equals(applyBean.getState())) {
        } else if (position >= 0) {
            CommentBean bean = commentBeans.get(position);
            if (itemViewType == 4) {
                // apply_num is held as a string, so it is parsed, incremented and turned back into
                // text; "12" becomes "13". oppose_num is numeric and incremented directly.
                bean.setApply_num("" + (StringUtils.stringToInt(bean.getApply_num()) + 1));
                bean.setHv_apply(1);
            } else if (itemViewType == 6) {
                bean.setOppose_num(bean.getOppose_num() + 1);
                bean.setHv_oppose(1);
            }
            myCommentAdapter.setcommentBeanList(commentBeans);
            myCommentAdapter.notifyItemChanged(position);

        }
        // The server message is Base64-decoded before it is shown.
        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        stopLodingDialog();
    }

    @Override
    public void setOnError(int code, String msg) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        ToastUtils.showShort(msg);
        if (commentBeans == null || commentBeans.isEmpty()) {
            comment_dealWeithNoData(false);
        }

    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // getActivity() is null once the fragment is detached, which skips the dialog. The cast
        // expects the host to be MyCommentActivity.
        MyCommentActivity activity = (MyCommentActivity) getActivity();
        if (activity != null) {
            SolvovexErrorDialog.getInstance().showMessageDialog(activity.showMessageDialog(), (BaseResponse) baseResponse);
        }
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        if (commentBeans == null || commentBeans.isEmpty()) {
            comment_dealWeithNoData(false);
        }
    }

    /**
     * true shows the list. false chooses between the offline placeholder and the no-comments
     * placeholder by checking connectivity at the time of the call.
     */
    public void comment_dealWeithNoData(boolean haveData) {
        if (haveData) {
            comment_noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            comment_textHint.setText(R.string.net_error_relink);
            comment_seeMore.setVisibility(View.GONE);
            comment_noDataImg.setImageResource(R.mipmap.neterror_icon);
            comment_noDataLy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            comment_textHint.setText(R.string.text10286);
            comment_seeMore.setVisibility(View.GONE);
            comment_noDataImg.setImageResource(R.mipmap.comment_no_data);
            comment_noDataLy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    //白天黑夜模式
    @Override
    protected void nightModeChange() {
        // The night flag is read again from ReadSettingManager each time. Each call below picks
        // the first resource in day mode and the second in night mode.
        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5_5, comment_noDataLy);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f3f5f5, R.color.color_0e0e0e, llHead);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tvHeadTitle);
        // This may run before fetchData has created the adapter, hence the null check.
        if (myCommentAdapter != null) {
            myCommentAdapter.notifyDataSetChanged_sub();
        }
    }


    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_comment;
    }

    @Override
    protected void onVisible() {

    }


}
