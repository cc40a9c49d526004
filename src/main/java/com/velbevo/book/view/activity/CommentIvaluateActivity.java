/*
 * Runs the screen where a user writes and submits a comment on a book. The launch extras fill the
 * fields, and `initView` wires up the back button, the guidelines link and the submit button.
 * Submit checks the network, login, phone binding, empty content, emoji and length, then shows a
 * loading dialog and passes the text to the presenter. Every presenter callback
 * (`setIvaluateBean`, `setOnError`, `setOnCodeError`) stops that dialog before acting on the
 * result. A global layout listener detects the soft keyboard and scrolls the form so the submit
 * button stays visible, and `finish` removes that listener and disables the keyboard helper.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.SolvovexUiDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.CommentIvaluatePresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ICommentIvaluateView;
import com.velbevo.book.widget.scrollview.BounceScrollView;

public class CommentIvaluateActivity extends SolvovexBaseActivity<ICommentIvaluateView, CommentIvaluatePresenter> implements ICommentIvaluateView {
    @BindView(R.id.header_left_tv)
        ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
        TextView header_title_tv;
    @BindView(R.id.finish)
        Button finish;
    @BindView(R.id.content)
        EditText etContent;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.linearview)
        LinearLayout linearview;
    @BindView(R.id.bscroll)
        BounceScrollView scrollview;
    @BindView(R.id.linear_chapter)
        LinearLayout linearChapter;
    @BindView(R.id.tv_plzz)
        TextView tvPlzz;

    /**
     * Starts empty and is replaced by the "title" extra; `initPresenter` reads this field, so the
     * extra must be read before the presenter is created.
     */
    String title = "";
    private String bookId;
    private String orderBy;
    private String commentId;
    /**
     * Comment type sent to `setComment`; it is 3 when the launch intent carries no "infotype"
     * extra.
     */
    int infotype;
    private String preTitle;
    /**
     * Enabled in `initView` and disabled in `finish`; both must run in that pairing.
     */
    private KeyboardUtils keyboardPatchUti;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * `FLAG_ACTIVITY_NEW_TASK` lets callers pass a non-activity context. Any exception while
     * building or starting the intent is swallowed, so the caller gets no sign that the launch
     * failed.
     */
    public static void startCommentIvaluateActivity(Context context, String bookId,
                                                    String title, String orderBy, String commentId, int infotype, String preTitle) {
        try {
            Intent intent = new Intent(context, CommentIvaluateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookId", bookId);
            intent.putExtra("title", title);
            intent.putExtra("preTitle", preTitle);//前一个页面的标题
            intent.putExtra("orderBy", orderBy);
            intent.putExtra("commentId", commentId);
            intent.putExtra("infotype", infotype);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void initView() {
        // The helper is tied to `linearview` and must be enabled before the first layout pass so
        // keyboard handling is active from the start.
        keyboardPatchUti = new KeyboardUtils(this, linearview);
        keyboardPatchUti.enable();
        // Registers the keyboard listener; `finish` removes it, so the two calls must stay paired.
        getKeyboardHeight();
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(CommentIvaluateActivity.this);
                SolvovexBookApplication.getInstance().fluxSolvovex("发表评论", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        header_title_tv.setText(title);
        // The chapter row in the shared layout is always hidden on this screen.
        CommentIvaluateActivity.this.gone(linearChapter);
        tvPlzz.setText(StringUtils.fromHtml(getString(R.string.text10388)));
        tvPlzz.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the guidelines page requires a connection; without one only a toast is
                // shown.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("发表评论", "评论准则", "评论准则", 200, 1, "", "", 0, 0, 0);
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10387), Constants.H5_PLZZ(), "评论");
            }
        }));
        // Checks run in a fixed order and the first failure returns early: network, login (an
        // empty user name opens the login screen), phone binding, empty content, emoji, then
        // length.
        finish.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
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
                // A true result from `tipBandPhone` stops submission at this point.
                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(CommentIvaluateActivity.this))) {
                    return;
                }
                KeyboardUtils.hideSoftInput(CommentIvaluateActivity.this);
                String content = etContent.getText().toString();
                // This local shadows the header `title` field and holds the user's trimmed title.
                // Content is not trimmed, so a whitespace-only entry passes the empty check.
                String title = etTitle.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(getString(R.string.text1448));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("发表评论", "提交", "提交", 300, 1, "", "", 0, 0, 0);
                if (StringUtils.isEmoji(content)) {
                    ToastUtils.showShort(getString(R.string.text10262));
                    return;
                } else if (content.length() > 300) {
                    ToastUtils.showShort(getString(R.string.text10266));
                    return;
                }
                // The dialog opened here is closed in `setOnError`, `setOnCodeError` or
                // `setIvaluateBean`, whichever the presenter calls.
                startLodingDialog();
                presenter.setComment(bookId, commentId, "", "", content, infotype, 0, title, 0);
            }
        }));
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        title = bundle.getString("title");
        bookId = bundle.getString("bookId");
        orderBy = bundle.getString("orderBy");
        commentId = bundle.getString("commentId");
        // Default of 3 applies only when the key is absent from the bundle.
        infotype = bundle.getInt("infotype", 3);
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public CommentIvaluatePresenter initPresenter() {
        return new CommentIvaluatePresenter(title);
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void setOnError(int action, String error) {
        stopLodingDialog();
        ToastUtils.showShort(error);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // Lets the base class handle the error code first, then clears the loading dialog.
        super.setOnCodeError(baseResponse);

        stopLodingDialog();
    }

    @Override
    public void setIvaluateBean(IvaluateBean ivaluateBean) {
        stopLodingDialog();
        try {
            // Return code "1" means success. If the bean's return code is null, `equals` throws
            // and the catch below shows a generic failure toast.
            if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("1")) {
                // The screen closes only when the confirmation dialog is dismissed; `onDismiss`
                // then shows the server message, or a default string when that message is empty.
                SolvovexUiDialog.getInstance().showCommentPushDialog(this,nightMode, "发表评论", new SolvovexUiDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onDismiss() {
                        String returnString = ivaluateBean.getReturnString();
                        ToastUtils.showShort("" + (TextUtils.isEmpty(returnString) ? getString(R.string.text1810) : returnString));
                        finish();
                    }
                });
            } else if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("2")){
                String objectNum = ivaluateBean.getObjectNum();
                String returnString = ivaluateBean.getReturnString();
                if(TextUtils.isEmpty(returnString)) {
                    ToastUtils.showShort(objectNum + " " + getString(R.string.text10138));
                } else {
                    if(returnString.contains("绑定手机号")){
                        // Wraps the message as a code-309 response, Base64-encoded, so the base
                        // class error handling deals with it. That path calls `stopLodingDialog` a
                        // second time.
                        BaseResponse remoteResponse=new BaseResponse();
                        remoteResponse.setCode(309);
                        remoteResponse.setMsg(Base64Utils.getBASE64(returnString));
                        setOnCodeError(remoteResponse);
                    } else {
                        ToastUtils.showShort("" + returnString);
                    }
                }
            } else {
                // Covers a null bean and every other return code: it shows the server message if
                // one is present, otherwise a generic string.
                ToastUtils.showShort(ivaluateBean != null && !TextUtils.isEmpty(ivaluateBean.getReturnString())
                        ? ivaluateBean.getReturnString() : getString(R.string.text1811));
            }
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }

    }

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard before the base class tears the activity down.
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_ivaluate_reply;
    }

    /**
     * 获取键盘的高度，当键盘弹起时
     */
    private void getKeyboardHeight() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int screenHeight = getWindow().getDecorView()
                        .getContext().getResources().getDisplayMetrics().heightPixels;
                final Rect rect = new Rect();
                getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(rect);
                // Keyboard height is the screen height minus the visible frame height. For
                // example, with a 2400 px screen and a visible frame from 0 to 1400, this gives
                // 1000, which is above 2400 / 3 = 800, so the keyboard counts as shown.
                final int keyboardHeight = screenHeight - (rect.bottom - rect.top);
                boolean visible = (double) keyboardHeight > screenHeight / 3;
                if (visible) {
                    try {
                        // Scrolls only while the content box has focus, so focusing the title
                        // field never moves the form.
                        if (etContent.isFocused()) {
                            changeScrollView(rect.bottom, finish);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void changeScrollView(final int height, View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Gives how far the button's bottom edge sits below the visible bottom. For example, a
        // button top of 1350 with height 120 against a visible bottom of 1400 gives 70 px to
        // scroll.
        final int canScroll = location[1] - height + view.getMeasuredHeight();
        if (canScroll > 0) {
            // Runs 100 ms later, after the layout settles; a zero or negative value means the
            // button is already visible and nothing is scrolled.
            HandlerAction.HANDLER.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        scrollview.scrollBy(0, canScroll);
                    } catch (Exception e) {
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void finish() {
        // Reached from both the back button and a successful post. It releases the keyboard helper
        // and the layout listener before the activity closes.
        keyboardPatchUti.disable();
        getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }
}
