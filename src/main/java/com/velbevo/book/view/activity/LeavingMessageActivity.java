/*
 * Shows one book's message comments as a paged, pull-to-refresh list and lets the user like or
 * oppose an entry, open its details or the linked book, and post a new message. getExtrasData
 * reads the book id, info type and push ids from the launch intent, and initView asks the
 * presenter for page 1. Results come back through the ICommentView callbacks below:
 * setCommentData, setOnError, setOnCodeError, setApplyNumSuccess and setCommentUserInfo. The page
 * counter and loadingMore flag are shared between the load-more listener and those callbacks. A
 * load-more request advances page first, and the error callbacks undo that. allCommentBeanList
 * collects every loaded page, and the vote callback indexes it by adapter position.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.presenter.CommentMorePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.CommentAdapter;
import com.velbevo.book.view.iview.ICommentView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LeavingMessageActivity extends SolvovexBaseActivity<ICommentView, CommentMorePresenter> implements ICommentView {
    @BindView(R.id.state_bar)
    LinearLayout stateBar;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView rlRecylerview;
    @BindView(R.id.iv_discuss)
    ImageView ivDiscuss;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.btn_scroll_to_top)
    ImageView btnScrollToTop;

    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    /**
     * page is the 1-based number of the page last requested. requestWithCode (99) is the request
     * code sendDiscuss passes to startActivityForResult.
     */
    int page, requestWithCode = 99;
    /**
     * True only while a page greater than 1 is in flight; the error callbacks read it to decide
     * whether page must be stepped back.
     */
    private boolean loadingMore;
    private CommentAdapter commentAdapter;
    /**
     * Cleared and refilled on a page-1 result and appended to on later pages, so its indexes line
     * up with the rows the adapter shows.
     */
    List<CommentBean> allCommentBeanList = new ArrayList<>();
    /**
     * Taken from the page-1 response, so it stays null until the first page has loaded; vote
     * clicks overwrite its id before passing it to the presenter.
     */
    private BookBean bookBean;
    private String bookId, preTitle;
    /**
     * Numeric form of bookId; left at 0 when bookId is null or empty.
     */
    private int umId;
    /**
     * Filled from the pcommentId, preplyId and preplysId extras and sent unchanged with every page
     * request.
     */
    private String pushCommentId, pushReplyId, pushReplysId;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;

    private boolean isShowBottom = true;
    int infotype;
    /**
     * Never changed in this class, so every request sends comment type 0.
     */
    int commentType = 0;
    CommentTotalBean commentTotalBean;
    /**
     * Row index of the comment whose like or oppose request is pending; setApplyNumSuccess updates
     * that entry and redraws that row.
     */
    int mPosition = 0;
    boolean iv_blur_image_Tag = false;
    /**
     * Resolved once per instance from the application context when the activity object is created.
     */
    private String noDateText = AppUtils.getContext().getString(R.string.text1928);

    /**
     * Builds the id by string concatenation, e.g. umId 123 gives "123"; an empty bookId leaves
     * umId at 0, so this returns "0".
     */
    public String getUmId() {
        return umId + "";
    }


    /**
     * Starts the screen from an existing Activity with no extra flags. preTitle reaches the
     * presenter through getExtrasData and initPresenter. Any exception from startActivity is
     * printed and swallowed, so the caller gets no error.
     */
    public static void startLeavingMessageActivity(Activity context, String bookId, int infoType, String preTitle, boolean isShowBottom) {
        try {
            Intent intent = new Intent(context, LeavingMessageActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("infotype", infoType);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("isShowBottom", isShowBottom);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK because the caller may pass a non-Activity context, which cannot
     * start an activity without that flag. No preTitle or isShowBottom extra is set here, so
     * getExtrasData falls back to null and true.
     */
    public static void start(Context context, String bookId, int infoType, String commentId, String replyId, String replysId, String pcommentId, String preplyId, String preplysId) {
        try {

            Intent intent = new Intent(context, LeavingMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookId", bookId);
            intent.putExtra("infotype", infoType);
            intent.putExtra("commentId", commentId);
            intent.putExtra("replyId", replyId);
            intent.putExtra("replysId", replysId);
            intent.putExtra("pcommentId", pcommentId);
            intent.putExtra("preplyId", preplyId);
            intent.putExtra("preplysId", preplysId);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing extras fall back to defaults: infotype 3, isShowBottom true, and null for the string
     * ids.
     */
    @Override
    public void getExtrasData(Bundle extras) {
        bookId = extras.getString("bookId");
        if (!TextUtils.isEmpty(bookId)) {
            umId = StringUtils.string2int(bookId);
        }
        infotype = extras.getInt("infotype", 3);
        preTitle = extras.getString("preTitle");
        isShowBottom = extras.getBoolean("isShowBottom", true);
        pushCommentId = extras.getString("pcommentId");
        pushReplyId = extras.getString("preplyId");
        pushReplysId = extras.getString("preplysId");
    }

    /**
     * The presenter gets the preTitle read from the extras, which is null when the screen was
     * opened through start().
     */
    @Override
    public CommentMorePresenter initPresenter() {
        return new CommentMorePresenter(preTitle);
    }

    /**
     * Without a network this attaches the listeners and returns before the first request, so a
     * refresh can load the list later.
     */
    @Override
    public void initView() {
        SolvovexBookApplication.getInstance().addLeavingMessageActivity(this);
        headerTitleTv.setText(getString(R.string.text1812));
        // Asks the layout manager for 300 extra pixels of layout space, so rows just outside the
        // screen are laid out before they scroll into view.
        linearLayoutManager = new WrapContentLinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        rlRecylerview.setHasFixedSize(true);
        rlRecylerview.setLayoutManager(linearLayoutManager);

        // The adapter must exist before initOnClickListenter runs, because that method attaches
        // its head and item listeners to it.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(mContext, 0, "",  "", "\u7559\u8a00\u5217\u8868", "\u7559\u8a00", 200, 1);
            rlRecylerview.setAdapter(commentAdapter);
        }
        // This early return skips startLodingDialog and the night-mode title styling as well as
        // the first request.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            initListenter();
            initOnClickListenter();
            return;
        }
        // The dialog is closed again by setCommentData, setOnError or setOnCodeError, whichever
        // answers the request.
        startLodingDialog();
        if (allCommentBeanList != null || !allCommentBeanList.isEmpty()) {
            allCommentBeanList.clear();
        }
        initData();
        initListenter();
        initOnClickListenter();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);

    }

    /**
     * Resets to page 1 and clears loadingMore, so a pull-to-refresh after several pages restarts
     * from the first page and setCommentData replaces the list instead of appending to it.
     */
    public void initData() {
        page = 1;
        loadingMore = false;
        presenter.getComment(bookId, "", page + "", commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
    }

    private void initOnClickListenter() {

        // The scroll-to-top button is shown once the first visible row is at position 5 or later
        // and hidden at 4 or earlier. It is checked only when the scroll state changes, e.g. when
        // a fling settles with row 7 on top.
        onScrollListener = new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    totalDy -= dy;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
        };
        rlRecylerview.addOnScrollListener(onScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_blur_image_Tag = true;
                // scrollToPosition jumps straight to the top, so the button is hidden here
                // directly instead of waiting for the scroll listener.
                rlRecylerview.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Offline, both finish calls are made so that whichever indicator, refresh or
                // load-more, is running stops spinning.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page is advanced before the request is sent. setOnError and setOnCodeError
                // put it back when this request fails.
                page = page + 1;
                // Marks the request as a load-more, so setOnError and setOnCodeError know to step
                // page back.
                loadingMore = true;
                presenter.getComment(bookId, "", page + "", commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
            }
        });
        commentAdapter.setOnHeadClickListener(new CommentAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(CommentBean bean) {
                // The presenter answers through setCommentUserInfo, which opens a user dialog only
                // for a non-null result.
                presenter.getCommentUserInfo(bean.getUserid());
            }
        });
        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommentBean bean, int position, String novelId, int positionHead) {
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    if (position == 0) {
                        mPosition = positionHead;
                        // bookBean comes from the page-1 response and is null until that response
                        // has arrived.
                        bookBean.setId(umId + "");
                        presenter.setApplyNum(bean, bookBean, infotype, 4);
                    } else if (position == 1) {
                        String commentId = bean.getCommentid();
                        String orderby = bean.getOrderby();
                        String replyId = bean.getReplyid();
                        String replysId = bean.getReplysid();
                        CommentDetailActivity.startCommentDetailActivity(mContext, umId + "", mContext.getResources().getString(R.string.text10271), orderby, commentId, replyId, replysId, 13, 0, null, getString(R.string.text1812), bean.getReply_num(), "");
                    } else if (position == 2) {
                        BookDetailActivity.startBookDetailActivity(mContext, novelId, 0, getString(R.string.text1812));
                    } else if (position == 3) {
                        mPosition = positionHead;
                        bookBean.setId(umId + "");
                        presenter.setApplyNum(bean, bookBean, infotype, 6);//6.反对
                    }

            }
        });
    }

    private void initListenter() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        noDataLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }));
        ivDiscuss.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDiscuss();
            }
        }));
    }

    /**
     * An empty user name sends the user to SplashLoginActivity instead. Otherwise the reply editor
     * opens with empty commentId and orderBy and replyType 0, for a new top-level message on this
     * book, using request code 99.
     */
    private void sendDiscuss() {
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
        } else {
            Intent intent = new Intent(this, CommentIvaluateReplyActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("title", getString(R.string.send_ly));
            intent.putExtra("orderBy", "");
            intent.putExtra("commentId", "");
            intent.putExtra("infotype", infotype);
            intent.putExtra("replyType", 0);
            intent.putExtra("preTitle", getString(R.string.text10257));
            startActivityForResult(intent, requestWithCode);
        }
    }

    /**
     * ICommentView requires these callbacks; this screen does nothing with book content,
     * collections, chapters, novel info or buy nodes.
     */
    @Override
    public void getBookContentSuccess(ResponseMessageDto dto) {

    }

    @Override
    public void AddCollectSuccess() {

    }

    @Override
    public void getBookChapterSuccess(BookChapterBean bookChapterBean) {

    }

    @Override
    public void setLinstenNover(NovelInfoBean novelInfoBean) {

    }

    /**
     * On page 1 the response replaces the list and supplies bookBean. On later pages, rows are
     * appended. An empty later page marks the end of the data and returns early, leaving the
     * adapter as it was. E.g. three pages of 20 leave 60 rows, and the adapter is given a count of
     * 60.
     */
    @Override
    public void setCommentData(CommentTotalBean commentTotalBean) {
        stopLodingDialog();
        loadingMore = false;
        if (page == 1) {//刷新
            this.commentTotalBean = commentTotalBean;
            bookBean = commentTotalBean.getBook();
            List<CommentBean> comments = commentTotalBean.getComments();
            if (allCommentBeanList == null) {
                allCommentBeanList = new ArrayList<>();
            }
            if (comments != null && !comments.isEmpty()) {
                allCommentBeanList.clear();
                allCommentBeanList.addAll(comments);
                refreshLayout.finishRefresh();
                // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData, so a refresh
                // lets paging start again.
                refreshLayout.resetNoMoreData();
            } else {
                dealWeithNoData(false);
                allCommentBeanList.clear();
                refreshLayout.finishRefresh();
            }
        } else {//加载
            if (commentTotalBean != null && commentTotalBean.getComments() != null && commentTotalBean.getComments().size() > 0) {
                allCommentBeanList.addAll(commentTotalBean.getComments());
                refreshLayout.finishLoadMore();
            } else {
                // Until the next non-empty page-1 result calls resetNoMoreData, the footer shows
                // that no more data is left and load-more stays off.
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }

        }
        if (allCommentBeanList != null && allCommentBeanList.size() > 0) {
            // The parameter shadows the field here, so on later pages it is the latest response
            // that receives the merged list and is handed to the adapter with the full row count.
            commentTotalBean.setComments(allCommentBeanList);
            commentAdapter.setCommentTotalBean(commentTotalBean, allCommentBeanList.size());
            dealWeithNoData(true);
        } else if (page == 1) {
            dealWeithNoData(false);
        }
    }

    /**
     * Only a failed load-more steps page back: a failed request for page 3 sets page to 2, so the
     * next load-more asks for page 3 again. A failed refresh leaves page at 1. The no-data view
     * appears only when nothing has loaded yet, so rows already shown stay visible.
     */
    @Override
    public void setOnError(int errorCode, String errorMsg) {
        ToastUtils.showShort(errorMsg);
        if (loadingMore) {
            loadingMore = false;
            page = page - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stopLodingDialog();
        if (allCommentBeanList == null || allCommentBeanList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse errorBaseResponse) {
        // Applies the same page rollback and indicator cleanup as setOnError, but shows no toast
        // of its own here.
        super.setOnCodeError(errorBaseResponse);
        if (loadingMore) {
            loadingMore = false;
            page = page - 1;
        }
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allCommentBeanList == null || allCommentBeanList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setBuyNode(String msg, int code, NovelInfoBean.VolsBean.ChaptersBean clickBean, BookMarkModel bookMarkModel) {

    }

    /**
     * A data state of "0" counts as success and bumps the counters of the row at mPosition, then
     * redraws only that row. The response message is shown as a toast in every case, after passing
     * through Base64Utils.getFromBASE64.
     */
    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> baseResponse, int state) {
        ApplyBean applyBean = baseResponse.getData();
        if (applyBean != null) {
            String applyState = applyBean.getState();
            if ("0".equals(applyState)) {
                CommentBean commentBean = allCommentBeanList.get(mPosition);
                if (state == 4) {
                    // apply_num is held as a string, so it is parsed, incremented and turned back
                    // into text, e.g. "12" becomes "13"; oppose_num is already an int.
                    commentBean.setApply_num(StringUtils.stringToInt(commentBean.getApply_num()) + 1 + "");
                    commentBean.setHv_apply(1);
                } else if (state == 6) {
                    commentBean.setOppose_num(commentBean.getOppose_num() + 1);
                    commentBean.setHv_oppose(1);
                }
                commentAdapter.notifyItemChanged(mPosition);
            }
        }
        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        stopLodingDialog();
    }

    @Override
    public void setCommentUserInfo(CommentUserInfoBean commentUserInfoBean) {
        if (commentUserInfoBean != null) {
            CommentUserInfoUtils.getInstance().showDialog(this, commentUserInfoBean);
        }
    }

    /**
     * true shows the list and hides the empty panel. false shows the empty panel in one of two
     * forms: offline (network error text and icon) or connected with no comments (the no-data text
     * and comment icon). The connected form also passes the discuss icon and tv_discuss to gone.
     * seeMore is hidden after either form, although its click listener is still set.
     */
    public void dealWeithNoData(boolean hasData) {
        if (hasData) {
            noDataLy.setVisibility(View.GONE);
            rlRecylerview.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                rlRecylerview.setVisibility(View.GONE);
            } else {
                textHint.setText(noDateText);
                seeMore.setText(R.string.get_data_error);
                noDataImg.setImageResource(R.mipmap.comment_no_data);
                noDataLy.setVisibility(View.VISIBLE);
                rlRecylerview.setVisibility(View.GONE);
                gone(ivDiscuss, findViewById(R.id.tv_discuss));
            }
        }
        seeMore.setVisibility(View.GONE);
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    // autoRefresh fires the refresh listener set in initOnClickListenter, which
                    // reloads page 1 through initData; the short rebound duration makes the header
                    // animation brief.
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }

            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made with the application instance in initView, before the base
        // class tears down.
        SolvovexBookApplication.getInstance().removeLeavingMessageActivity(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_leaving_message;
    }

    @Override
    protected void nightModeChange() {
        // Reads the night-mode setting again, then restyles the title bar and the root layout's
        // background to match it.
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, relativeLayout);
    }
}
