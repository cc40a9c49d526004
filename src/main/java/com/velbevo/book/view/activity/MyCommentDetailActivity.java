/*
 * Shows a paged thread of replies under one comment and lets the user like or oppose a reply, open
 * a poster's profile, and post a new reply or comment. getExtrasData reads the ids from the
 * launching bundle. initView then wires the adapter callbacks, the refresh and load-more handlers
 * and the write button, and requests the starting page. The presenter answers through the
 * IReplyView callbacks: setCommentTotalBean replaces or appends rows, setApplyNumSuccess updates
 * the clicked row, and setIvaluateBean reports a posted reply. The shared page field is set by
 * initData and onActivityResult and incremented by load-more, and setCommentTotalBean reads it to
 * choose between replacing and appending.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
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
import com.velbevo.book.presenter.ReplyPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.ReplyDetailAdapter;
import com.velbevo.book.view.iview.IReplyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 回复评论
 */
public class MyCommentDetailActivity extends SolvovexBaseActivity<IReplyView, ReplyPresenter>
        implements IReplyView{
    /**
     * Root layout whose background nightModeChange switches between the day and night colours.
     */
    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;

    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.header_left_tv)
    ImageView header_left_tv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Write button; a reply click with index 0 calls performClick on it, so that path goes through
     * the same checks and dialog.
     */
    @BindView(R.id.ivaluate)
    ImageView tvIvaluate;
    /**
     * 缺省布局
     */
    @BindView(R.id.noData_Ly)
    LinearLayout comment_noDataLy;
    @BindView(R.id.no_data_img)
    ImageView comment_noDataImg;
    @BindView(R.id.texthint)
    TextView comment_textHint;
    @BindView(R.id.seeMore)
    TextView comment_seeMore;

    /**
     * Created once in initView; the null check keeps an adapter that already exists.
     */
    ReplyDetailAdapter replyDetailAdapter;
    /**
     * Sent with every presenter request; setCommentTotalBean overwrites it when page 1 returns a
     * non-empty book id other than "0".
     */
    private String bookId;
    private String replyId;
    private String replysId;
    private String commentId;

    String title = "";

    /**
     * Reply target passed to the dialog when the write button is used, as opposed to the per-row
     * orderby used when a reply is clicked.
     */
    private String orderBy;
    /**
     * Page of the most recent request; setCommentTotalBean compares it with 1 and with mouDianPage
     * to choose between replacing and appending.
     */
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    int infotype;
    private int chapterId;
    private String chapterName;
    private String name_title;
    private String preTitle;
    /**
     * Request code for CommentIvaluateReplyActivity; onActivityResult reloads page 1 for any
     * result code returned with it.
     */
    int requestWithCode = 99;
    /**
     * Row index of the latest like or oppose click; setApplyNumSuccess reads it when the answer
     * arrives.
     */
    int mPosition = 0;
    /**
     * Makes the jump to replyIds happen only on the first non-empty page-1 load, so later
     * refreshes keep the scroll position.
     */
    private boolean first = true;
    private String replyIds;
    /**
     * Page the screen opens at (default 1); each pull-to-refresh steps it back by one, never below
     * 1.
     */
    private int mouDianPage = 1;

    /**
     * commentType:0  评论
     * commentType:1  回复
     */
    private int commentType = 0;

    @Override
    public void getExtrasData(Bundle bundle) {
        // Missing strings stay null. The ints default to infotype 3, chapterId 0, commentType 0
        // and mouDianPage 1.
        title = bundle.getString("title");
        bookId = bundle.getString("bookId");
        orderBy = bundle.getString("orderBy");
        commentId = bundle.getString("commentId");
        replyId = bundle.getString("replyId");
        replysId = bundle.getString("replysId");
        infotype = bundle.getInt("infotype", 3);
        chapterId = bundle.getInt("chapterId", 0);
        chapterName = bundle.getString("chapterName");
        preTitle = bundle.getString("preTitle");
        commentType = bundle.getInt("commentType", 0);
        replyIds = bundle.getString("replyIds");
        mouDianPage = bundle.getInt("mouDianPage", 1);
    }

    @Override
    public void initView() {
        header_title_tv.setText(title);
        recyclerView.setNestedScrollingEnabled(false);
        // Returns 300 pixels of extra layout space, so the manager lays out rows beyond the
        // visible area.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (replyDetailAdapter == null) {
            replyDetailAdapter = new ReplyDetailAdapter(mContext, infotype, chapterId, chapterName, commentType, "");
            recyclerView.setAdapter(replyDetailAdapter);
        }
        // acttionType 0 sends presenter type 4 (like) and 3 sends type 6 (oppose), storing the row
        // first so the success callback can find it. Type 2 opens the book detail for the given
        // id, and type 1 does nothing.
        replyDetailAdapter.setOnItemClickListener(new ReplyDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommentBean commentBean, int acttionType, String id, int position) {
                try {
                    if (acttionType == 0) {
                        //点赞
                        mPosition = position;
                        presenter.setApplyNum(commentBean, id, infotype, 4);
                    } else if (acttionType == 1) {
                        //猜你喜欢踩一踩
                    } else if (acttionType == 2) {
                        //获取猜你喜欢
                        BookDetailActivity.startBookDetailActivity(mContext, id, 0, "评论");
                    } else if (acttionType == 3) {
                        //踩
                        mPosition = position;
                        presenter.setApplyNum(commentBean, id, infotype, 6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //头像点击
        replyDetailAdapter.setOnHeadClickListener(new ReplyDetailAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(CommentBean bean) {
                // The answer comes back through setCommentUserInfo, which shows the profile
                // dialog.
                presenter.getCommentUserInfo(bean.getUserid());
            }
        });

        //回复点击
        replyDetailAdapter.setOnReplyClickListener(new ReplyDetailAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(CommentBean bean, int index) {
                // Checks run in order: network, then login, then phone binding; each one stops the
                // reply when it fails.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(MyCommentDetailActivity.this))) {
                    return;
                }
                // Index 0 behaves like the write button. Any other row opens the dialog aimed at
                // that reply with reply type 3, and an orderby of "0" gives an empty title so the
                // dialog falls back to the default hint.
                if (index == 0) {
                    //点击每个回复去回复评论
                    tvIvaluate.performClick();
                } else {
                    // The nickname arrives Base64-encoded and is decoded before it goes into the
                    // title.
                    String n_name = Base64Utils.getFromBASE64(bean.getN_name());
                    String commentid = bean.getCommentid();
                    String orderby = bean.getOrderby();
                    String replyid = bean.getReplyid();
                    String replysid = bean.getReplysid();
                    String replyTitle;
                    // Both branches build the same title.
                    if (commentType == 0) {
                        replyTitle = orderby.equals("0") ? "" : String.format(getString(R.string.text1922), orderby, n_name);
                    } else {
                        replyTitle = orderby.equals("0") ? "" : String.format(getString(R.string.text1922), orderby, n_name);
                    }
                    showReplyEditTextDialog(bookId, replyTitle, orderby, commentid, replyid, replysid, infotype, 3, "", chapterId, chapterName);
                }
            }
        });

        // When offline, both refresh and load-more animations are ended so neither indicator stays
        // spinning.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Steps back one page, e.g. opened at page 3 → refresh loads page 2, then 1, then
                // stays at 1; initData makes page equal it so the rows are replaced.
                if (mouDianPage > 1) {
                    mouDianPage--;
                } else {
                    mouDianPage = 1;
                }
                initData(mouDianPage);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Only reached when online, so an offline attempt leaves page unchanged. For
                // example, opened at page 3, load-more requests 4, and since 4 ≠ mouDianPage the
                // result is appended.
                page++;
                presenter.getReplyData(bookId, page + "", commentId, replyId, infotype, chapterId, commentType, "", "", "");
            }
        });

        tvIvaluate.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                String replyTitle = "";
                // On a chapter thread with no rows yet, a first comment is written in
                // CommentIvaluateReplyActivity instead of the dialog. This path returns before the
                // phone-binding check, and its result reloads the list in onActivityResult.
                if (chapterId > 0 && (replyDetailAdapter == null || replyDetailAdapter.getData().isEmpty())) {
                    //章评写一评
                    Intent intent = new Intent(MyCommentDetailActivity.this, CommentIvaluateReplyActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("title", getString(R.string.send_comment));
                    intent.putExtra("orderBy", "");
                    intent.putExtra("commentId", "");
                    intent.putExtra("infotype", infotype);
                    intent.putExtra("replyType", 0);
                    intent.putExtra("chapterId", chapterId);
                    intent.putExtra("chapterName", chapterName);
                    intent.putExtra("preTitle", getString(R.string.text10257));
                    startActivityForResult(intent, requestWithCode);
                    return;
                }
                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(MyCommentDetailActivity.this))) {
                    return;
                }
                //回复评论
                int replyType = commentType == 0 ? 2 : 3;
                if (commentType == 0) {
                    replyTitle = getString(R.string.text10234);
                }
                showReplyEditTextDialog(bookId, replyTitle, orderBy, commentId, replyId, replysId, infotype, replyType, "", chapterId, chapterName);
            }
        }));
        header_left_tv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // First load at the page passed in the extras.
        initData(mouDianPage);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, header_left_tv, header_title_tv);
    }

    /**
     * 打开评论输入框
     */
    public void showReplyEditTextDialog(String bookId, String defaultTitle, String orderBy, String commentId, String replyId, String replysId, int infotype, int type, String replyTitle, int chapterId, String chapterName) {
        // An empty defaultTitle falls back to this hint, so the write button ends up with the same
        // hint text for either commentType.
        String hintStr = AppUtils.getContext().getString(R.string.text10234);
        String title = "";
        if (TextUtils.isEmpty(defaultTitle)) {
            title = hintStr;
        } else {
            title = defaultTitle;
        }
        // 初始化视图
        View view = LayoutInflater.from(this).inflate(R.layout.reply_edittext_bottom_popup, new FrameLayout(this), false);
        EditText etComment = view.findViewById(R.id.et_comment);
        etComment.requestFocus();
        new BaseDialog.Builder<>(this)
                // 设置内容view
                .setContentView(view)
                .setHint(R.id.et_comment, title)
                // 设置位置为底部
                .setGravity(Gravity.BOTTOM)
                // 设置点击事件
                .setOnClickListener(R.id.stv_pos, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Trimmed, so a reply made only of spaces counts as empty in replyComment.
                        String commentContent = etComment.getText().toString().trim();
                        String nickName = "";
                        // For reply threads the title is prepended to the posted text, e.g. title
                        // T and reply "ok" send "Tok"; for commentType 0 nothing is prepended.
                        if (commentType == 1) {
                            nickName = defaultTitle;
                        }
                        replyComment(commentContent, bookId, defaultTitle, orderBy, commentId, replyId, replysId, infotype, type, nickName + replyTitle, chapterId, chapterName);
                        dialog.dismiss();
                    }
                })
                // 设置显示监听
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        // The keyboard is shown 300 ms after the dialog appears rather than at
                        // once.
                        postDelayed(() -> {
                            // 显示软键盘
                            showKeyboard(etComment);
                        }, 300L);
                    }
                })
                .show();
    }

    /**
     * 回复评论
     */
    private void replyComment(String replyComment, String bookId, String defaultTitle, String orderBy, String commentId, String replyId, String replysId, int infotype, int type, String n_title, int chapterId, String n_title1) {
        // The chapter name is cut to its first 20 characters before validation. The checks run in
        // order: empty text, emoji, then more than 300 characters. The 300 limit counts only the
        // typed text, not the title prefix added in the dialog.
        if (!TextUtils.isEmpty(n_title1) && n_title1.length() > 20) {
            n_title1 = n_title1.substring(0, 20);
        }
        if (TextUtils.isEmpty(replyComment)) {
            ToastUtils.showShort(getString(R.string.text1448));
            return;
        }
        if (StringUtils.isEmoji(replyComment)) {
            ToastUtils.showShort(getString(R.string.text10262));
            return;
        }
        if (replyComment.length() > 300) {
            ToastUtils.showShort(getString(R.string.text10266));
            return;
        }
        // setIvaluateBean, setOnError and setOnCodeError each stop this loading dialog.
        startLodingDialog();
        presenter.setComment(bookId, commentId, replyId, replysId, n_title + replyComment, infotype, type, n_title1, chapterId);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Setting page to the argument makes the next response count as that page, e.g. 1 → list
     * replaced and the empty view possible.
     */
    public void initData(int mouDianPage) {
        this.page = mouDianPage;
        presenter.getReplyData(bookId, page + "", commentId, replyId, infotype, chapterId, commentType, "", "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestWithCode) {
            page = 1;
            // Resets to page 1 so the returned list replaces the rows, including the first chapter
            // comment just written.
            presenter.getReplyData(bookId, page + "", commentId + "", replyId, infotype, chapterId, commentType, "", "", "");
        }
    }

    @Override
    public ReplyPresenter initPresenter() {
        return new ReplyPresenter();
    }

    @Override
    public void setOnError(int code, String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Load-more stays disabled until a later successful result turns it back on in
        // setCommentTotalBean.
        refreshLayout.setEnableLoadMore(false);
        stopLodingDialog();
        ToastUtils.showShort(msg);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
        stopLodingDialog();

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        // Code 309 leaves the list visible instead of showing the empty view. setIvaluateBean
        // builds a 309 response for the phone-binding message and routes it here.
        if (baseResponse.getCode() != 309) {
            comment_dealWeithNoData(false);
        }
    }

    @Override
    public void setCommentTotalBean(CommentTotalBean commentTotalBean) {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        if (commentTotalBean != null && commentTotalBean.getComments() != null) {
            // Page 1 replaces the whole list and may show the empty view. The page the screen opened
            // at, or that a refresh stepped back to, replaces the rows; later pages append, and an
            // empty later page ends load-more with the no-more-data footer.
            if (page == 1) {
                if (!commentTotalBean.getComments().isEmpty()) {
                    comment_dealWeithNoData(true);
                    // A missing book, an empty id or "0" keeps the id from the extras; any other
                    // id replaces the field so later requests use it.
                    String bookId = commentTotalBean.getBook() != null ? commentTotalBean.getBook().getId() : null;
                    String bookName = commentTotalBean.getBook() != null ? Base64Utils.getFromBASE64(commentTotalBean.getBook().getName()) : "";
                    if (TextUtils.isEmpty(bookId) || "0".equals(bookId)) {
                        bookId = this.bookId;
                    } else {
                        this.bookId = bookId;
                    }
                    replyDetailAdapter.setCommentTotalBean(commentTotalBean, bookId, bookName);
                    replyDetailAdapter.setNewData(commentTotalBean.getComments());
                    // Only rows of this first page are searched, so a reply that sits on a later
                    // page gets no jump.
                    if (replyIds != null && !"".equals(replyIds) && first && !"0".equals(replyIds)) {
                        for (int i = 0; i < replyDetailAdapter.getData().size(); i++) {
                            if (replyIds.equals(replyDetailAdapter.getData().get(i).getReplyid())) {
                                recyclerView.scrollToPosition(i);
                                break;
                            }
                        }
                    }
                    first = false;
                } else {
                    comment_dealWeithNoData(false);
                }
            } else {
                if (commentTotalBean.getComments().size() > 0) {
                    // Equal pages above 1 happen on the first load when opened past page 1, or
                    // after a refresh stepped back; those rows replace the list instead of
                    // stacking.
                    if (page == mouDianPage) {
                        replyDetailAdapter.setNewData(commentTotalBean.getComments());
                    } else {
                        replyDetailAdapter.addData(commentTotalBean.getComments());
                    }
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> baseResponse, int type) {
        ApplyBean applyBean = baseResponse.getData();
        // State "0" is treated as success; the server message is decoded and shown either way.
        if (applyBean != null && applyBean.getState().equals("0")) {
            CommentBean commentBean = replyDetailAdapter.getData().get(mPosition);
            if (type == 4) {
                //赞成
                commentBean.setApply_num((StringUtils.stringToInt(commentBean.getApply_num()) + 1) + "");
                commentBean.setHv_apply(1); //点赞成功变为1
            } else if (type == 6) {
                //反对
                commentBean.setOppose_num(commentBean.getOppose_num() + 1);
                commentBean.setHv_oppose(1);
            }
            // Writing the changed bean back at the same index redraws that row with the new count
            // and state.
            replyDetailAdapter.setData(mPosition, commentBean);
        }
        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
    }

    @Override
    public void setCommentUserInfo(CommentUserInfoBean commentUserInfoBean) {
        // A null answer is ignored and no dialog opens.
        if (commentUserInfoBean != null) {
            CommentUserInfoUtils.getInstance().showDialog(this, commentUserInfoBean);
        }
    }

    @Override
    public void setIvaluateBean(IvaluateBean ivaluateBean) {
        stopLodingDialog();
        try {
            // Return code "1" shows the success dialog. Dismissing it shows the server text (or a
            // default) and triggers a refresh, which runs the refresh listener and steps
            // mouDianPage back a page.
            if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("1")) {
                SolvovexUiDialog.getInstance().showCommentPushDialog(this, nightMode, "评论消息",
                        new SolvovexUiDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onDismiss() {
                                String returnString = ivaluateBean.getReturnString();
                                ToastUtils.showShort("" + (TextUtils.isEmpty(returnString) ? getString(R.string.text1810) : returnString));
                                refreshLayout.autoRefresh();
                            }
                        });
            } else if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("2")) {
                // Return code "2" with no text shows the returned number and a fixed message. Text
                // about binding a phone number is re-encoded into a 309 response and goes through
                // setOnCodeError; any other text is shown as is.
                String num = ivaluateBean.getObjectNum();
                String returnString = ivaluateBean.getReturnString();
                if (TextUtils.isEmpty(returnString)) {
                    ToastUtils.showShort(num + " " + getString(R.string.text10138));
                } else {
                    if (returnString.contains("绑定手机号")) {
                        BaseResponse info = new BaseResponse();
                        info.setCode(309);
                        info.setMsg(Base64Utils.getBASE64(returnString));
                        setOnCodeError(info);
                    } else {
                        ToastUtils.showShort(returnString + "");
                    }
                }
            } else {
                // Any other code shows the server text if present, otherwise a generic failure
                // string.
                if (ivaluateBean != null && !TextUtils.isEmpty(ivaluateBean.getReturnString())) {
                    ToastUtils.showShort(ivaluateBean.getReturnString());
                } else {
                    ToastUtils.showShort(getString(R.string.text1811));
                }
            }

        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }
    }

    /**
     * true shows the list. false hides it and picks the offline or the no-comments variant of the
     * empty view from the connectivity at that moment.
     */
    public void comment_dealWeithNoData(boolean isHidden) {
        if (isHidden) {
            comment_noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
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
    protected void nightModeChange() {
        // Rereads the reading setting and reapplies colours to the title bar, the root background
        // and the adapter rows.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, header_left_tv, header_title_tv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        if (replyDetailAdapter != null) {
            replyDetailAdapter.setNightMode(nightMode);
        }
    }

    @Override
    public int getLayoutID() {
        // Layout inflated by the base activity, which supplies the bound views above.
        return R.layout.activity_reply;

    }


}
