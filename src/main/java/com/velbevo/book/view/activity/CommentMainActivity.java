/*
 * Shows the comments for a book or audio album, with a header, paging, four filters and a bottom
 * bar for reading, downloading, listening, collecting and posting. The first page is requested
 * when the view is built, and each later page comes in through `setCommentData`. A failed
 * load-more rolls `page` back through `restoreLoadMorePage`. The first page also supplies
 * `bookBean`, which most bottom-bar actions need before they do anything. Reading goes from
 * `getBookChapterList` to `getBookChapterSuccess` to `getBookContentSuccess`. Listening goes from
 * `getAlbumChapterList` to `setLinstenNover` to `setBuyNode`. Presenter results come back through
 * the `ICommentView` callbacks implemented here.
 */
package com.velbevo.book.view.activity;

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
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.SolvovexUiDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.AddCollectEvent;
import com.velbevo.book.presenter.CommentMorePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.SendCommentView;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.CommentMoreAdapter;
import com.velbevo.book.view.iview.ICommentView;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.widget.adapterview.CommentMoreFootView;
import com.velbevo.book.widget.adapterview.CommentMoreHeadView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 评论主页面
public class CommentMainActivity extends SolvovexBaseActivity<ICommentView, CommentMorePresenter> implements ICommentView {
    @BindView(R.id.header_left_tv)
    ImageView header_left_tv;
    @BindView(R.id.iv_discuss)
    ImageView ivDiscuss;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.iv_blur_image)
    ImageView ivBlurImage;
    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shown only when `infotype` is 3, together with the read button; any other type shows the
     * listen and collect buttons instead.
     */
    @BindView(R.id.linear_down)
    LinearLayout linearDown;
    @BindView(R.id.linear_read)
    LinearLayout linearRead;
    @BindView(R.id.linear_insert)
    LinearLayout linearInsert;
    @BindView(R.id.linear_add_collect)
    LinearLayout linearAddCollect;
    @BindView(R.id.linear_added_collect)
    LinearLayout linearAddedCollect;
    @BindView(R.id.linear_linsten)
    LinearLayout linearLinsten;
    @BindView(R.id.recyclerView)
    RecyclerView rlRecylerview;
    /**
     * Shown by the scroll listener once the first visible adapter position reaches 5, and hidden
     * again at 4 or less or after it is tapped.
     */
    @BindView(R.id.btn_scroll_to_top)
    ImageView btnScrollToTop;
    @BindView(R.id.ll_bookdetail_bottom)
    LinearLayout ll_bookdetail_bottom;
    @BindView(R.id.floatview_ly)
    LinearLayout floatViewLy;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.state_bar)
    LinearLayout stateBar;
    @BindView(R.id.relative_comment)
    RelativeLayout relativeComment;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_linsten)
    TextView tvLinsten;
    /**
     * Built once in `initView`. Click positions it reports include its header views, so handlers
     * subtract `getHeaderLayoutCount()` before indexing `getData()`.
     */
    CommentMoreAdapter commentMoreAdapter;
    /**
     * Created only when the app language is not English and stays null otherwise, so every use of
     * it is guarded by the same `AppUtils.isEnglish()` check.
     */
    CommentMoreHeadView commentMoreHeadView;
    /**
     * Created lazily the first time a first page comes back empty, then reused for later empty
     * results.
     */
    CommentMoreFootView commentMoreFootView;
    /**
     * Taken from the extras; when that extra is empty the comment id extra is used in its place,
     * so push launches without a book id still have an id to query.
     */
    private String bookId;
    /**
     * Set only when the extra book id was non-empty. It is the id passed to the comment detail
     * screen when `infotype` is 13.
     */
    private String umId;
    /**
     * Defaults to 3 when the extra is missing. Value 3 selects the reading bar and any other value
     * the listening bar; 1, 7 and 13 are also checked by individual actions.
     */
    int infotype;
    /**
     * One-based page number sent to the presenter as a string. `initData` and the filter switch
     * reset it to 1, load-more increments it, and `restoreLoadMorePage` steps it back after a
     * failed load-more.
     */
    int page;
    /**
     * Set only by the load-more handler and cleared on any response or error, so a failure rolls
     * back `page` only when a load-more caused it.
     */
    private boolean isLoadingMore = false;
    //请求相应码
    int requestWithCode = 99;
    /**
     * This and the next two ids come from the push extras and are forwarded unchanged with every
     * comment request.
     */
    private String pushCommentId;
    private String pushReplyId;
    private String pushReplysId;
    private LinearLayoutManager linearLayoutManager;
    private String preTitle;
    //书籍详情
    private BookBean bookBean;
    private RecyclerView.OnScrollListener onScrollListener;
    //章节
    NovelInfoBean.VolsBean.ChaptersBean chaptersBean = null;
    /**
     * When false, the bottom bar is hidden and the inline send box is shown instead; the value is
     * also passed to the empty-list footer.
     */
    private boolean isShowBottom = true;
    //评论类型
    int commentType = 0;
    //操作item的position
    int mPosition = 0;
    /**
     * Reloaded in every `onResume`. A model whose word is "a" is treated the same as no bookmark
     * by the button labels and by `addBookMark`.
     */
    private BookMarkModel bookMarkModel;
    //评论添加收藏数据模型
    private AddCollectEvent addCollectEvent;
    //顶部高斯模糊图片动态滑动标志
    boolean iv_blur_image_Tag = false;
    /**
     * Text shown in the footer when the first page is empty; the filter switch replaces it with
     * the text for the chosen filter.
     */
    private String noDateText = AppUtils.getContext().getString(R.string.text10275);
    /**
     * 0 means no chapter chosen yet. It is shared by the reading flow, the listening flow and the
     * post request, which sends it with each new comment.
     */
    int chapterId = 0;
    CommentTotalBean commentTotalBean;
    private NotificationPermissionDialog permissionDialog;
    /**
     * Chapter picked by `getBookChapterSuccess`, kept in a field so the VIP dialog's confirm
     * button can request it later.
     */
    BookChapterDto bookChapterDto = null;
    /**
     * Set to this activity in `initView`; used as the context when the player screen is started.
     */
    private CommentMainActivity INSTANCE;

    /**
     * `FLAG_ACTIVITY_NEW_TASK` lets callers pass a non-activity context. Any exception while
     * starting is only printed, so the caller gets no signal that nothing opened.
     */
    public static void startCommentMainActivity(Context context, String bookId, int infotype, String preTitle, boolean isShowBottom) {
        try {
            Intent intent = new Intent(context, CommentMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookId", bookId);
            intent.putExtra("infotype", infotype);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("isShowBottom", isShowBottom);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry used with push ids. It sets neither `preTitle` nor `isShowBottom`, so `getExtrasData`
     * falls back to null and to true for them.
     */
    public static void start(Context context, String bookId, int infoType, String commentId, String replyId, String replysId, String pcommentId, String preplyId, String preplysId) {
        try {
            Intent intent = new Intent(context, CommentMainActivity.class);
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
     * Looked up with `findViewById` rather than bound. It is visible only when the bottom bar is
     * hidden.
     */
    private SendCommentView send_comment_view;

    @Override
    public void getExtrasData(Bundle bundle) {
        // Example: when `start` is called with a null book id and comment id "c1", `bookId`
        // becomes "c1" and `umId` stays null.
        bookId = bundle.getString("bookId");
        if (!TextUtils.isEmpty(bookId))
            umId = bookId;
        infotype = bundle.getInt("infotype", 3);
        preTitle = bundle.getString("preTitle");
        isShowBottom = bundle.getBoolean("isShowBottom", true);

        String commentId = bundle.getString("commentId");
        bundle.getString("replyId");
        bundle.getString("replysId");
        if (TextUtils.isEmpty(bookId))
            bookId = commentId;
        pushCommentId = bundle.getString("pcommentId");
        pushReplyId = bundle.getString("preplyId");
        pushReplysId = bundle.getString("preplysId");
    }

    /**
     * Hands the presenter the `preTitle` value read from the extras.
     */
    @Override
    public CommentMorePresenter initPresenter() {
        return new CommentMorePresenter(preTitle);
    }

    @Override
    public void initView() {
        INSTANCE = this;
        SolvovexBookApplication.getInstance().addCommentMainActivity(this);
        // The title uses the main-page wording only when `preTitle` contains the main page string;
        // a null or other title gets the default. A later first-page response may overwrite it
        // with the comment count.
        if (!TextUtils.isEmpty(preTitle) && preTitle.contains(getString(R.string.main_page))) {
            header_title_tv.setText(getString(R.string.text1812));
        } else {
            header_title_tv.setText(getString(R.string.text10257));
        }
        send_comment_view = findViewById(R.id.send_comment_view);
        permissionDialog = NotificationPermissionDialog.getSingleton();
        // Only type 3 gets the download and read buttons. Every other type gets listen plus both
        // collect buttons, and `setCommentData` then chooses which collect button stays visible.
        if (infotype == 3) {
            //小说类型
            visible(linearDown, linearRead);
            gone(linearLinsten, linearAddCollect, linearAddedCollect);
        } else {
            //听书类型
            gone(linearDown, linearRead);
            visible(linearLinsten, linearAddCollect, linearAddedCollect);
        }

        // The extra layout space of 300 pixels makes the manager lay out items beyond the visible
        // area ahead of scrolling.
        linearLayoutManager = new WrapContentLinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        rlRecylerview.setHasFixedSize(true);
        rlRecylerview.setLayoutManager(linearLayoutManager);
        // The adapter and header view are built only on the first call. The header exists only for
        // non-English locales, which is why it is added under the same condition below.
        if (commentMoreAdapter == null) {
            commentMoreAdapter = new CommentMoreAdapter();
            if (!AppUtils.isEnglish()) {
                commentMoreHeadView = new CommentMoreHeadView(this);
                commentMoreHeadView.setInfotype(infotype);
                commentMoreHeadView.setmOnItemClickListener((o, commentType) -> {
                    getOnItemClickResponse(commentType);
                });
            }
        }
        rlRecylerview.setAdapter(commentMoreAdapter);
        if (!AppUtils.isEnglish()) {
            commentMoreAdapter.addHeaderView(commentMoreHeadView);
        }

        // Without a network the method returns here. The first load, the bottom-bar setup, the
        // click, scroll and refresh listeners, and the night-mode read are all skipped for this
        // instance.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        // The loading dialog is closed by `setCommentData`, `setOnError` or `setOnCodeError`,
        // whichever the presenter reports.
        startLodingDialog();
        // When the bottom bar is hidden, the floating discuss icon goes too and the inline send
        // box appears. When the bar is shown, the icon is made invisible rather than gone, so it
        // still takes up its space.
        if (!isShowBottom) {
            ll_bookdetail_bottom.setVisibility(View.GONE);
            ViewUtils.gone(ll_bookdetail_bottom);
            ViewUtils.gone(ivDiscuss);
            ViewUtils.visible(send_comment_view);
        } else {
            ViewUtils.visible(ll_bookdetail_bottom);
            ViewUtils.invisible(ivDiscuss);
            ViewUtils.gone(send_comment_view);
        }
        // The first request goes out here, before the scroll, refresh and item listeners are
        // attached below.
        initData();
        initListenter();
        initOnClickListenter();
        nightModeChange();
    }

    /**
     * Reloads the current filter from page 1. Only filter 2 sends the author id here, and only
     * once `bookBean` is known; filter 3 gets an empty author id on refresh, unlike in the filter
     * switch.
     */
    public void initData() {
        page = 1;
        //对于作者的处理
        if (commentType == 2 && null != bookBean) {
            presenter.getComment(bookId, bookBean.getAuthorid(), page + "", commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
        } else {
            presenter.getComment(bookId, "", page + "", commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
        }
    }

    private void initOnClickListenter() {
        // `totalDy` adds up the negated scroll deltas, so the blurred cover moves up with the
        // content. Example: scrolling by 120 and then 30 gives a total of -150 and a translation
        // of -150.
        onScrollListener = new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // After a jump to the top the flag is set, so the next scroll event starts
                    // counting from 0 again instead of continuing from the old offset.
                    if (iv_blur_image_Tag) {
                        iv_blur_image_Tag = false;
                        totalDy = 0;
                    }
                    totalDy -= dy;
                    ivBlurImage.setTranslationY(totalDy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when the scroll state changes, not on every pixel. With a header
                // present, the header itself is position 0.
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
        btnScrollToTop.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The flag is set before scrolling, so the `onScrolled` call caused by
                // `scrollToPosition` resets the running offset to match the zero translation set
                // here.
                iv_blur_image_Tag = true;
                rlRecylerview.scrollToPosition(0);
                ivBlurImage.setTranslationY(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(android.view.View.GONE);
                }
                //记录流量
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // When offline, both indicators are finished so the pull spinner does not stay
                // visible; otherwise the current filter reloads from page 1.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    return;
                }
                //刷新
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                initData();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    return;
                }
                // The page is advanced before the request. `restoreLoadMorePage` undoes it on
                // failure; for example, a failed load of page 3 puts `page` back to 2.
                isLoadingMore = true;
                page++;
                //加载
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "加载", "加载", 100200, page, "", "", 0, 0, 0);
                // Uses the same author-id rule as `initData`.
                if (commentType == 2 && null != bookBean) {
                    presenter.getComment(bookId, bookBean.getAuthorid(), page + "", commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
                } else {
                    presenter.getComment(bookId, "", page + "", commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
                }
            }
        });
        //评论筛选的点击事件监听
        commentMoreAdapter.setmOnItemClickListener((o, commentType) -> {
            // The filter buttons inside the adapter share this handler with the ones in the header
            // view.
            getOnItemClickResponse(commentType);
        });

        commentMoreAdapter.setOnHeadClickListener(new CommentMoreAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(CommentBean bean) {
                //获取评论用户信息
                CommentMorePresenter multiplePresenter = presenter;
                // The user info result arrives in `setCommentUserInfo`, which shows it in a
                // dialog.
                multiplePresenter.getCommentUserInfo(bean.getUserid());
            }
        });
        commentMoreAdapter.setOnCommentItemClickListener(new CommentMoreAdapter.OnCommentItemClickListener() {
            @Override
            public void onItemClick(CommentBean bean, int type, String detailBookId, int position) {
                // Taps closer together than 1000 ms are ignored, so one tap cannot send two likes
                // or open two screens.
                if (ViewUtils.isDoubleTimeClickLone(1000)) {
                    return;
                }
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                // Type codes: 0 is like (presenter type 4), 1 opens the comment detail, 2 opens
                // the book detail, and 3 is dislike (presenter type 6). Like and detail need
                // `bookBean`; dislike and book detail do not check it.
                if (type == 0 && bookBean != null) {
                    //type=0，评论的赞
                    mPosition = position - commentMoreAdapter.getHeaderLayoutCount();//头部不需要减，body部分需要减掉头部的个数
                    presenter.setApplyNum(bean, bookBean, infotype, 4);
                } else {
                    if (type == 1 && bookBean != null) {
                        try {
                            // Book names arrive Base64-encoded; the decoded name plus a suffix
                            // string becomes the detail screen's title.
                            String bookname = Base64Utils.getFromBASE64(bookBean.getName());
                            String commentid = bean.getCommentid();
                            String orderby = bean.getOrderby();
                            String replyid = bean.getReplyid();
                            String replysid = bean.getReplysid();
                            String reply_num = bean.getReply_num();
                            // For type 13 the detail screen is keyed by the extra book id kept in
                            // `umId`; every other type uses the id of the loaded book.
                            if (infotype == 13) {
                                CommentDetailActivity.startCommentDetailActivity(mContext, umId, bookname + mContext.getResources().getString(R.string.text10271), orderby, commentid, replyid, replysid, infotype, 0, null, getString(R.string.text10257), reply_num, bookBean.getAuthorid());
                            } else {
                                CommentDetailActivity.startCommentDetailActivity(mContext, bookBean.getId(), bookname + mContext.getResources().getString(R.string.text10271), orderby, commentid, replyid, replysid, infotype, 0, null, getString(R.string.text10257), reply_num, bookBean.getAuthorid());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type == 2) {
                        //书籍详情页
                        BookDetailActivity.startBookDetailActivity(mContext, detailBookId, 0, "评论");
                    } else if (type == 3) {
                        //type==3，评论的踩
                        mPosition = position - commentMoreAdapter.getHeaderLayoutCount();//头部不需要减，body部分需要减掉头部的个数
                        presenter.setApplyNum(bean, bookBean, infotype, 6);
                    }
                }
            }
        });
        //发布评论
        send_comment_view.setOnSendClickListener(new SendCommentView.OnSendClickListener() {
            @Override
            public void onSendClick(String comment_content) {
                // Checks run in this order: network, login, phone binding, empty text, emoji, then
                // length. Each failed check shows its own prompt and sends nothing.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(CommentMainActivity.this))) {
                    return;
                }
                if (TextUtils.isEmpty(comment_content)) {
                    ToastUtils.showShort(getString(R.string.please_enter_content));
                    return;
                }
                if (StringUtils.isEmoji(comment_content)) {
                    ToastUtils.showShort(getString(R.string.text10262));
                    return;
                }
                // Length counts UTF-16 units: 300 passes and 301 is rejected.
                if (comment_content.length() > 300) {
                    ToastUtils.showShort(getString(R.string.text10266));
                    return;
                }
                // This dialog is closed in `setIvaluateBean`, which receives the post result.
                startLodingDialog();
                // 提交评论
                presenter.setComment(bookId, "", "", "", comment_content + "", infotype, 0, "", chapterId);
            }
        });
    }

    /**
     * 评论按钮点击响应事件筛选
     *
     * @param commentType
     */
    private void getOnItemClickResponse(int commentType) {
        // Each filter restarts at page 1, re-enables load more, and sets the text shown when the
        // list is empty. Cases 2 and 3 read the author id from bookBean once the first page has
        // loaded, and send an empty one before that. Other values do nothing.
        switch (commentType) {
            case 0:
                startLodingDialog();
                this.commentType = 0;
                page = 1;
                refreshLayout.setNoMoreData(false);
                presenter.getComment(bookId, "", page + "", this.commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
                noDateText = AppUtils.getContext().getString(R.string.text10275);
                break;
            case 1:
                startLodingDialog();
                this.commentType = 1;
                page = 1;
                refreshLayout.setNoMoreData(false);
                presenter.getComment(bookId, "", page + "", this.commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
                noDateText = AppUtils.getContext().getString(R.string.text1813);
                break;
            case 2:
                startLodingDialog();
                this.commentType = 2;
                page = 1;
                refreshLayout.setNoMoreData(false);
                presenter.getComment(bookId, null != bookBean ? bookBean.getAuthorid() : "", page + "", this.commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
                noDateText = AppUtils.getContext().getString(R.string.text1815);
                break;
            case 3:
                startLodingDialog();
                this.commentType = 3;
                page = 1;
                refreshLayout.setNoMoreData(false);
                presenter.getComment(bookId, null != bookBean ? bookBean.getAuthorid() : "", page + "", this.commentType, infotype, pushCommentId, pushReplyId, pushReplysId);
                noDateText = AppUtils.getContext().getString(R.string.text1817);
                break;
        }

    }

    /**
     * Runs on every return to the screen, so the button labels follow progress made in the reader
     * or player. Listening bookmarks are stored under the key built by `createListenBookId`, not
     * under the raw book id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取当前阅读进度
        if (infotype == 3) {
            //小说
            bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
        } else {
            bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(CommonUtils.createListenBookId(bookId));
        }
        if (infotype == 3) {
            //存在有效书签时继续阅读，反之在线阅读
            if (null != bookMarkModel && !"a".equals(bookMarkModel.getWord())) {
                tvRead.setText(R.string.continue_read);
            } else {
                tvRead.setText(R.string.read_online);
            }
        } else {
            //存在有效书签时继续播放，反之在线播放
            if (null != bookMarkModel && !"a".equals(bookMarkModel.getWord())) {
                tvLinsten.setText(R.string.continue_play);
            } else {
                tvLinsten.setText(R.string.linsten_online);
            }
        }
    }

    private void initListenter() {
        // Every bottom-bar and header listener is wrapped in `HookDoubleClick`.
        header_left_tv.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "返回", "关闭", 200, 1, bookId, "", 0, 0, 0);
                finish();
            }
        }));
        linearDown.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //下载本书
                if (infotype == 7) return;
                // Together with the type 7 check just above, this leaves download unavailable for
                // that type and until the first page has supplied the book.
                if (bookBean == null) return;

                //记录流量
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "下载本书", "下载书籍", 100, 1, bookId, "", 0, 0, 0);
                // Login here is checked through the application's user name, while posting and
                // reading check `UserInfoWrapper`.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("bookName", Base64Utils.getFromBASE64(bookBean.getName()));
                bundle.putString("bookId", bookId);
                bundle.putString("preTitle", getString(R.string.text10257));
                // A chapter position of -1 is what this screen passes when no particular chapter
                // is chosen for download.
                bundle.putInt("chapterPos", -1);
                bundle.putSerializable("bookBean", bookBean);
                startNewActivity(DownloadbookActivity_bak.class, bundle);
            }
        }));
        linearRead.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //在线阅读
                if (infotype == 1) return;
                if (bookBean == null) return;
                //判断书籍章节是否存在
                if (bookBean.getNcount() == 0) {
                    ToastUtils.showShort(R.string.regre_not_send);
                    return;
                }

                //vip章节需先登录
                if (bookMarkModel != null && bookMarkModel.getVipChapter() != 0 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                getBookChapterList();
            }
        }));
        linearInsert.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //发表书评
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "发表评论", "发表书评", 100, 3, bookId, "", 0, 0, 0);
                sendDiscuss();
            }
        }));
        linearAddCollect.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //加入书架，不处理下载
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "收藏本书", "加入收藏", 100, 1, bookId, "", 0, 0, 0);
                // Collects with type 2, sending the bookmark's chapter id when there is one and 0
                // otherwise. Success is reported through `AddCollectSuccess`.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    if (null != bookMarkModel) {
                        presenter.collectBookAsyncTask(2, bookId, bookMarkModel.getChapterId());
                    } else {
                        presenter.collectBookAsyncTask(2, bookId, 0);
                    }
                }
            }
        }));
        linearLinsten.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //听书
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "听书", "听书", 100, 2, bookId, "", 0, 0, 0);
                if (bookBean == null) {
                    LogUtils.e("获取书籍信息失败！");
                    ToastUtils.showShort(CommentMainActivity.this.getString(R.string.text1791));
                    return;
                }

                //判断书籍章节是否存在
                if (bookBean.getNcount() == 0) {
                    ToastUtils.showShort(R.string.regre_not_send);
                    return;
                }

                //vip章节需先登录
                if (bookMarkModel != null && bookMarkModel.getVipChapter() != 0 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                // The book's home page value is passed through unchanged to the chapter request.
                int home_page = bookBean.getHome_page();
                getAlbumChapterList(home_page);
                try {
                    //记录流量
                    String txt = tvLinsten.getText().toString();
                    presenter.fluxSolvovex("评论列表/" + txt, "", "", "", 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        ivDiscuss.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //发表书评
                sendDiscuss();
            }
        }));
    }

    /**
     * 发送评论或者书评
     */
    private void sendDiscuss() {
        // Posting needs a logged-in user and passes the phone-binding check. The result code
        // brings the user back through `onActivityResult`, which reloads the list.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (CommonUtils.tipBandPhone(new MessageDialog.Builder(CommentMainActivity.this))) {
            return;
        }
        //打开书评评论界面
        Intent intentIvaluate = new Intent(this, CommentIvaluateReplyActivity.class);
        intentIvaluate.putExtra("bookId", bookId);
        intentIvaluate.putExtra("title", getString(R.string.send_comment));
        intentIvaluate.putExtra("orderBy", "");
        intentIvaluate.putExtra("commentId", "");
        intentIvaluate.putExtra("infotype", infotype);
        intentIvaluate.putExtra("replyType", 0);
        intentIvaluate.putExtra("preTitle", getString(R.string.text10257));
        startActivityForResult(intentIvaluate, requestWithCode);
    }

    /**
     * 章节列表数据请求
     */
    public void getBookChapterList() {
        // The local chapter database is read on an I/O thread, and results come back on the main
        // thread. Local data is used only when it exists and either the device is offline or the
        // bookmark holds stored chapter JSON. Example: online with no bookmark JSON, the local
        // data is passed over for the network request.
        Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
            @Override
            public void subscribe(ObservableEmitter<BookChapterBean> emitter) throws Exception {
                BookChapterBean bookChapterDto = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookBean.getId())).getBookInfoDto(bookBean.getId());
                if (bookChapterDto == null) {
                    //没有数据库
                    emitter.onError(null);
                } else {
                    String bookChaptersHistroy = bookMarkModel != null ? bookMarkModel.getBookBeanJson() : null;
                    //有网并不是加入书架创建
                    if (NetworkUtil.isConnect(AppUtils.getContext()) && TextUtils.isEmpty(bookChaptersHistroy)) {
                        //重新从网络加载
                        emitter.onError(null);
                    } else {
                        emitter.onNext(bookChapterDto);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Observer<BookChapterBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog opens as soon as the work is subscribed, before any database access.
                startLodingDialog();
            }

            @Override
            public void onNext(BookChapterBean bookChapterBean) {
                getBookChapterSuccess(bookChapterBean);
            }

            @Override
            public void onError(Throwable e) {
                // Every error path, including a missing local record, falls back to the
                // presenter's chapter request with the book id.
                presenter.getBookChapterList(bookId, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission dialog sees every result first, so its app-settings round trip works
        // whatever the request code.
        if (null != permissionDialog) {
            permissionDialog.handlerAppSettingResult(requestCode, resultCode, data);
        }
        if (requestCode == requestWithCode) {
            if (!AppUtils.isEnglish()) {
                // The header's flag is set so the next `setCommentData` call refreshes the header
                // data after a new post.
                commentMoreHeadView.initData = true;
            }
            getOnItemClickResponse(0);
        }
    }

    /**
     * Clears the load-more flag and stops all progress indicators before looking at the data. Page
     * 1 replaces the list and the header state; any other page appends.
     */
    @Override
    public void setCommentData(CommentTotalBean commentTotalBean) {
        isLoadingMore = false;
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        List<CommentBean> comments = commentTotalBean.getComments();
        // Only the first page stores the totals and the book, and only when the response carries a
        // book; otherwise the previous `bookBean` stays.
        if (page == 1) {
            this.commentTotalBean = commentTotalBean;
            BookBean book = commentTotalBean.getBook();
            if (book != null) {
                bookBean = book;
                String bookImg = bookBean.getCover();
                // The collect buttons are switched only for books whose own info type is 1, using
                // the favourite flag.
                if (book.getInfoType() == 1) {
                    if (book.getIsfavorite() == 1) {
                        //收藏
                        linearAddCollect.setVisibility(View.GONE);
                        linearAddedCollect.setVisibility(View.VISIBLE);
                    } else {
                        linearAddCollect.setVisibility(View.VISIBLE);
                        linearAddedCollect.setVisibility(View.GONE);
                    }
                }
                //高斯图片更换
                GlideUtil.loadBlurCacheImage(bookImg, ivBlurImage, 25, 1, 50, 50);
            }
            commentMoreAdapter.setCommentList(commentTotalBean, book, comments, infotype);
            // An empty first page shows the footer with the current filter's empty text. The
            // footer count check keeps it from being added twice, and load-more is turned off.
            if (comments.isEmpty()) {
                if (commentMoreFootView == null) {
                    commentMoreFootView = new CommentMoreFootView(this);
                }
                if (commentMoreAdapter.getFooterLayoutCount() == 0) {
                    commentMoreAdapter.addFooterView(commentMoreFootView);
                }

                commentMoreFootView.setFootData(noDateText, isShowBottom);
                refreshLayout.setEnableLoadMore(false);
            } else {
                // A non-empty first page drops the footer and turns load-more back on, which
                // undoes an earlier empty filter.
                commentMoreAdapter.removeAllFooterView();
                refreshLayout.setEnableLoadMore(true);
            }

            if (!(null == commentTotalBean || null == commentTotalBean.getBook())) {
                // Example: a count of "5" gives the title "5 " plus the comment word plus "s", and
                // "1" gives no "s". A count of "0" keeps the earlier title. The plural check
                // parses the raw count, with 0 as the default for unparsable text.
                String commentcount = StringUtils.sortnumNumNoAdd(commentTotalBean.getBook().getCommentcount());
                if (!"0".equals(commentcount)) {
                    String titleText = commentcount + " " + getString(R.string.text10257);
                    if (StringUtils.stringToInt(commentTotalBean.getBook().getCommentcount(), 0) >= 2) {
                        //加复数
                        titleText = commentcount + " " + getString(R.string.text10257) + "s";
                    }
                    header_title_tv.setText(titleText);
                }
            }
        } else {
            // An empty later page marks the end of the list, so the layout stops offering
            // load-more for this filter.
            if (!commentTotalBean.getComments().isEmpty()) {
                commentMoreAdapter.addData(comments);
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }

        if (!AppUtils.isEnglish()) {
            // The header is refreshed only while its `initData` flag is set, such as after
            // returning from the post screen.
            if (commentMoreHeadView.initData) {
                commentMoreHeadView.setHeaderData(bookBean, commentTotalBean);
            }
        }
    }

    @Override
    public void setOnError(int code, String msg) {
        // The page is rolled back before the indicators are finished, so the next load-more asks
        // again for the page that failed.
        restoreLoadMorePage();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stopLodingDialog();
        ToastUtils.showShort(msg);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        // The base class handles the response first; then the page is rolled back and the
        // indicators are stopped, as in `setOnError`.
        super.setOnCodeError(response);
        restoreLoadMorePage();
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Acts only after a load-more and never takes `page` below 1.
     */
    private void restoreLoadMorePage() {
        if (isLoadingMore) {
            isLoadingMore = false;
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * 评论点赞踩成功回调
     *
     * @param response
     */
    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> response, int type) {
        // Counts change only when the result state is "0". Example: likes "12" become "13" and the
        // liked flag is set. The decoded message is shown whatever the state.
        ApplyBean applyBean = response.getData();
        if (null != applyBean && "0".equals(applyBean.getState())) {
            CommentBean bean = commentMoreAdapter.getData().get(mPosition);
            if (type == 4) {
                bean.setApply_num(StringUtils.stringToInt(bean.getApply_num()) + 1 + "");
                bean.setHv_apply(1);//0，1
            } else if (type == 6) {
                bean.setOppose_num(bean.getOppose_num() + 1);
                bean.setHv_oppose(1);//0，1
            }
            commentMoreAdapter.setData(mPosition, bean);
        }
        ToastUtils.showShort(Base64Utils.getFromBASE64(response.getMsg()));
        stopLodingDialog();
    }

    /**
     * If the presenter passes null, the locally stored chapter list is tried; if that is also
     * null, the user sees an empty-book toast.
     */
    @Override
    public void getBookChapterSuccess(BookChapterBean bookChapterBean) {
        if (bookChapterBean == null) {
            bookChapterBean = presenter.getLocationChapterList(bookId);
        }
        if (bookChapterBean == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        // Cleared so a chapter picked on an earlier tap is not reused.
        bookChapterDto = null;
        if (bookMarkModel != null) {
            //默认显示书签
            chapterId = bookMarkModel.getChapterId();
            //如果阅读的是vip章节，提示登陆
            if (bookMarkModel.getVipChapter() == 1) {
                //如果没登录，禁止阅读
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    ToastUtils.showShort(R.string.vip_read_login);
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
            }
        }
        List<ChapterAllInf> vols = bookChapterBean.getVols();
        //默认显示第一章
        if (chapterId == 0) {
            for (int i = 0; i < vols.size(); i++) {
                ChapterAllInf chapterAllInf = vols.get(i);
                if (chapterAllInf.getType() == 1) {
                    List<BookChapterDto> chapters = chapterAllInf.getChapters();
                    if (chapters != null && !chapters.isEmpty()) {
                        bookChapterDto = chapters.get(0);
                        chapterId = bookChapterDto.getId();//第一章
                        break;
                    }
                }
            }
            //没找到第一章
            if (chapterId == 0) {
                if (vols != null && !vols.isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
        } else {
            // With a chapter chosen, it is searched for by id across all volumes. If it is not
            // found, the first chapter of the first volume is used and `chapterId` follows it.
            boolean isSuccess = false;
            for (int i = 0; i < vols.size(); i++) {
                ChapterAllInf chapterAllInf = vols.get(i);
                List<BookChapterDto> chapters = chapterAllInf.getChapters();
                for (BookChapterDto bookChapterDtos : chapters) {
                    if (chapterId == bookChapterDtos.getId()) {
                        bookChapterDto = bookChapterDtos;
                        isSuccess = true;
                        break;
                    }
                }
                if (isSuccess) {
                    break;
                }
            }
            if (null == bookChapterDto) {
                if (vols != null && !vols.isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
        }
        // Only an empty volume list leaves no chapter here.
        if (null == bookChapterDto) {
            ToastUtils.showShort(R.string.regre_not_send);
            stopLodingDialog();
            return;
        }

        int rent = bookChapterBean.getRent();
        //租书章节折扣
        float rebate = bookChapterBean.getRebate();
        //租书收费章节过期时间，免费为空
        String endtime = bookChapterBean.getEndtime();
        String userRentTime = SPUtils.getInstance().getString("user_rent_time");
        //判断租书是否有效
        boolean isRent;
        // The rental counts as valid when rent is 1 and a rental time is stored, or when rebate is
        // 100 with no end time. With rebate 100 and an end time, it stays valid while the end time
        // is later than now. Example: rebate 100 with an end time in the past gives false.
        if ((rent == 1 && !TextUtils.isEmpty(userRentTime)) || (rebate == 100 && TextUtils.isEmpty(endtime))) {
            isRent = true;
        } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
            isRent = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
        } else {
            isRent = false;
        }

        //记录流量
        SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "阅读", "阅读", 100, 2, bookId, bookChapterDto.getId() + "", 1, 0, 0);
        //如果章节是vip章节，判断是否vip && 是否是购买章节
        int vip = bookChapterDto.getVip();
        int buy = bookChapterDto.getBuy();
        double userCoinCount = StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0"));
        double vipCoin = StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0"));
        // The purchase prompt appears only for a logged-in user on an unbought VIP chapter with no
        // valid rental and lazy mode off. Confirming requests the chapter with false; dismissing
        // leaves the loading dialog closed and opens nothing.
        if (!isRent && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && vip == 1 && buy == 0) {
            if (!SPUtils.getInstance().getBoolean("lazyMode", false)) {
                //当前章节是VIP章节提示支付
                stopLodingDialog();
                showMessageDialog().setTitle(getString(R.string.tips)).
                        setMessage(getString(R.string.current_vip_is_rign)).
                        setConfirmWeight(getString(R.string.bt_yes), 2).
                        setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                startLodingDialog();
                                presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
                            }
                        }).show();
                return;
            }
        }

        // Without the prompt, a valid rental requests the chapter with false and everything else
        // with true.
        if (isRent) {
            presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
        } else {
            presenter.getBookByChapterUrl(bookId, bookChapterDto, true);
        }
    }

    /**
     * Closes any open reader first, so only one reader instance is shown, then saves the book as a
     * bookmark before the reader opens.
     */
    @Override
    public void getBookContentSuccess(ResponseMessageDto responseMessageDto) {
        //关闭已打开的阅读页
        ActivityManager.getInstance().finishActivity(ReadActivity.class);
        //插入书籍入库
        LitepaldbUtils.getInstance().addBookMark(bookBean);

        CollBookBean bookBean1 = new CollBookBean();
        bookBean1.set_id(bookBean.getId());
        // Title and author are stored Base64-encoded in `BookBean` and are decoded here for the
        // reader's book object.
        bookBean1.setTitle(Base64Utils.getFromBASE64(bookBean.getName()));
        //作者base64位
        bookBean1.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
        bookBean1.setBookImg(bookBean.getCover());
        bookBean1.setLastChapterId(chapterId);
        bookBean1.setLocal(false);

        bookBean1.setN_LastUpdateTime(bookBean.getUpdate());
        // With a saved bookmark the update flag is cleared. When the bookmark's refresh flag is
        // set, its own last update time replaces the book's.
        if (null != bookMarkModel) {
            boolean chapterOpenAgain = bookMarkModel.getChapterRefreshFlag();
            bookBean1.setUpdate(false);
            if (chapterOpenAgain) {
                bookBean1.setN_LastUpdateTime(bookMarkModel.getLastUpdatetime());
            }
        }
        // The reader reads this static flag, so it must be set before `startReadActivity`.
        if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
            PageLoader.isShowBookDeatil = true;
        } else {
            PageLoader.isShowBookDeatil = false;
        }
        ReadActivity.startReadActivity(this, bookBean1, bookBean);
        stopLodingDialog();
    }

    /**
     * 收藏加入书架成功
     */
    @Override
    public void AddCollectSuccess() {
        // Only type 7 reacts. It swaps the collect buttons, posts a reused event instance, and
        // drops the presenter's cached entry keyed by the user name and page 1.
        if (infotype == 7) {
            linearAddCollect.setVisibility(View.GONE);
            linearAddedCollect.setVisibility(View.VISIBLE);
            if (addCollectEvent == null) {
                addCollectEvent = new AddCollectEvent();
            }
            EventBus.getDefault().post(addCollectEvent);
            try {
                String urlKey = "Xml4Listen_favoriatePage.aspx?userid=" + UserInfoWrapper.getInstance().getUserName() + "&page=" + 1;
                CommentMorePresenter multiplePresenter = presenter;
                multiplePresenter.mCache.remove(urlKey);
            } catch (Exception e) {
                LogUtils.e("删除听台缓存异常！", e);
            }
        }

    }

    /**
     * 章节列表数据请求,获取章节列表
     */
    public void getAlbumChapterList(int home_page) {
        // The local album record is read on an I/O thread. Both outcomes call the presenter, with
        // the local data or with null.
        Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
            @Override
            public void subscribe(ObservableEmitter<NovelInfoBean> emitter) throws Exception {
                NovelInfoBean novelInfoBean = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(bookId)).getAlbumChapterInfos(bookId);
                if (novelInfoBean == null) {
                    //没有数据库
                    emitter.onError(null);
                } else {
                    emitter.onNext(novelInfoBean);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Observer<NovelInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLodingDialog();
            }

            @Override
            public void onNext(NovelInfoBean novelInfoBean) {
                presenter.getLinstenNover(CommonUtils.gainListenBookId(bookId), home_page, novelInfoBean);
            }

            @Override
            public void onError(Throwable e) {
                presenter.getLinstenNover(CommonUtils.gainListenBookId(bookId), home_page, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置获取听书章节小说数据
     */
    @Override
    public void setLinstenNover(NovelInfoBean novelInfoBean) {
        //听书取第一章设置。第一章取失败不进入
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stopLodingDialog();
        if (null == novelInfoBean) {
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        List<NovelInfoBean.VolsBean> vols = novelInfoBean.getVols();
        if (vols != null && !vols.isEmpty()) {
            chaptersBean = null;
            // The bookmark's chapter is preferred. When none is set, or the id is not found in any
            // volume, the first chapter of the first volume is used, and the bookmark is moved
            // there with play time 0 and saved.
            chapterId = bookMarkModel == null ? 0 : bookMarkModel.getChapterId();
            //默认显示第一章
            if (chapterId == 0) {
                if (vols != null && !vols.isEmpty()) {
                    chaptersBean = vols.get(0).getChapters().get(0);
                    chapterId = chaptersBean.getId();
                    if (bookMarkModel != null) {
                        bookMarkModel.setChapterId(chapterId);
                        bookMarkModel.setChapterName(chaptersBean.getName());
                        bookMarkModel.setChapterTime(0L);
                        //更新到数据库
                        try {
                            DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(bookMarkModel);
                        } catch (Exception e) {
                            LogUtils.e("更新书签异常", e);
                        }
                    }
                }
            } else {
                boolean isFind = false;
                for (int i = 0; i < vols.size(); i++) {
                    NovelInfoBean.VolsBean volsBean = vols.get(i);
                    List<NovelInfoBean.VolsBean.ChaptersBean> chapters = volsBean.getChapters();
                    for (NovelInfoBean.VolsBean.ChaptersBean chaptersBeanS : chapters) {
                        if (chapterId == chaptersBeanS.getId()) {
                            isFind = true;
                            chaptersBean = chaptersBeanS;
                            break;
                        }
                    }
                    if (isFind) {
                        break;
                    }
                }
                //没有查找到对应的章节，就默认显示第一章
                if (chaptersBean == null && vols != null && !vols.isEmpty()) {
                    chaptersBean = vols.get(0).getChapters().get(0);
                    chapterId = chaptersBean.getId();
                    if (bookMarkModel != null) {
                        bookMarkModel.setChapterId(chapterId);
                        bookMarkModel.setChapterName(chaptersBean.getName());
                        bookMarkModel.setChapterTime(0L);
                        //更新到数据库
                        try {
                            DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(bookMarkModel);
                        } catch (Exception e) {
                            LogUtils.e("更新书签异常", e);
                        }
                    }
                }
            }
            //听书小说vip章节处理
            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && chaptersBean.getVip() == 1) {
                stopLodingDialog();
                ToastUtils.showShort(R.string.vip_read_login);
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }

            // A logged-in user on an unbought VIP chapter with lazy mode off must confirm first.
            // The confirm button requests audio with false, and every other allowed case requests
            // it with true.
            if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && chaptersBean.getVip() == 1 && chaptersBean.getBuy() == 0 && !SPUtils.getInstance().getBoolean("lazyMode", false)) {
                stopLodingDialog();
                showMessageDialog().setTitle(getString(R.string.tips)).
                        setMessage(getString(R.string.current_vip_is_rign)).
                        setConfirmWeight(getString(R.string.bt_yes), 2).
                        setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                startLodingDialog();
                                presenter.getChaMp3Url(bookMarkModel, chaptersBean, false);
                            }
                        }).show();
            } else {
                presenter.getChaMp3Url(bookMarkModel, chaptersBean, true);
            }
            return;
        }
        // Reached only when the album has no volumes.
        stopLodingDialog();
        ToastUtils.showShort(getString(R.string.text1798) + "");
    }

    /**
     * 打开听书播放页
     *
     * @param bid
     * @param chapterIndex
     * @param chaptersBean
     * @param bookMarkModel1
     */
    @Override
    public void setBuyNode(String bid, int chapterIndex, NovelInfoBean.VolsBean.ChaptersBean chaptersBean, BookMarkModel bookMarkModel1) {
        // The listen id comes from the chapter's nid, and a blank result ends the call. Missing
        // names fall back to resource strings, a negative position becomes 0 (for example -3
        // becomes 0), and the play time comes from the passed bookmark or is 0.
        stopLodingDialog();
        if (bookBean == null) return;
        int nid = chaptersBean.getNid();
        //听书id
        String listenBookId = CommonUtils.gainListenBookId(String.valueOf(nid));
        //书名称
        String bookName = bookBean.getName();
        //封面
        String bookImg = bookBean.getCover();
        //书类型
        int infoType = bookBean.getInfoType();
        //阅读位置
        int readPosition = chaptersBean.getId();
        //章节名
        String chapterName = chaptersBean.getName();
        //播放时间
        long playTime = 0;
        if (bookMarkModel1 != null) {
            playTime = bookMarkModel1.getChapterTime();
        }

        if (StringUtils.isTrimEmpty(listenBookId)) {
            return;
        }
        //判空处理，完全防止崩溃
        if (StringUtils.isTrimEmpty(bookName)) {
            bookName = AppUtils.getContext().getString(R.string.text1799);
        }
        if (StringUtils.isTrimEmpty(bookImg)) {
            bookImg = "";
        }
        if (StringUtils.isTrimEmpty(chapterName)) {
            chapterName = AppUtils.getContext().getString(R.string.text1801);
        }
        if (readPosition < 0) {
            readPosition = 0;
        }

        startListenToBookActivity(readPosition, SolvovexPlayerService.homePage, listenBookId, Base64Utils.getFromBASE64(bookName), chapterName, bookImg, playTime, infoType);
    }

    @Override
    public void setCommentUserInfo(CommentUserInfoBean userInfoBean) {
        if (null != userInfoBean) {
            CommentUserInfoUtils.getInstance().showDialog(this, userInfoBean);
        }
    }

    /**
     * The book is added to the shelf before the player opens. `INSTANCE` supplies the context, and
     * the catalogue ordinal selects the player view.
     */
    private void startListenToBookActivity(int chapterId, int homePage, String bookId, String bookName, String
            chapterName, String cover, long chapterPlaytime, int infoType) {
        //加入书架
        addBookMark();
        ListenToBookActivity.startListenToBookActivity(INSTANCE, chapterId, homePage, bookId,
                bookName, chapterName, cover, chapterPlaytime, infoType, EnumUtils.EnumCatalogue.播放界面.ordinal(), "评论界面");
    }

    //加入书架,不处理下载
    private void addBookMark() {
        if (bookBean == null) return;
        if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {
            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                @Override
                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                    String bookId = bookBean.getId();
                    //查询已有书签
                    BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                    if (bookMarkModel != null) {
                        emitter.onSuccess(bookMarkModel);
                    } else {
                        emitter.onError(null);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                    subscribe(new SingleObserver<BookMarkModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(BookMarkModel bookMarkModel) {
                            LitepaldbUtils.getInstance().insertBookMark(bookBean, 0, bookMarkModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LitepaldbUtils.getInstance().insertBookMark(bookBean, 0, null);
                        }
                    });
        }
    }

    @Override
    public void setIvaluateBean(IvaluateBean ivaluateBean) {
        // The loading dialog from the send button is closed first, whatever the result.
        stopLodingDialog();
        try {
            // Return code "1" shows the post dialog. When it is dismissed, a message is shown,
            // `autoRefresh` fires the refresh listener that reloads from page 1, and the input box
            // is cleared.
            if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("1")) {
                SolvovexUiDialog.getInstance().showCommentPushDialog(this, nightMode, "评论列表", new SolvovexUiDialog.ConfirmListener() {
                    @Override
                    public void onDismiss() {
                        String result = ivaluateBean.getReturnString();
                        ToastUtils.showShort("" + (TextUtils.isEmpty(result) ? getString(R.string.text1810) : result));
                        refreshLayout.autoRefresh();
                        if (null != send_comment_view) {
                            send_comment_view.clearEditText();
                        }
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
            } else if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("2")) {
                // Return code "2" shows a count-based message when there is no text. A
                // phone-binding message is wrapped as a code 309 response, Base64-encoded like the
                // messages this class decodes, and sent through `setOnCodeError`.
                String objectNum = ivaluateBean.getObjectNum();
                String returnString = ivaluateBean.getReturnString();
                if (TextUtils.isEmpty(returnString)) {
                    ToastUtils.showShort(objectNum + " " + getString(R.string.text10138));
                } else {
                    //绑定手机号提示特殊处理
                    if (returnString.contains("绑定手机号")) {
                        BaseResponse response = new BaseResponse();
                        response.setCode(309);
                        response.setMsg(Base64Utils.getBASE64(returnString));
                        setOnCodeError(response);
                    } else {
                        ToastUtils.showShort("" + returnString);
                    }
                }
            } else {
                // Any other code, or a null result, shows the server's text or a default string.
                // An exception while handling the result shows a generic failure message.
                ToastUtils.showShort(ivaluateBean == null || TextUtils.isEmpty(ivaluateBean.getReturnString()) ? getString(R.string.text1811) : ivaluateBean.getReturnString());
            }
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }
    }

    @Override
    protected void onDestroy() {
        // The activity removes itself from the application's list before the base class tears
        // down. The shared permission dialog's listener is released afterwards.
        SolvovexBookApplication.getInstance().removeCommentMainActivity(this);
        super.onDestroy();
        NotificationPermissionDialog.getSingleton().releaseListener();
    }

    @Override
    protected void nightModeChange() {
        // Copies the reader's night-mode setting into `nightMode`, which the comment post dialog
        // receives.
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_comment_more;
    }

}
