/*
 * Shows the replies under one comment, with paging, like and oppose actions, and a bottom composer
 * for new replies. The two static launchers pack ids into an Intent, getExtrasData reads them
 * back, and initView wires the adapter callbacks and the refresh layout before requesting the
 * first page through ReplyPresenter. Results come back through the IReplyView callbacks:
 * setCommentTotalBean replaces or appends rows based on the shared page counter,
 * setApplyNumSuccess patches the row saved in mPosition, and setIvaluateBean reports a posted
 * reply and refreshes. Posting runs from showReplyEditTextDialog through replyComment to
 * presenter.setComment, after network, login and phone-binding checks.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.SolvovexUiDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.ReplyPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.SendCommentView;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.ReplyDetailAdapter;
import com.velbevo.book.view.iview.IReplyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Describe:二级评论列表
 **/
public class CommentDetailActivity extends SolvovexBaseActivity<IReplyView, ReplyPresenter> implements IReplyView {

    String title = "";
    private String bookId;
    private String orderBy;
    private String commentId;
    private String replyId;
    private String replysId;
    int infotype;
    private int chapterId;          //章评chapterId
    private String chapterName;     //章评章节
    private String name_title;

    /*推送评论、回复、楼中楼  信息ID*/
    private String pushCommentId;
    private String pushReplyId;
    private String pushReplysId;

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;        // 刷新加载控件
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;               // 列表

    @BindView(R.id.ivaluate)
    ImageView tvIvaluate;
    @BindView(R.id.texthint)
    TextView comment_textHint;
    @BindView(R.id.seeMore)
    TextView comment_seeMore;
    @BindView(R.id.no_data_img)
    ImageView comment_noDataImg;
    @BindView(R.id.noData_Ly)
    LinearLayout comment_noDataLy;
    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;        // 背景

    private LinearLayoutManager linearLayoutManager;
    private String preTitle;

    /**
     * Opens the thread from a comment list and carries the chapter, title, reply count and author
     * extras. It does not put the push ids, so getExtrasData reads them as null. NEW_TASK lets a
     * non-activity context start it, and any exception while starting is caught and dropped, so
     * the caller gets no signal.
     */
    public static void startCommentDetailActivity(Context context, String bookId, String title, String orderBy, String commentId, String replyId, String replysId, int infotype, int chapterId, String chapterName, String preTitle, String replyNum, String authorId) {
        try {
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookId", bookId);
            intent.putExtra("title", title);
            intent.putExtra("orderBy", orderBy);

            intent.putExtra("commentId", commentId);
            intent.putExtra("replyId", replyId);
            intent.putExtra("replysId", replysId);
            intent.putExtra("infotype", infotype);
            intent.putExtra("chapterId", chapterId);
            intent.putExtra("chapterName", chapterName);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("replyNum", replyNum);
            intent.putExtra("authorId", authorId);
            context.startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * Opens the thread from a push message and adds the three push ids under the keys
     * "pcommentId", "preplyId" and "preplysId". It puts no orderBy, chapterId, chapterName,
     * preTitle, replyNum or authorId, so getExtrasData falls back to chapterId 0 and replyNum "0",
     * and the header then reads just "Replies".
     */
    public static void start(Context context, String bookId, String title, int infotype, String commentId, String replyId, String replysId, String pushCommentId, String pushReplyId, String pushReplysId) {
        try {
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookId", bookId);
            intent.putExtra("title", title);
            intent.putExtra("infotype", infotype);

            intent.putExtra("commentId", commentId);
            intent.putExtra("replyId", replyId);
            intent.putExtra("replysId", replysId);

            intent.putExtra("pcommentId", pushCommentId);
            intent.putExtra("preplyId", pushReplyId);
            intent.putExtra("preplysId", pushReplysId);
            context.startActivity(intent);
        } catch (Exception e) {

        }

    }

    @Override
    public void getExtrasData(Bundle extras) {
        //标题名称
        title = extras.getString("title");
        bookId = extras.getString("bookId");           //书籍id
        orderBy = extras.getString("orderBy");

        commentId = extras.getString("commentId");
        replyId = extras.getString("replyId");
        replysId = extras.getString("replysId");

        // The defaults apply only when a key is missing. Both launchers above always put infotype,
        // but neither puts chapterId in the push path.
        infotype = extras.getInt("infotype", 3);
        chapterId = extras.getInt("chapterId", 0);
        chapterName = extras.getString("chapterName");
        preTitle = extras.getString("preTitle");

        // Neither launcher in this class puts "commentType", so when started through them it stays
        // 0. That selects the first-level hint and reply type 2 in the composer.
        commentType = extras.getInt("commentType", 0);
        authorId = extras.getString("authorId");
        /*推送评论、回复、楼中楼  信息ID*/
        pushCommentId = extras.getString("pcommentId");
        pushReplyId = extras.getString("preplyId");
        pushReplysId = extras.getString("preplysId");


        //回复的数量
        replyNum = extras.getString("replyNum", "0");
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_reply;
    }

    @Override
    public void initView() {

        // The reply count shows in the header only when it is non-empty and not "0". For example,
        // "12" gives "12 Replies", while "0" or "" gives plain "Replies".
        if (!"0".equals(replyNum) && !TextUtils.isEmpty(replyNum)) {
            headerTitleTv.setText(replyNum + " Replies");
        } else {
            headerTitleTv.setText("Replies");
        }

        recyclerView.setNestedScrollingEnabled(false);
        /**RecyclerView的刷新效果 处理*/
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is built once, with the thread context (infotype, chapter, commentType,
        // author), and reused afterwards. The listeners below are attached to this single
        // instance.
        if (replyDetailAdapter == null) {
            replyDetailAdapter = new ReplyDetailAdapter(mContext, infotype, chapterId, chapterName, commentType, authorId);
            recyclerView.setAdapter(replyDetailAdapter);
        }

        replyDetailAdapter.setOnItemClickListener(new ReplyDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommentBean commentBean, int type, String cusN, int position) {
                // Clicks are dropped while isDoubleTimeClickLone(1000) reports true, so repeated
                // taps do not send duplicate vote requests.
                if (ViewUtils.isDoubleTimeClickLone(1000)) {
                    return;
                }
                try {
                    switch (type) {
                        case 0:
                            // mPosition remembers which row asked for the vote, so
                            // setApplyNumSuccess can update that row when the answer arrives. Type
                            // 0 sends action 4, which the success handler counts as a like. Type 3
                            // sends action 6, counted as an oppose. Type 2 treats cusN as a book
                            // id. Any other type does nothing.
                            mPosition = position;
                            presenter.setApplyNum(commentBean, cusN, infotype, 4);

                            break;
                        case 2:
                            /**跳转到书籍详情*/
                            BookDetailActivity.startBookDetailActivity(mContext, cusN, 0, "评论");
                            break;
                        case 3:
                            mPosition = position;
                            presenter.setApplyNum(commentBean, cusN, infotype, 6);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        replyDetailAdapter.setOnHeadClickListener(new ReplyDetailAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(CommentBean commentBean) {
                // A tap on an avatar requests the user's profile, and setCommentUserInfo later
                // shows it in a dialog.
                presenter.getCommentUserInfo(commentBean.getUserid());
            }
        });

        replyDetailAdapter.setOnReplyClickListener(new ReplyDetailAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(CommentBean commentBean, int passType) {
                // A reply needs three things in this order: a network connection, a logged-in user
                // (an empty user name opens the login screen), and whatever tipBandPhone checks,
                // which returns true after showing its dialog and stops the reply.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(CommentDetailActivity.this))) {
                    return;
                }

                // passType 0 reuses the bottom comment button's full click path. Any other
                // passType replies to the tapped row using its own ids.
                if (passType == 0) {
                    tvIvaluate.performClick();
                } else {
                    String n_name = Base64Utils.getFromBASE64(commentBean.getN_name());
                    String tCommentId = commentBean.getCommentid();
                    String orderby = commentBean.getOrderby();
                    String tReplyId = commentBean.getReplyid();
                    String tReplysId = commentBean.getReplysid();

                    // The row's Base64 nickname is decoded for the prompt. When the row's orderby
                    // is "0" the prompt is left empty, so showReplyEditTextDialog falls back to
                    // its default hint. Otherwise text1922 is formatted with the orderby and the
                    // name. The reply is always sent as type 3.
                    showReplyEditTextDialog(bookId, orderby.equals("0") ? "" : String.format(getString(R.string.text1922), orderby, n_name), orderby, tCommentId, tReplyId, tReplysId, infotype, 3, "", chapterId, chapterName);
                }

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Without a connection, both the refresh and load-more spinners are closed, so the
                // layout does not stay stuck in its loading state.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                // initData resets page to 1, so the response replaces the list instead of
                // appending to it.
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishLoadMore();
                    return;
                }
                // The page number is raised before the request, so setCommentTotalBean sees page >
                // 1 and appends. The load uses the current commentId and replyId, which a chapter
                // thread may have replaced after its first page.
                page++;
                SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "加载", "加载", 100200, 1, "", "", 0, 0, 0);
                presenter.getReplyData(bookId, page + "", commentId, replyId, infotype, chapterId, commentType, pushCommentId, pushReplyId, pushReplysId);
            }
        });

        tvIvaluate.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "点评", "点评", 200, 1, "", "", 0, 0, 0);
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(CommentDetailActivity.this))) {
                    return;
                }

                // This local preTitle hides the field with the same name, so the field read from
                // the extras is not used here.
                String preTitle = "";
                // For a chapter thread with no rows yet, there is no comment to reply to. The
                // button then opens the full composer for a new top-level comment, with empty
                // orderBy and commentId and replyType 0. Its return triggers a reload in
                // onActivityResult through requestWithCode.
                if (chapterId > 0 && replyDetailAdapter != null && replyDetailAdapter.getData().isEmpty()) {
                    preTitle = CommentDetailActivity.this.getString(R.string.text10257);
                    Intent intent = new Intent(CommentDetailActivity.this, CommentIvaluateReplyActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("title", CommentDetailActivity.this.getString(R.string.send_comment));
                    intent.putExtra("orderBy", "");
                    intent.putExtra("commentId", "");
                    intent.putExtra("infotype", infotype);
                    intent.putExtra("replyType", 0);
                    intent.putExtra("chapterId", chapterId);
                    intent.putExtra("chapterName", chapterName);
                    intent.putExtra("preTitle", preTitle);
                    startActivityForResult(intent, requestWithCode);

                } else {

                    // 一级评论列表带提示语，回复类型为 2，否则为 3
                    int replyType = 0;
                    // When commentType is 0 the composer shows the text10234 hint and sends reply
                    // type 2. Otherwise the prompt stays empty and the type is 3, and the ids the
                    // activity holds decide the target.
                    if (commentType == 0) {
                        preTitle = getString(R.string.text10234);
                        replyType = 2;
                    } else {
                        replyType = 3;
                    }

                    showReplyEditTextDialog(bookId, preTitle, orderBy, commentId, replyId, replysId, infotype, replyType, "", chapterId, chapterName);
                }


            }
        }));
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // The first load starts as soon as the listeners are in place, so callbacks can arrive
        // only after the adapter exists.
        initData();

        /****************************************   背景颜色  ************************************** */
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }



    /**
     * 回复功能输入框展示
     */
    public void showReplyEditTextDialog(String bookId, String title, String orderBy, String commentId, String replyId, String replysId, int infotype, int replyType, String title2, int chapterId, String chapterName) {
        // The hint falls back to text10234 whenever the caller passes an empty title.
        String prompt = AppUtils.getContext().getString(R.string.text10234);
        if (!TextUtils.isEmpty(title)) {
            prompt = title;
        }
        // The layout is inflated against a throwaway FrameLayout with attachToRoot set to false,
        // so its layout params resolve without attaching it anywhere. BaseDialog then owns the
        // view.
        View inflate = LayoutInflater.from(this).inflate(R.layout.reply_edittext_bottom_popup_en, new FrameLayout(this), false);
        SendCommentView dapcSendCommentView = inflate.findViewById(R.id.send_comment_view);

        //设置编辑框获取焦点的方法
        dapcSendCommentView.setEditRequestFocus();
        EditText etComment = dapcSendCommentView.getSet_comment_text();
        new BaseDialog.Builder<>(this)
                .setContentView(inflate)
                .setHint(R.id.set_comment_text, prompt)
                .setBackgroundDimEnabled(false)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.img_comment_send, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // For a second-level list (commentType 1), title2 is prefixed with the
                        // prompt title. replyComment then puts that text in front of the user's
                        // text. Every caller in this class passes an empty title2, so with
                        // commentType 0 only the typed text is sent.
                        String comment = etComment.getText().toString().trim();

                        String pTitle = title2;
                        if (commentType == 1) {
                            pTitle = title + pTitle;
                        }

                        replyComment(comment, bookId, title, orderBy, commentId, replyId, replysId, infotype, replyType, pTitle, chapterId, chapterName);
                        // The dialog closes after replyComment returns, whether or not the text
                        // passed its checks and was sent.
                        dialog.dismiss();
                    }
                })
                // 回复 sends as the send button does
                .setOnClickListener(R.id.stv_pos, (dialog, view) -> inflate.findViewById(R.id.img_comment_send).performClick())
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        // The keyboard is requested 300 ms after the dialog shows, once the
                        // EditText is attached and focusable, using postDelayed from the base
                        // activity.
                        CommentDetailActivity.this.postDelayed(() -> showKeyboard(etComment, CommentDetailActivity.this), 300);
                    }
                }).show();
    }

    /**
     * 评论或者回复
     */
    private void replyComment(String content, String bookId, String title, String orderBy, String commentId, String replyId, String replysId, int infotype, int replyType, String title2, int chapterId, String chapterName) {

        //章名最多保留20个字符
        if (!TextUtils.isEmpty(chapterName) && chapterName.length() > 20) {
            chapterName = chapterName.substring(0, 20);
        }
        // The checks run in order: empty text, then emoji, then more than 300 characters. The
        // length limit counts only the typed text, not the title2 prefix added at sending.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(getString(R.string.text1448));
            return;
        }
        /**过滤表情*/
        if (StringUtils.isEmoji(content)) {
            ToastUtils.showShort(getString(R.string.text10262));
            return;
        }
        //最大只能输入300字
        if (content.length() > 300) {
            ToastUtils.showShort(getString(R.string.text10266));
            return;
        }
        // The loading dialog opened here is closed by setIvaluateBean or by setOnError, whichever
        // of them the presenter calls.
        startLodingDialog();
        presenter.setComment(bookId, commentId, replyId, replysId, title2 + content, infotype, replyType, chapterName, chapterId);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * This request code matches the composer launched from the comment button. onActivityResult
     * reloads page 1 for this code whatever the resultCode.
     */
    int requestWithCode = 99;
    /**
     * The row index of the latest like or oppose request. Only one is tracked, so each new tap
     * overwrites it.
     */
    int mPosition = 0;

    public void initData() {
        // Resetting page to 1 makes setCommentTotalBean replace the adapter data instead of
        // appending to it.
        page = 1;
        presenter.getReplyData(bookId, page + "", commentId, replyId, infotype, chapterId, commentType, pushCommentId, pushReplyId, pushReplysId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestWithCode) {
            page = 1;
            presenter.getReplyData(bookId, page + "", commentId + "", replyId, infotype, chapterId, commentType, pushCommentId, pushReplyId, pushReplysId);
        }
    }

    @Override
    public ReplyPresenter initPresenter() {
        return new ReplyPresenter();
    }

    @Override
    public void setOnError(int errorCode, String msg) {

        // Load-more stays disabled after an error until a later setCommentTotalBean turns it back
        // on.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        stopLodingDialog();
        ToastUtils.showShort(msg);
    }


    @Override
    public void setOnCodeError(BaseResponse response) {
        // The base class handles the response code first. Only an empty list is swapped for the
        // no-data or network view, so rows already loaded stay visible.
        super.setOnCodeError(response);
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        if (replyDetailAdapter == null || replyDetailAdapter.getData().isEmpty()) {
            comment_dealWeithNoData(false);
        }

    }


    /**
     * 根据参数，获取评论列表加入udapte
     *
     * @param commentTotalBean 是列表评论model
     */
    @Override
    public void setCommentTotalBean(CommentTotalBean commentTotalBean) {
        // Every response re-enables load-more, undoing any earlier setOnError or setOnCodeError. A
        // null bean or a null comment list stops here without touching the rows.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        if (commentTotalBean != null) {
            List<CommentBean> comments = commentTotalBean.getComments();
            if (comments == null) {
                return;
            }

            if (commentTotalBean.getBook() != null) {
                LogUtils.e("2级回复 commentcount = " + commentTotalBean.getBook().getCommentcount() + " , refNum = " + commentTotalBean.getBook().getRef_num());
            } else {
                LogUtils.e("2级回复 book = null");
            }

            // Page 1 replaces the list or shows the empty view. Later pages append, and an empty
            // later page marks the end so load-more stops asking.
            if (page == 1) {
                if (comments.isEmpty()) {
                    comment_dealWeithNoData(false);
                } else {
                    comment_dealWeithNoData(true);

                    //获取书籍名称，评论或者回复，都是使用这一个
                    String tbookId = commentTotalBean.getBook() != null ? commentTotalBean.getBook().getId() : null;
                    String booktitle = commentTotalBean.getBook() != null ? Base64Utils.getFromBASE64(commentTotalBean.getBook().getName()) : "";


                    //返回的id为空或 0 时沿用当前的 bookId
                    if (!TextUtils.isEmpty(tbookId) && !"0".equals(tbookId)) {
                        this.bookId = tbookId;
                    } else {
                        tbookId = this.bookId;
                    }

                    replyDetailAdapter.setCommentTotalBean(commentTotalBean, tbookId, booktitle);
                    replyDetailAdapter.setNewData(comments);

                    /**总评论回填，包括二级，三级评论*/
                    if (chapterId > 0) {
                        CommentBean commentBean = comments.get(0);
                        int commentType = commentTotalBean.getBook() != null ? commentTotalBean.getBook().getInfoType() : 0;
                        if (commentType > 0) {
                            infotype = commentType;
                        }
                        orderBy = commentBean.getOrderby();
                        commentId = commentBean.getCommentid();
                        replyId = commentBean.getReplyid();
                        replysId = commentBean.getReplysid();
                    }

                }
            } else {
                if (comments.size() > 0) {
                    replyDetailAdapter.addData(comments);
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }


    ReplyDetailAdapter replyDetailAdapter;
    /**
     * Shared page counter: set to 1 by refresh and reload, and raised by load-more before each
     * request.
     */
    private int page = 1;
    private String replyNum;
    private String authorId;

    /**
     * Read from the "commentType" extra.
     */
    private int commentType = 0;//评论列表类型，0 为一级评论列表，1为二级列表

    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> baseResponse, int type) {
        ApplyBean applyBean = baseResponse.getData();
        if (applyBean != null) {
            // Only state "0" changes the row. The server message is shown as a toast whatever the
            // state.
            if (applyBean.getState().equals("0")) {
                CommentBean commentBean = replyDetailAdapter.getData().get(mPosition);
                if (type == 4) {//点赞
                    // apply_num is kept as a string, so it is parsed, raised by one and stored
                    // back. For example, "7" becomes "8". The hv flags mark the row as already
                    // voted, and setData redraws only that row.
                    int apply_num = StringUtils.stringToInt(commentBean.getApply_num()) + 1;
                    commentBean.setApply_num(apply_num + "");
                    commentBean.setHv_apply(1);
                } else if (type == 6) {//反对
                    int oppose_num = commentBean.getOppose_num();
                    commentBean.setOppose_num(oppose_num + 1);
                    commentBean.setHv_oppose(1);
                }
                replyDetailAdapter.setData(mPosition, commentBean);
            }
        }
        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
    }


    @Override
    public void setCommentUserInfo(CommentUserInfoBean commentUserInfoBean) {
        if (commentUserInfoBean != null) {
            CommentUserInfoUtils.getInstance().showDialog(this, commentUserInfoBean);
        }
    }

    @Override
    public void setIvaluateBean(IvaluateBean ivaluateBean) {
        stopLodingDialog();
        try {
            if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("1")) {
                // Return code "1" means the post succeeded. When the confirmation dialog is
                // dismissed, a toast shows the server text or text1810, then autoRefresh runs the
                // refresh listener, which reloads page 1.
                SolvovexUiDialog.getInstance().showCommentPushDialog(CommentDetailActivity.this, nightMode, "评论列表", new SolvovexUiDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onDismiss() {
                        String returnString = ivaluateBean.getReturnString();
                        ToastUtils.showShort("" + (TextUtils.isEmpty(returnString) ? CommentDetailActivity.this.getString(R.string.text1810) : returnString));
                        refreshLayout.autoRefresh();
                    }
                });
            } else if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("2")) {

                // Return code "2" carries a count in objectNum. With no text, the toast joins the
                // count with text10138.
                String objectNum = ivaluateBean.getObjectNum();
                String returnString = ivaluateBean.getReturnString();
                if (TextUtils.isEmpty(returnString)) {
                    ToastUtils.showShort("" + objectNum + " " + getString(R.string.text10138));

                } else if (returnString.contains("绑定手机号")) {
                    //需绑定手机号，按 309 错误码处理
                    BaseResponse response = new BaseResponse();
                    // The phone-binding text is sent to setOnCodeError as a code 309 response. Its
                    // message is Base64-encoded to match the server messages, which this class
                    // decodes elsewhere, such as in setApplyNumSuccess. That call also closes the
                    // refresh and, on an empty list, shows the empty view.
                    response.setCode(309);
                    response.setMsg(Base64Utils.getBASE64(returnString));
                    setOnCodeError(response);
                } else {
                    ToastUtils.showShort("" + returnString);
                }
            } else {
                // Any other return code shows the server text if there is one, otherwise text1811.
                if (ivaluateBean != null && !TextUtils.isEmpty(ivaluateBean.getReturnString())) {

                    ToastUtils.showShort(ivaluateBean.getReturnString());
                } else {

                    ToastUtils.showShort(getString(R.string.text1811));
                }
            }
        } catch (Exception e) {
            // An exception while handling the result, for example a null return code, gives a
            // generic text10138 toast and is logged instead of being thrown.
            ToastUtils.showShort("" + CommentDetailActivity.this.getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }

    }

    /**
     * 显示列表，或显示无数据 / 网络错误提示
     *
     * @param isSuccess  true：显示列表  false：显示无数据或网络错误提示
     */
    public void comment_dealWeithNoData(boolean isSuccess) {
        if (isSuccess) {
            comment_noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Connectivity is checked when this method is called, so an empty result shows the
            // network-error image and text when offline, and the no-data text otherwise. The
            // see-more link is hidden in both cases.
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                comment_textHint.setText(R.string.net_error_relink);
                comment_seeMore.setVisibility(View.GONE);
                comment_noDataImg.setImageResource(R.mipmap.neterror_icon);
                comment_noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {

                comment_textHint.setText(R.string.text10275);
                comment_seeMore.setVisibility(View.GONE);
                comment_noDataImg.setImageResource(R.mipmap.comment_no_data);
                comment_noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Hiding the keyboard on pause keeps it from staying open over the next screen after
            // the composer was in use.
            KeyboardUtils.hideSoftInput(this);//暂停时，隐藏键盘
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void nightModeChange() {
        // Only the inherited nightMode field is refreshed here. The title bar colours are applied
        // in initView.
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    private void showKeyboard(EditText editText, Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);    //"input_method"
            // Flag 0 asks for the keyboard without forcing or implicit modes. A failure to get the
            // service or show the keyboard is only logged.
            imm.showSoftInput(editText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
