/*
 * Presents a comment box under a passage the reader selected, counts the typed characters, and
 * submits the text through CommentIvaluatePresenter either as a new section comment or as a reply
 * to an existing comment. One of the two static starters fills the Intent extras, getExtrasData
 * copies them into fields, and initView wires up the input, the submit button and a delayed soft
 * keyboard. Before the loading dialog opens, a submission must pass network, login, phone-binding,
 * emptiness, emoji and length checks. setIvaluateBean then closes that dialog and acts on the
 * server's return code; on success it posts an ExcerptDiscussEvent and closes the page.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.event.ExcerptDiscussEvent;
import com.velbevo.book.presenter.CommentIvaluatePresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ICommentIvaluateView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own ICommentIvaluateView, so the presenter reports each submit result back
 * through setIvaluateBean.
 */
public class ReplyReadActivity extends SolvovexBaseActivity<ICommentIvaluateView, CommentIvaluatePresenter> implements ICommentIvaluateView {

    /**
     * Filled by ReplyReadActivity_ViewBinding. Tapping it closes the page, and colseView zeroes
     * its background alpha.
     */
    @BindView(R.id.linear)
    LinearLayout linear;

    /**
     * Chooses the submit path: 0 sends a section comment and any other value sends a reply. Only
     * the value 1 makes getExtrasData load the reply fields.
     */
    private int type;
    private String bookId;
    private String chapterId;
    private String chapterName;
    /**
     * The selected passage, shown above the input. On submit it is replaced by its
     * Validator.getRegexStr form before being passed with 20 to StringUtils.getSubString.
     */
    private String strSelect;
    private String orderBy;
    private String commentId;
    private String replyId;
    private String replysId;
    private String title;
    private EditText editText;
    /**
     * The timer's single task opens the soft keyboard 300 ms after initView; onDestroy cancels it.
     */
    private Timer timer;
    private int replyType;
    private String replyTitle;
    private int infotype = 3;


    /**
     * Starter for a new section comment. Only the book, chapter, selected text and type go into
     * the Intent, so every reply field stays null on the receiving side.
     */
    public static void startReplyReadActivity(Activity activity, String _bookId, String _chapterId, String _chapterName, String _strSelect, int _type) {
        try {
            Intent intent = new Intent(activity, ReplyReadActivity.class);
            intent.putExtra("bookId", _bookId);
            intent.putExtra("chapterId", _chapterId);
            intent.putExtra("chapterName", _chapterName);
            intent.putExtra("strSelect", _strSelect);
            intent.putExtra("type", _type);

            // OratitionStyle launches the Intent itself and returns true, so the caller returns
            // here.
            if (OratitionStyle(activity, intent)) return;
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            LogUtils.e("startReadActivity 异常 ：" + e);
        }
    }

    /**
     * Starter for replies. It adds the target comment and reply ids, the hint title, the ordering
     * and the reply title, but getExtrasData reads these only when _type is 1.
     */
    public static void startReplyReadActivity(Activity activity, String _bookId, String _chapterId, String _chapterName, String _strSelect,
                                              String title, String orderBy, String commentId,
                                              String replyId, String _replysId, int _info_type,
                                              int _replyType, String _replyTitle, int _type) {
        try {
            Intent intent = new Intent(activity, ReplyReadActivity.class);

            intent.putExtra("bookId", _bookId);
            intent.putExtra("chapterId", _chapterId);
            intent.putExtra("chapterName", _chapterName);
            intent.putExtra("strSelect", _strSelect);

            intent.putExtra("title", title);
            intent.putExtra("orderBy", orderBy);

            intent.putExtra("commentId", commentId);

            intent.putExtra("replyId", replyId);

            intent.putExtra("replysId", _replysId);

            intent.putExtra("infotype", 3);

            intent.putExtra("replyType", _replyType);

            intent.putExtra("replyTitle", _replyTitle);

            intent.putExtra("type", _type);

            if (OratitionStyle(activity, intent)) return;
            activity.startActivity(intent);

            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            LogUtils.e("startReadActivity 异常 ：" + e);
        }
    }

    /**
     * Adds a fade extra and starts the activity with a scene-transition options bundle built from
     * the calling activity. It returns true in every case.
     */
    public static boolean OratitionStyle(Activity activity, Intent intent) {

        intent.putExtra("EXTRA_TRANSITION", "FADE_FAST");

        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(activity);

        activity.startActivity(intent, options.toBundle());
        return true;
    }

    @Override
    protected void initImmersionBar() {

        // Stored orientation flag with a default of 1. Only the value 1 applies ImmersionBar with
        // keyboardEnable; any other value leaves the bars as they are.
        int typePressedState = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);

        if (typePressedState == 1) {
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .init();
        }
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void getExtrasData(Bundle extras) {
        // A missing type defaults to 0, which selects the section-comment path on submit.
        type = extras.getInt("type", 0);
        bookId = extras.getString("bookId");
        chapterId = extras.getString("chapterId");
        chapterName = extras.getString("chapterName");
        strSelect = extras.getString("strSelect");

        // The reply fields are read only for type 1. With any other nonzero type they stay null,
        // yet submit still takes the reply path.
        if (type == 1) {
            bookId = extras.getString("bookId");
            orderBy = extras.getString("orderBy");
            commentId = extras.getString("commentId");
            replyId = extras.getString("replyId");
            replysId = extras.getString("replysId");
            title = extras.getString("title");
            // getInt without a default yields 0 when replyType is absent.
            replyType = extras.getInt("replyType");
            replyTitle = extras.getString("replyTitle");
        }

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_reply_read;
    }

    @Override
    public CommentIvaluatePresenter initPresenter() {
        return new CommentIvaluatePresenter("阅读页");
    }

    @Override
    public void initView() {

        editText = (EditText) findViewById(R.id.et_comment);
        final TextView tv_txt = (TextView) findViewById(R.id.tv_txt);
        final TextView tv_count = (TextView) findViewById(R.id.tv_count);
        final TextView btn_reply = (TextView) findViewById(R.id.btn_reply);

        tv_txt.setText(strSelect);

        // For type 0 the title extra is never read, so the string-resource hint is shown.
        if (StringUtils.isEmpty(title)) {
            editText.setHint(getString(R.string.text1449));
        } else {
            editText.setHint(title);// 回复
        }


        // Tapping the outer layout dismisses the page.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colseView();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so "  ab " displays 2, and whitespace-only
                // text counts as empty.
                final String text = s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    btn_reply.setBackground(getResources().getDrawable(R.drawable.button_shape_f0f0f0_2));
                    btn_reply.setTextColor(getResources().getColor(R.color.color_a3a3b4));
                    // Only the button's look and focusability change. It stays clickable, which is
                    // why the click handler repeats the empty check.
                    btn_reply.setFocusable(false);
                    tv_count.setText("0");
                } else {
                    int len = text.length();
                    tv_count.setText(len + "");

                    //完成条件判断和发表按钮变色
                    btn_reply.setBackground(getResources().getDrawable(R.drawable.button_shape_f515151_2));
                    btn_reply.setTextColor(getResources().getColor(R.color.white));
                    btn_reply.setFocusable(true);
                }

            }
        });

        //发表
        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order, and the first one that fails stops the submit:
                // network, login, phone binding, empty text, emoji, then length.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    // An empty user name sends the user to the login screen, and nothing is
                    // submitted.
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                } else {
                    // When CommonUtils.tipBandPhone returns true, the submit stops here. It
                    // receives a dialog builder bound to this activity for any prompt it shows.
                    if (CommonUtils.tipBandPhone(new MessageDialog.Builder(ReplyReadActivity.this))) {
                        return;
                    }
                }

                final String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(getString(R.string.text1448));
                    return;
                }

                //过滤表情符号
                if (StringUtils.isEmoji(content)) {
                    ToastUtils.showShort(getString(R.string.text10262));
                    return;
                }

                // Length is counted on the trimmed text in UTF-16 units: 300 characters pass and
                // 301 are rejected.
                if (content.length() > 300) {//最多写300个评论字
                    ToastUtils.showShort(getString(R.string.text10266));
                    return;
                }

                hideKeyboard(editText);

                // This overwrites the field itself, so a second submit runs Validator.getRegexStr
                // again on text that was already processed.
                strSelect = Validator.getRegexStr(strSelect);
                String subString = StringUtils.getSubString(Validator.getRegexStr(strSelect), 20);

                // setIvaluateBean closes this loading dialog first thing.
                startLodingDialog();
                if (type == 0) { // 段评

                    //发表段评
                    presenter.sendSectionComment(bookId, chapterId, chapterName, subString, "", content);
                } else {
                    // chapterId must hold decimal integer text here, because Integer.parseInt
                    // throws on null or non-numeric input. The info type is passed as 3.
                    replyComment(content, bookId, title, orderBy, commentId, replyId, replysId, 3, replyType, replyTitle, Integer.parseInt(chapterId), subString);
                }
            }
        });

        //弹出软键盘
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(editText);
                    }
                });

            }
        };

        timer = new Timer();
        timer.schedule(task, 300);


    }

    public void colseView() {
        // mutate gives this view its own drawable state, so zeroing the alpha leaves other views
        // that share the same background resource unchanged. The keyboard is hidden before finish.
        linear.getBackground().mutate().setAlpha(0);
        hideKeyboard(editText);
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard(editText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            hideKeyboard(editText);
            // Cancelling the timer keeps a still-pending keyboard task from running after the page
            // is destroyed.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setIvaluateBean(IvaluateBean bean) {
        stopLodingDialog();
        try {
            // Return code "1" toasts the server message or a fallback string, posts an
            // ExcerptDiscussEvent of type 1 to EventBus, then closes the page. A null return code
            // makes equals throw, which lands in the catch below and also closes the page.
            if (bean != null && bean.getReturnCode().equals("1")) {
                String returnString = bean.getReturnString();
                ToastUtils.showShort("" + (TextUtils.isEmpty(returnString) ? getString(R.string.text1810) : returnString));
                ExcerptDiscussEvent event = new ExcerptDiscussEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
                colseView();
            } else if (bean != null && bean.getReturnCode().equals("2")) {
                String number = bean.getObjectNum();
                String extras = bean.getReturnString();
                if (TextUtils.isEmpty(extras)) {
                    ToastUtils.showShort(number + " " + getString(R.string.text10138));
                } else {
                    if (extras.contains("绑定手机号")) {
                        BaseResponse response = new BaseResponse<>();
                        response.setCode(309);
                        response.setMsg(Base64Utils.getBASE64(extras));
                        setOnCodeError(response);
                    } else {
                        ToastUtils.showShort(extras + "");
                    }
                }
            } else {
                // A null bean or any other code toasts the server message when there is one,
                // otherwise a fallback string, and the page stays open.
                ToastUtils.showShort(bean != null && !TextUtils.isEmpty(bean.getReturnString()) ? bean.getReturnString() : getString(R.string.text1811));
            }
        } catch (Exception e) {
            // Any exception while handling the result shows a failure toast, logs the error and
            // closes the page.
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);

            //阅读页显示一个请求错误后关闭页面
            colseView();
        }
    }

    /****
     * 段评回复和回复 回复别人的回复
     */
    private void replyComment(String replyContent, String bookId, String title, String orderBy,
                              String commentId, String replyId, String _replysId, int _info_type,
                              int _replyType, String _replyTitle, int chapterId, String selectText) {
        // The reply title is prepended to the typed text: a title "A:" with text "hi" sends
        // "A:hi". The keyboard is then hidden through the outer layout.
        this.presenter.setComment(bookId, commentId, replyId, _replysId, _replyTitle + replyContent, _info_type, _replyType, selectText, chapterId);
        hideKeyboard(linear);
    }


}
