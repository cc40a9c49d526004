/*
 * Shows one comment thread in a pull-to-refresh list and lets the signed-in user post replies to
 * it. One of two static starters packs ids into Intent extras, getExtrasData copies them into
 * fields, and initView builds the list, adapter and click handlers, then triggers the first load
 * through initData. The presenter fetches page 1 and answers in setCommentTotalBean, which
 * replaces allCommentBeanList and hands it to the adapter. A reply goes through replyToComments,
 * showReplyEditTextDialog, replyComment and presenter.setComment. The result arrives in
 * setIvaluateBean, and on success the list refreshes again.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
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
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.SolvovexUiDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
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
import com.velbevo.book.util.SendCommentView;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.CommentThreeAdapter;
import com.velbevo.book.view.iview.IReplyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :章节评论 三级评论
 */
public class CommentThreeActivity extends SolvovexBaseActivity<IReplyView, ReplyPresenter> implements IReplyView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.ivaluate)
    ImageView ivaluate;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;

    CommentThreeAdapter commentThreeAdapter;
    /**
     * Filled from the launch extras. The orderBy field is passed unchanged as the orderBy argument
     * of every reply, while replyToComments builds the floor prefix from the tapped comment's own
     * orderby instead.
     */
    private String bookId, orderBy, commentId, replyId, replysId, chapterName, authorId, name_title, title;
    /**
     * Defaults to 3 when the extra is absent. It goes to the adapter, to every getReplyData call
     * and, from the comment icon, as the reply type.
     */
    int infotype;
    private int chapterId;
    /**
     * Only start() sets these; with startCommentThreeActivity they stay null. They are forwarded
     * to every getReplyData call.
     */
    private String pushCommentId, pushReplyId, pushReplysId;
    /**
     * Stays 1 in this class: initData and onActivityResult both reset it, and load-more is
     * disabled in initView.
     */
    private int page = 1;//"1"起始页
    /**
     * Replaced, not merged, by each page-1 result, and may become null if the response has no
     * list. Entry 0 is the comment the comment icon replies to.
     */
    List<CommentBean> allCommentBeanList = new ArrayList<>();
    /**
     * Holds entry 0 of the latest non-empty list.
     */
    private CommentBean startCommentBean;
    /**
     * NEW_TASK lets a non-Activity context start the screen. Any exception from building or
     * starting the Intent is swallowed, so a failed launch does nothing.
     */
    public static void startCommentThreeActivity(Context context, String bookId, String orderBy, String commentId,
                                                 String replyId, String replysId, int infotype, int chapterId, String chapterName, String authorId) {
        try {
            Intent intent = new Intent(context, CommentThreeActivity.class);//通过将上下文和目标Activity传递给Intent来创建Intent对象
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//给Intent对象添加FLAG_ACTIVITY_NEW_TASK标记
            intent.putExtra("bookId", bookId);//put 要传递的数据
            intent.putExtra("orderBy", orderBy);//put 要传递的数据
            intent.putExtra("commentId", commentId);//put 要传递的数据
            intent.putExtra("replyId", replyId);//put 要传递的数据
            intent.putExtra("replysId", replysId);//put 要传递的数据
            intent.putExtra("infotype", infotype);//put 要传递的数据
            intent.putExtra("chapterId", chapterId);//put 要传递的数据
            intent.putExtra("chapterName", chapterName);//put 要传递的数据
            intent.putExtra("authorId", authorId);//put 要传递的数据
            //启动意图
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Launch variant that carries the three extra ids under the keys pcommentId, preplyId and
     * preplysId. It sends no orderBy, chapterId, chapterName or authorId, so getExtrasData reads
     * null for those strings and 0 for chapterId.
     */
    public static void start(Context context, String bookId, int infotype, String commentId, String replyId, String replysId, String pushCommentId, String pushReplyId, String pushReplysId) {
        try {
            Intent intent = new Intent(context, CommentThreeActivity.class);//通过将上下文和目标Activity传递给Intent来创建Intent对象
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//给Intent对象添加FLAG_ACTIVITY_NEW_TASK标记
            intent.putExtra("bookId", bookId);//put 要传递的数据
            intent.putExtra("commentId", commentId);//put 要传递的数据
            intent.putExtra("replyId", replyId);//put 要传递的数据
            intent.putExtra("replysId", replysId);//put 要传递的数据
            intent.putExtra("infotype", infotype);//put 要传递的数据
            intent.putExtra("pcommentId", pushCommentId);//put 要传递的数据
            intent.putExtra("preplyId", pushReplyId);//put 要传递的数据
            intent.putExtra("preplysId", pushReplysId);//put 要传递的数据
            //启动意图
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Missing String extras come back as null, infotype falls back to 3 and chapterId to 0.
     * Neither starter here writes strTitle, so with them title is null and the header shows the
     * default text10192.
     */
    @Override
    public void getExtrasData(Bundle extras) {
        bookId = extras.getString("bookId");//get 取出数据
        orderBy = extras.getString("orderBy");//get 取出数据
        commentId = extras.getString("commentId");//get 取出数据
        replyId = extras.getString("replyId");//get 取出数据
        replysId = extras.getString("replysId");//replysId
        infotype = extras.getInt("infotype", 3);//get 取出数据
        chapterId = extras.getInt("chapterId", 0);//get 取出数据
        chapterName = extras.getString("chapterName");//get 取出数据
        authorId = extras.getString("authorId");//get 取出数据
        title = extras.getString("strTitle");//strTitle
        pushCommentId = extras.getString("pcommentId");//get 取出数据
        pushReplyId = extras.getString("preplyId");//get 取出数据
        pushReplysId = extras.getString("preplysId");//get 取出数据
    }

    @Override
    public ReplyPresenter initPresenter() {
        return new ReplyPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_replythree;
    }

    @Override
    public void initView() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the event, then closes the screen.
                SolvovexBookApplication.getInstance().fluxSolvovex("回复书评", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        headerTitleTv.setText(StringUtils.isEmpty(title) ? getString(R.string.text10192) : title);
        recyclerView.setNestedScrollingEnabled(false);
        // Lays out 300 extra pixels beyond the visible area, so nearby rows are prepared before
        // they scroll in.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutmanager);
        // Created once, with infotype and authorId, so those fields must already be read from the
        // extras when initView runs.
        if (commentThreeAdapter == null) {
            commentThreeAdapter = new CommentThreeAdapter(mContext, infotype, authorId);
            recyclerView.setAdapter(commentThreeAdapter);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a network the pull ends at once and no request is sent.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("回复书评", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                initData();
            }
        });
        // Only pull-to-refresh is active; the list never pages on scroll.
        refreshLayout.setEnableLoadMore(false);
        initData();

        commentThreeAdapter.setOnHeadClickListener(new CommentThreeAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(CommentBean commentBean) {
                // Asks for the tapped author's profile; the answer comes back in
                // setCommentUserInfo.
                presenter.getCommentUserInfo(commentBean.getUserid());
            }
        });
        commentThreeAdapter.setOnCommentItemClickListener(new CommentThreeAdapter.OnCommentItemClickListener() {
            @Override
            public void onItemClick(CommentBean commentBean, int type) {
                //回复书评
                replyToComments(commentBean, type);
            }
        });
        ivaluate.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击 评论图标 ，@ 0 楼 平评
                if (allCommentBeanList == null || allCommentBeanList.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.text1818));
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("回复书评", "点评", "点评", 200, 1, "", "", 0, 0, 0);
                    CommentBean bean = allCommentBeanList.get(0);
                    replyToComments(bean, infotype);
                }
            }
        }));

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    //评论@
    private void replyToComments(CommentBean commentBean, int postionType) {
        // Three gates run in order before any dialog opens: network, a non-empty user name
        // (otherwise the login screen opens), and CommonUtils.tipBandPhone, which ends the flow
        // when it returns true.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

            return;
        }

        if (CommonUtils.tipBandPhone(new MessageDialog.Builder(CommentThreeActivity.this))) {
            return;
        }

        String n_name = commentBean.getN_name();
        // The nickname is stored Base64-encoded and is decoded here for use in both the hint and
        // the floor prefix.
        n_name = Base64Utils.getFromBASE64(n_name);
        String commentId = commentBean.getCommentid();
        String orderBy = commentBean.getOrderby();
        String replyId = commentBean.getReplyid();
        String replysId = commentBean.getReplysid();

        //被回复评论的第几楼
        if (TextUtils.isEmpty(orderBy) || "0".equals(orderBy)) {
            // A missing floor or floor "0" gets no prefix.
            orderBy = "";
        } else {
            // Otherwise the text1922 format takes the floor and the decoded name. For example,
            // floor "5" fills the first placeholder and the name the second, and the result is
            // later put in front of the reply text.
            orderBy = String.format(getString(R.string.text1922), orderBy, n_name);
        }

        // The hint is text10191 plus the name. The tapped comment's ids are used in place of the
        // launch ids. The field this.orderBy goes as orderBy, the local prefix goes as
        // rpreplytitle, and infotype is fixed at 3.
        showReplyEditTextDialog(bookId, getString(R.string.text10191) + n_name, this.orderBy, commentId, replyId, replysId, postionType, 3, orderBy, chapterId, chapterName);
    }

    /**
     * 回复2
     * strTitle 输入为空时的隐藏文字
     */
    public void showReplyEditTextDialog(String bookId, String strTitle, String orderBy, String commentId, String replyId,
                                        String replysId, int type, int infotype, String rpreplytitle, int chapterId, String chapterName) {
        // The default hint is used only when strTitle is empty.
        String hintStr = AppUtils.getContext().getString(R.string.text10234);
        if (!TextUtils.isEmpty(strTitle)) {
            hintStr = strTitle;
        }

        // Inflated against a throwaway FrameLayout so the root's layout params are resolved
        // without attaching it to any parent.
        View popupView = LayoutInflater.from(CommentThreeActivity.this).inflate(R.layout.reply_edittext_bottom_popup_en, new FrameLayout(CommentThreeActivity.this), false);
        SendCommentView sendCommentView = popupView.findViewById(R.id.send_comment_view);
        sendCommentView.setEditRequestFocus();
        EditText etComment = sendCommentView.getSet_comment_text();

        new BaseDialog.Builder<>(CommentThreeActivity.this)
                .setContentView(popupView)
                .setHint(R.id.set_comment_text, hintStr)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.stv_pos, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // The text is trimmed, so blank input counts as empty. The dialog is
                        // dismissed whether or not replyComment accepts the text.
                        String text = etComment.getText().toString().trim();
                        replyComment(text, bookId, strTitle, orderBy, commentId, replyId, replysId, type, infotype, rpreplytitle, chapterId, chapterName);
                        dialog.dismiss();
                    }
                }).addOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(BaseDialog dialog) {
                // The keyboard is requested 300 ms after the dialog appears.
                postDelayed(() -> {
                    showKeyboard(etComment);
                }, 300);
            }
        })
                .show();
    }

    private void replyComment(String commentnr, String bookId, String strTitle, String orderBy,
                              String commentId, String replyId, String replysId, int type, int infotype, String rpreplytitle, int chapterId, String chapterName) {
        // Chapter names longer than 20 chars are cut to their first 20 before sending.
        if (!TextUtils.isEmpty(chapterName)) {
            if (chapterName.length() > 20) {
                chapterName = chapterName.substring(0, 20);
            }
        }
        // Checks run in order (empty, emoji, over 300 chars); the first that fails shows its toast
        // and nothing is sent.
        if (TextUtils.isEmpty(commentnr)) {
            ToastUtils.showShort(getString(R.string.text1448));
            return;
        }

        if (StringUtils.isEmoji(commentnr)) {
            ToastUtils.showShort(getString(R.string.text10262));
            return;
        }

        // The limit counts only the typed text; the floor prefix added below is not included, so
        // the sent string can be longer than 300.
        if (commentnr.length() > 300) {
            ToastUtils.showShort(getString(R.string.text10266));
            return;
        }

        // The loading dialog stays up until setIvaluateBean stops it.
        startLodingDialog();
        // The floor prefix is joined in front of the body, so the server receives one string such
        // as prefix followed by the reply.
        presenter.setComment(bookId, commentId, replyId, replysId, rpreplytitle + commentnr, type, infotype, chapterName, chapterId);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Always asks for page 1 of the launch thread with the extra ids. The concatenation turns
     * commentId into a string, so a null id is sent as "null".
     */
    public void initData() {
        page = 1;
        presenter.getReplyData(bookId, "" + page, "" + commentId, replyId, infotype, chapterId, 0, pushCommentId, pushReplyId, pushReplysId);
    }

    @Override
    public void setOnError(int code, String message) {
        // Stops the refresh spinner so a failed load does not leave it running.
        refreshLayout.finishRefresh();
        ToastUtils.showShort(message);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
        // The base class handles the code first; then the spinner is stopped.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setCommentTotalBean(CommentTotalBean commentTotalBean) {
        // Stopped first, whatever the outcome, because every load here comes from refresh or
        // initData.
        refreshLayout.finishRefresh();
        if (page == 1) {
            if (allCommentBeanList != null) {
                allCommentBeanList.clear();
            }
            // The old list is cleared and the response's own list object takes its place, so later
            // reply clicks read the server list directly.
            allCommentBeanList = commentTotalBean.getComments();
        } else {
            if (commentTotalBean.getComments().size() > 0) {
                allCommentBeanList.addAll(commentTotalBean.getComments());
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        if (allCommentBeanList != null && !allCommentBeanList.isEmpty()) {
            startCommentBean = allCommentBeanList.get(0);
        }
        // The book id comes from the response's book when present, otherwise from the launch
        // bookId.
        commentThreeAdapter.setCommentTotalBean(commentTotalBean, allCommentBeanList, commentTotalBean.getBook() != null ? commentTotalBean.getBook().getId() : bookId);
    }

    /**
     * Results with this request code reload page 1 in onActivityResult.
     */
    int requestWithCode = 99;//请求 code
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestWithCode) {//评论
            page = 1;
            presenter.getReplyData(bookId, "" + page, "" + commentId, replyId, infotype, chapterId, 0, pushCommentId, pushReplyId, pushReplysId);
        }
        // Runs for every request code: the list scrolls to the last adapter position.
        if (commentThreeAdapter != null) {
            if (recyclerView != null) {
                int itemCount = commentThreeAdapter.getItemCount() - 1;
                recyclerView.scrollToPosition(itemCount);
            }
        }
    }

    @Override
    public void setCommentUserInfo(CommentUserInfoBean commentUserInfoBean) {
        // A null profile shows nothing.
        if (commentUserInfoBean != null) {
            CommentUserInfoUtils.getInstance().showDialog(this, commentUserInfoBean);
        }
    }

    @Override
    public void setIvaluateBean(IvaluateBean ivaluateBean) {
        // Return code "1" means success, "2" a rejection with details, and anything else a generic
        // failure. Any exception during this handling shows text10138 and is logged.
        stopLodingDialog();
        try {
            if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("1")) {
                // Closing the confirmation dialog toasts the server message, or text1810 when it
                // is empty. It then calls autoRefresh, which runs onRefresh and so reloads page 1
                // through initData.
                SolvovexUiDialog.getInstance().showCommentPushDialog(this, nightMode, "回复书评", new SolvovexUiDialog.ConfirmListener() {
                    @Override
                    public void onDismiss() {
                        String msg = ivaluateBean.getReturnString();
                        ToastUtils.showShort("" + (TextUtils.isEmpty(msg) ? getString(R.string.text1810) : msg));
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
            } else if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("2")) {
                String s_objectnum = ivaluateBean.getObjectNum();
                String msg = ivaluateBean.getReturnString();
                // With no message, the toast shows the object number followed by text10138.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(s_objectnum + " " + getString(R.string.text10138));
                } else {
                    // A phone-binding message is wrapped as a code-309 response with a
                    // Base64-encoded msg and passed to setOnCodeError. The base class then handles
                    // it like that server code, and the refresh spinner is stopped.
                    if (msg.contains("绑定手机号")) {
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(309);
                        baseResponse.setMsg(Base64Utils.getBASE64(msg));
                        setOnCodeError(baseResponse);
                    } else {
                        ToastUtils.showShort(msg + "");
                    }
                }
            } else {
                // Shows the server message if there is one, else text1811.
                ToastUtils.showShort((ivaluateBean != null && !TextUtils.isEmpty(ivaluateBean.getReturnString())) ? ivaluateBean.getReturnString() : getString(R.string.text1811));
            }

        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Hides the keyboard whenever the screen pauses; any error is only printed.
            KeyboardUtils.hideSoftInput(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void nightModeChange() {
        // Only re-reads nightMode from the reading settings.
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }
}
