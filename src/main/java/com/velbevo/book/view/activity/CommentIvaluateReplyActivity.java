/*
 * Lets the user write a comment or reply and send it to the presenter for a book, an existing
 * comment or a chapter. getExtrasData reads the target ids and display options from the launching
 * bundle. initView uses them to show or hide the title box and chapter row, and wires the back,
 * guideline and submit actions. Submit runs several checks, opens a loading dialog and calls
 * setComment; the presenter answers through setIvaluateBean, setOnError or setOnCodeError, each
 * closing that dialog. A decor-view layout listener scrolls the form above the soft keyboard, and
 * finish() removes that listener.
 */
package com.velbevo.book.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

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
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.CommentIvaluatePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ICommentIvaluateView;
import com.velbevo.book.widget.scrollview.BounceScrollView;

public class CommentIvaluateReplyActivity extends SolvovexBaseActivity<ICommentIvaluateView, CommentIvaluatePresenter> implements ICommentIvaluateView {


    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.finish)
    AppCompatButton finish;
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
    @BindView(R.id.tv_chapter_name)
    TextView tvChapterName;
    @BindView(R.id.tv_plzz)
    TextView tvPlzz;
    @BindView(R.id.tv_line)
    TextView tv_line;
    /**
     * infotype, replyType and chapterId go to setComment unchanged; chapterId 0 is read as no
     * chapter by initView.
     */
    int infotype;
    private String bookId, commentId, replyId, replysId, orderBy, preTitle;
    private String strTitle;
    /**
     * Bound to linearview; it is enabled in initView and disabled in finish().
     */
    private KeyboardUtils keyboardPatchUti;
    private int chapterId = 0;
    String title = "";
    /**
     * 获取键盘的高度顶部到输入框-->影响滚动软件
     **/
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * replyTitle is put in front of the typed text on submit, so its empty default sends the text
     * alone.
     */
    private String replyTitle;
    /**
     * Defaults to 2 when the bundle has no value, which hides the chapter row even if chapterId is
     * set.
     */
    private int replyType;


    @Override
    public CommentIvaluatePresenter initPresenter() {
        return new CommentIvaluatePresenter(title);
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        bookId = bundle.getString("bookId");
        title = bundle.getString("title");
        orderBy = bundle.getString("orderBy");
        commentId = bundle.getString("commentId");
        replyId = bundle.getString("replyId");
        replysId = bundle.getString("replysId");
        infotype = bundle.getInt("infotype");
        replyType = bundle.getInt("replyType", 2);
        replyTitle = bundle.getString("replyTitle", "");
        chapterId = bundle.getInt("chapterId", 0);
        strTitle = bundle.getString("chapterName");
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public void initView() {
        // The helper enabled here and the layout listener registered by getKeyboardHeight are both
        // undone in finish().
        keyboardPatchUti = new KeyboardUtils(this, linearview);
        keyboardPatchUti.enable();
        getKeyboardHeight();
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("发表评论", "返回", "关闭", 100, 1, "", "", 0, 0, 0);//上报点击流
                finish();
            }
        }));
        headerTitleTv.setText(title);
        // The chapter row shows only when both conditions hold, e.g. chapterId 12 with replyType 0
        // shows strTitle, while chapterId 12 with the default replyType 2 hides it.
        if (chapterId > 0 && replyType == 0) {
            visible(linearChapter);
            tvChapterName.setText(strTitle);
        } else {
            gone(linearChapter);
        }
        // etTitle stays visible only with no chapter, no commentId and a header title other than
        // the send_ly string; any chapter or any commentId hides it.
        if (chapterId > 0) {
            gone(etTitle);
        } else {
            if (TextUtils.isEmpty(commentId)) {
                if (AppUtils.getContext().getString(R.string.send_ly).equals(title)) {
                    gone(etTitle);
                }
            } else {
                gone(etTitle);
            }
        }
        tvPlzz.setText(StringUtils.fromHtml(getString(R.string.text10388)));
        tvPlzz.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the guideline page is not opened, and only a toast is
                // shown.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("发表评论", "评论准则", "评论准则", 200, 1, "", "", 0, 0, 0);//上报点击流
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10387), Constants.H5_PLZZ(), false, "评论");

            }
        }));
        finish.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: network, login, phone binding, empty text, emoji and
                // length. The first one that fails stops the submit, so the presenter is called
                // only when all of them pass.
                KeyboardUtils.hideSoftInput(CommentIvaluateReplyActivity.this);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("发表评论", "提交", "提交", 300, 1, "", "", 0, 0, 0);//上报点击流
                // An empty user name counts as logged out and opens the login screen instead of
                // posting.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                // When tipBandPhone returns true the submit ends here; the builder lets it show
                // its dialog on this activity.
                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(CommentIvaluateReplyActivity.this)))
                    return;
                String strIvaluate = etContent.getText().toString();
                // Cleared before every submit, so setComment always gets an empty title, even when
                // a chapter name came in the bundle.
                strTitle = "";
                if (TextUtils.isEmpty(strIvaluate)) {
                    ToastUtils.showShort(getString(R.string.please_enter_content));
                    return;
                }
                if (StringUtils.isEmoji(strIvaluate)) {
                    ToastUtils.showShort(getString(R.string.text10262));
                    return;
                }
                // The limit counts only the typed text, not replyTitle; 300 typed chars plus a
                // 10-char replyTitle still send 310.
                if (strIvaluate.length() > 300) {
                    ToastUtils.showShort(getString(R.string.text10266));
                    return;
                }
                // Every presenter callback below calls stopLodingDialog, so this dialog closes on
                // success, error or code error.
                startLodingDialog();
                presenter.setComment(bookId, commentId, replyId, replysId, replyTitle + strIvaluate, infotype, replyType, strTitle, chapterId);
            }
        }));

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }


    @Override
    public void setOnError(int errCode, String errMsg) {
        stopLodingDialog();
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // The base class handles the response code first; setIvaluateBean also routes
        // phone-binding replies here.
        super.setOnCodeError(baseResponse);
        stopLodingDialog();
    }

    @Override
    public void setIvaluateBean(final IvaluateBean ivaluateBean) {
        stopLodingDialog();
        try {
            if (ivaluateBean == null || !ivaluateBean.getReturnCode().equals("1")) {
                if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("2")) {
                    String objectNum = ivaluateBean.getObjectNum();
                    String returnstring = ivaluateBean.getReturnString();
                    if (TextUtils.isEmpty(returnstring)) {
                        ToastUtils.showShort(objectNum + " " + getString(R.string.text10138));
                    } else {
                        if (returnstring.contains("绑定手机号")) {
                            // Builds a code 309 response with the Base64-encoded server text and
                            // passes it through setOnCodeError, so the base class's code handling
                            // deals with it.
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setCode(309);
                            baseResponse.setMsg(Base64Utils.getBASE64(returnstring));//传入base64
                            setOnCodeError(baseResponse);
                        } else {
                            ToastUtils.showShort("" + returnstring);
                        }
                    }
                } else {
                    String returnstring = ivaluateBean == null ? "" : ivaluateBean.getReturnString();
                    ToastUtils.showShort(TextUtils.isEmpty(returnstring) ? getString(R.string.text1811) : returnstring);
                }
                return;
            }
            // After a success the activity waits for the dialog. onConfirm does nothing, and
            // closing the dialog shows the server text, or a default success text, and then
            // finishes.
            SolvovexUiDialog.getInstance().showCommentPushDialog(CommentIvaluateReplyActivity.this, nightMode, "发表评论", new SolvovexUiDialog.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onDismiss() {
                    String returnstring = ivaluateBean.getReturnString();
                    ToastUtils.showShort("" + (TextUtils.isEmpty(returnstring) ? getString(R.string.text1810) : returnstring));
                    finish();
                }
            });
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }
    }


    /**
     * 获取键盘到输入框
     **/
    private void getKeyboardHeight() {
        // Runs on each layout pass of the window. The keyboard counts as open when the visible
        // frame is more than a third shorter than the screen; e.g. a 2400 screen with a 1500
        // visible frame differs by 900, which is over 800.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DisplayMetrics dm = getWindow().getDecorView().getContext().getResources().getDisplayMetrics();
                int heightPixels = dm.heightPixels;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // if more than 1/3 of the screen, its probably a keyboard
                boolean isKeyboardOpen = heightPixels - (rect.bottom - rect.top) > heightPixels / 3;
                if (isKeyboardOpen) {
                    try {
                        // The scroll happens only while the content box has focus. The visible
                        // frame's bottom is used as the edge the submit button must sit above.
                        if (etContent.isFocused()) {
                            changeScrollView(rect.bottom, finish);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        final View decorView = getWindow().getDecorView();
        // The same decorView and listener are used in finish() to remove it.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    /**
     * 改变scrollview
     **/
    private void changeScrollView(int top, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // This is how far the button's bottom edge lies below the visible frame's bottom. For
        // example, y 1500 plus height 120 minus bottom 1100 gives 520. scrollBy moves the view by
        // that distance from its current offset.
        final int height = location[1] - top + view.getMeasuredHeight();
        // Zero or less means the button already sits above the keyboard, so nothing scrolls. The
        // scroll runs 100 ms later on the shared handler, and a failure there is only logged.
        if (height > 0) {
            HandlerAction.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollview.scrollBy(0, height);
                    } catch (Exception e) {
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void finish() {
        keyboardPatchUti.disable();
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_ivaluate_reply;
    }

    @Override
    protected void nightModeChange() {
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, linearview);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_545454, tv_line);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.round_shape, R.drawable.shape_545454_1c1c1c_5, etTitle, etContent);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_1, etTitle, etContent);
    }
}
