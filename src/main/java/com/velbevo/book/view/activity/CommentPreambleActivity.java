/*
 * Shows a paged list of a book's preamble comments and lets the user add the book to the shelf,
 * start reading, open a commenter's profile or info, and like a comment. getExtrasData must run
 * first, because it takes bookId and authorId from the BookDetailBean extra that initView, the
 * listeners and the queries use. initView binds the adapter to the shared allCommentBeanList and
 * asks the presenter for page 1. The presenter replies through getCommonPreambleSuccess,
 * setOnError or setOnCodeError, which merge the page into the list and switch between the list and
 * the empty-data placeholder. The page field is shared by the refresh and load-more listeners and
 * these callbacks. onResume looks up the book's local bookmark each time and restyles the shelf
 * button to match.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.presenter.CommentPreamblePresenter;
import com.velbevo.book.util.IntoReadActivityManager;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.CommentPreambleAdapter;
import com.velbevo.book.view.iview.ICommentPreambleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ICommentPreambleView so that CommentPreamblePresenter, created in initPresenter, can
 * deliver its results back through the overridden callbacks below.
 */
public class CommentPreambleActivity extends SolvovexBaseActivity<ICommentPreambleView, CommentPreamblePresenter> implements ICommentPreambleView {


    private View nightLinearLayout;//包裹整个页面根布局
    private ImageView headerLeftTv;//返回
    private TextView headerTitleTv;//标题
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button btnScrollToTop;//返回顶部按钮
    private CommentPreambleAdapter mAdapter;
    private BookDetailBean bookDetailBean;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The adapter is built around this same list instance. Page 1 clears and refills it, later
     * pages append to it, and setApplyNumSuccess indexes it by adapter position, so its order must
     * match what the adapter shows.
     */
    final List<CommentBean> allCommentBeanList = new ArrayList<>();
    /**
     * One-based page number for the next request. Refresh resets it to 1, load-more raises it
     * before the request, and the error callbacks lower it again if the failure happened while
     * loading more.
     */
    private int page;
    private String bookId;//书籍id
    private String authorId;
    private LinearLayout linearInsertBook;
    private ImageView imgInsertBook;
    private TextView tvInsertBook;
    private LinearLayout linearReadBook;
    private LinearLayoutCompat linearBottom;
    /**
     * Result of the latest async bookmark lookup: null when the book has no local bookmark. It is
     * passed to insertBookMark when the user adds the book to the shelf.
     */
    private BookMarkModel bookMarkModel;
    /**
     * 布局 空 数据提示
     */
    private LinearLayout comment_noDataLy;
    private ImageView comment_noDataImg;
    private TextView comment_textHint;
    private TextView comment_seeMore;

    /**
     * Reads the current night-mode flag and applies it to the header, the root background and the
     * adapter. The adapter check matters because the adapter only exists once initView has built
     * it.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        if (mAdapter != null) {
            mAdapter.setNightMode(nightMode);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_comment_preamble;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // The starting Intent must carry a serializable BookDetailBean under "bookDetailBean";
        // without it, getId below fails with a NullPointerException.
        bookDetailBean = (BookDetailBean) bundle.getSerializable("bookDetailBean");
        bookId = bookDetailBean.getId();
        authorId = bookDetailBean.getAuthorid();
    }

    @Override
    public void initView() {
        nightLinearLayout = findViewById(R.id.night_linear_layout);
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        headerTitleTv.setText(R.string.text10742);
        btnScrollToTop = findViewById(R.id.btn_scroll_to_top);
        linearInsertBook = findViewById(R.id.linear_insert_book);
        imgInsertBook = findViewById(R.id.img_insert_book);
        tvInsertBook = findViewById(R.id.tv_insert_book);
        linearReadBook = findViewById(R.id.linear_read_book);
        linearBottom = findViewById(R.id.linear_bottom);
        comment_noDataLy = findViewById(R.id.noData_Ly);
        comment_noDataImg = findViewById(R.id.no_data_img);
        comment_textHint = findViewById(R.id.texthint);
        comment_seeMore = findViewById(R.id.seeMore);

        //LinearLayoutManager初始化
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        //CommentPreambleAdapter初始化
        mAdapter = new CommentPreambleAdapter(R.layout.item_comment_preamble, allCommentBeanList, authorId, nightMode);
        recyclerView.setAdapter(mAdapter);
        page = 1;
        initListener();
        // autoRefreshAnimationOnly only plays the refresh animation and does not call onRefresh,
        // so initDate below makes the first request itself. getCommonPreambleSuccess or an error
        // callback ends the animation.
        refreshLayout.autoRefreshAnimationOnly();
        initDate();
        nightModeChange();
    }


    /**
     * Kept in a field so the same listener instance is the one added to the RecyclerView.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    private void initListener() {

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("序言", "返回", "关闭", 200, 1, bookId, "", 0, 0, 0);
                finish();
            }
        }));

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions 0 to 4 hide the back-to-top button and 5 or more show it. For example,
                // with item 7 at the top the button appears. NO_POSITION (-1), returned when
                // nothing is laid out, falls into the hide branch.
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (findFirstVisibleItemPosition <= 4) {
                    //隐藏 回到顶部 按钮
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (findFirstVisibleItemPosition >= 5) {
                    //显示 回到顶部 按钮
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scrollToPosition jumps to the top without animating, and the button is hidden
                // here directly rather than waiting for the scroll listener.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    //隐藏 回到顶部 按钮
                    btnScrollToTop.setVisibility(View.GONE);

                }
                SolvovexBookApplication.getInstance().fluxSolvovex("序言", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When offline, both refresh and load-more are finished so no spinner stays stuck,
                // and page is left unchanged.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("序言", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                // Resetting page to 1 makes getCommonPreambleSuccess replace the list instead of
                // appending to it.
                page = 1;
                initDate();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Returning before page++ means the next load-more attempt asks for the same page
                // again.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils
                            .showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page is raised before the request. If it fails while the layout is still
                // Loading, setOnError or setOnCodeError lowers it back; for example, 2 goes to 3
                // on the attempt and falls back to 2 on the failure.
                page++;
                SolvovexBookApplication.getInstance().fluxSolvovex("序言", "加载", "加载", 100200, 1, "", "", 0, 0, 0);
                initDate();
            }
        });

        linearInsertBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("序言", "加入书架", "加入书架", 400, 1, bookId, "", 0, 0, 0);
                // Inserts using the last looked-up bookmark, then looks it up again so the shelf
                // button shows the new state.
                LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, bookMarkModel);
                selectBookMarkMode();
            }
        }));

        linearReadBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("序言", "立即阅读", "立即阅读", 400, 1, bookId, "", 0, 0, 0);
                //阅读
                IntoReadActivityManager.getInstance(CommentPreambleActivity.this).newStartReadActivity(bookId);
            }
        }));

        //recycleView的子view点击
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Clicks that arrive while the activity is finishing are ignored.
                if (isFinishing()) {
                    return;
                }
                int id = view.getId();
                CommentBean preambleComment = null;
                // A failed lookup or cast leaves preambleComment null, and the click is then
                // dropped below.
                try {
                    preambleComment = (CommentBean) adapter.getItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (preambleComment == null) {
                    return;
                }
                String commentBeanUserId = preambleComment.getUserid();
                //昵称跳转个人主页
                if (id == R.id.tv_nname) {
                    //跳转个人主页
                    PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), commentBeanUserId, "序言");
                } else if (id == R.id.iv_photo) {
                    // The loading dialog started here is dismissed by setCommentUserInfo or by one
                    // of the error callbacks.
                    startLodingDialog();

                    //头像点击事件，发起网络请求，获取用户信息
                    presenter.getCommentUserInfo(commentBeanUserId);
                } else if (id == R.id.tv_applynum) {
                    startLodingDialog();

                    //应答（赞）
                    presenter.setApplyNum(preambleComment, bookId, 17, 4, position);
                }

            }
        });

    }

    /**
     * 请求接口 获取序言
     */
    private void initDate() {
        // Requests the current page. The reply arrives in getCommonPreambleSuccess, setOnError or
        // setOnCodeError.
        presenter.getCommonPreamble(bookId, page);
    }


    @Override
    public CommentPreamblePresenter initPresenter() {
        return new CommentPreamblePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bookmark is looked up again on every resume, so the shelf button reflects changes
        // made while the activity was in the background.
        selectBookMarkMode();
    }

    /**
     * 是否收藏过该书
     */
    public void selectBookMarkMode() {
        try {
            // AsyncUtil runs the Callable's database lookup and passes the result to the first
            // Consumer or a failure to the second. An exception thrown while scheduling is only
            // printed.
            AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {

                @Override
                public BookMarkModel call() throws Exception {
                    return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                }
            }, new Consumer<BookMarkModel>() {
                @Override
                public void accept(BookMarkModel bookMarkModel) throws Exception {
                    CommentPreambleActivity.this.bookMarkModel = bookMarkModel;
                    // A missing bookmark, or one whose getWord() equals "a", counts as not on the
                    // shelf: the add label in the skin color is shown and the view is focusable.
                    // Any other bookmark greys the button out with jrsj_off and makes it
                    // non-focusable.
                    if (CommentPreambleActivity.this.bookMarkModel == null || "a".equals(CommentPreambleActivity.this.bookMarkModel.getWord())) {
                        //书籍不在书架
                        tvInsertBook.setText(R.string.wy_file_add_shelf);
                        NightModeResource.getInstance().setTextColor_skin(nightMode, "color_ff5151", R.color.color_ff5151, tvInsertBook);
                        NightModeResource.getInstance().setBackground_skin(nightMode, "bookdetail_addshelf", R.mipmap.bookdetail_addshelf, imgInsertBook);

                        linearInsertBook.setFocusable(true);
                    } else {
                        //书籍已经在书架
                        tvInsertBook.setText(R.string.wy_file_add_shelfly);
                        imgInsertBook.setBackgroundResource(R.mipmap.jrsj_off);
                        tvInsertBook.setTextColor(getResources().getColor(R.color.color_999999));
                        linearInsertBook.setFocusable(false);
                    }
                }
            }, new Consumer<Throwable>() {
                // If the lookup fails, the button falls back to the same "not on shelf" look as a
                // missing bookmark.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    tvInsertBook.setText(R.string.wy_file_add_shelf);
                    NightModeResource.getInstance().setTextColor_skin(nightMode, "color_ff5151", R.color.color_ff5151, tvInsertBook);
                    NightModeResource.getInstance().setBackground_skin(nightMode, "bookdetail_addshelf", R.mipmap.bookdetail_addshelf, imgInsertBook);
                    linearInsertBook.setFocusable(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void getCommonPreambleSuccess(CommentTotalBean commentTotalBean, String flag) {
        //当前页面关闭后，防止崩溃
        if (isFinishing()) {
            return;
        }
        // Ends the refresh animation and turns load-more on after every successful reply,
        // including the very first one.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        //下拉刷新
        if (page == 1) {
            allCommentBeanList.clear();
            allCommentBeanList.addAll(commentTotalBean.getComments());
        } else {
            if (commentTotalBean.getComments().size() > 0) {
                allCommentBeanList.addAll(commentTotalBean.getComments());
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // setNewData receives the same list instance the adapter already holds. A non-empty list
        // shows the list and the bottom bar; an empty one shows the placeholder.
        if (!allCommentBeanList.isEmpty()) {
            comment_dealWeithNoData(true);
            mAdapter.setNewData(allCommentBeanList);
        } else {
            //如果没 评论 显示空数据提示页面
            comment_dealWeithNoData(false);
        }
        stopLodingDialog();
    }

    /**
     * 查看用户信息接口
     */

    @Override
    public void setCommentUserInfo(CommentUserInfoBean commentUserInfoBean) {
        //当前页面关闭后，防止崩溃
        if (isFinishing()) {
            return;
        }
        if (commentUserInfoBean != null) {

            CommentUserInfoUtils.getInstance().showDialog(this, commentUserInfoBean);
        }
        stopLodingDialog();
    }

    /**
     * 应答（赞）
     */
    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> baseResponse, int method, int position) {
        //当前页面关闭后，防止崩溃
        if (isFinishing()) {
            return;
        }
        // The counts change only when the returned state is "0". The Base64-decoded message is
        // shown as a toast in every case, even when nothing changed.
        ApplyBean applyBean = baseResponse.getData();
        //0 代表 赞 成功
        if (applyBean != null && "0".equals(applyBean.getState())) {
            // The position captured at click time indexes allCommentBeanList directly, so the list
            // must not have been replaced since the request.
            CommentBean commentBean = allCommentBeanList.get(position);
            if (method == 4) {
                String applyNum = commentBean.getApply_num();
                // apply_num is kept as a string. StringUtils.stringToInt parses it, 1 is added,
                // and the sum is turned back into a string; for example, "12" becomes "13".
                applyNum = StringUtils.stringToInt(applyNum) + 1 + "";
                commentBean.setApply_num(applyNum);
                commentBean.setHv_apply(1);
            } else if (method == 6) {
                // Method 6 increments the integer oppose count and marks the comment as opposed.
                commentBean.setOppose_num(commentBean.getOppose_num() + 1);
                commentBean.setHv_oppose(1);
            }
            // Only the changed row is rebound, not the whole list.
            mAdapter.notifyItemChanged(position);
        }
        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        stopLodingDialog();
    }

    @Override
    public void setOnError(int code, String msg) {
        // The base handling runs first, then the rest is skipped once the activity is finishing.
        super.setOnError(code, msg);
        //当前页面关闭后，防止崩溃
        if (isFinishing()) {
            return;
        }
        ToastUtils.showShort(msg);
        stopLodingDialog();
        refreshLayout.finishRefresh();
        // The state is checked before finishLoadMore below, because that call takes the layout out
        // of Loading. Only a failed load-more rolls page back; a failed refresh keeps page at 1.
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        //如果没 评论 显示空数据提示页面
        if (allCommentBeanList == null || allCommentBeanList.isEmpty()) {
            comment_dealWeithNoData(false);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // Same recovery as setOnError, except that no toast is shown here; any message is left to
        // the base handling.
        super.setOnCodeError(baseResponse);
        //当前页面关闭后，防止崩溃
        if (isFinishing()) {
            return;
        }
        stopLodingDialog();
        refreshLayout.finishRefresh();
        // Same rollback rule as setOnError: a failure during load-more undoes the page++ done in
        // onLoadMore.
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);

        //如果没 评论 显示空数据提示页面
        if (allCommentBeanList == null || allCommentBeanList.isEmpty()) {
            comment_dealWeithNoData(false);
        }
    }

    /**
     * 处理空数据时页面的展示
     */
    public void comment_dealWeithNoData(boolean bool) {
        if (bool) {
            comment_noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            visible(linearBottom);
        } else {
            //是否为无网状态
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                //隐藏加入书架、立即阅读
                comment_textHint.setText(R.string.net_error_relink);
                comment_seeMore.setVisibility(View.GONE);
                comment_noDataImg.setImageResource(R.mipmap.neterror_icon);
                comment_noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                gone(linearBottom);
            } else {
                //隐藏加入书架、立即阅读
                comment_textHint.setText(R.string.text10265);
                comment_seeMore.setVisibility(View.GONE);
                comment_noDataImg.setImageResource(R.mipmap.comment_no_data);
                comment_noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                gone(linearBottom);

            }
        }
    }

}
