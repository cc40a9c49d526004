/*
 * Screen where a logged-in user writes a comment on a selected excerpt of a book chapter. A static
 * starter packs the book, chapter and excerpt data into an Intent, and getExtrasData copies them
 * into fields that initPresenter and initView then read. Tapping the finish button runs
 * replyComment, which validates and then asks the presenter to send. The presenter's answer
 * arrives in setIvaluateBean, which closes the loading dialog and then either closes the screen or
 * shows an error.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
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
import com.velbevo.book.util.listener.CallBackListener;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ICommentIvaluateView;
import com.velbevo.book.widget.scrollview.BounceScrollView;
import com.taobe.tec.jcc.JChineseConvertor;

import org.greenrobot.eventbus.EventBus;

public class SectionCommentActivity extends SolvovexBaseActivity<ICommentIvaluateView, CommentIvaluatePresenter> implements ICommentIvaluateView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.finish)
    AppCompatButton finish;
    @BindView(R.id.content)
    EditText etContent;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_comment_text)
    TextView tvCommentText;
    @BindView(R.id.linearview)
    LinearLayout linearview;
    @BindView(R.id.bscroll)
    BounceScrollView scrollview;
    @BindView(R.id.linear_chapter)
    LinearLayout linearChapter;
    @BindView(R.id.tv_chapter_name)
    TextView tvChapterName;

    /**
     * All of these come from Intent extras except title, which is set from the filtered excerpt
     * just before sending.
     */
    private String title, chapterId, chapterName, bookId, sectionTxt, preTitle;
    String editTitle;

    /**
     * Any exception while building or starting the Intent is logged and swallowed, so the caller
     * gets no sign that the screen did not open.
     */
    public static void startSectionCommentActivity(Context context, String bookId, String chapterId, String chapterName, String sectionTxt, String preTitle) {
        try {
            Intent intent = new Intent(context, SectionCommentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookId", bookId);
            intent.putExtra("chapterId", chapterId);
            intent.putExtra("chapterName", chapterName);
            intent.putExtra("preTitle", preTitle);
            String languageCountry = SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN");
            // Only the exact stored value "zh-hant" converts the excerpt from traditional to
            // simplified Chinese with t2s; the default "zh_CN" and any other value pass it
            // unchanged.
            if (languageCountry.equals("zh-hant")) {
                intent.putExtra("sectionTxt", JChineseConvertor.getInstance().t2s(sectionTxt));
            } else {
                intent.putExtra("sectionTxt", sectionTxt);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("节选评论 start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        bookId = extras.getString("bookId");
        sectionTxt = extras.getString("sectionTxt");
        chapterId = extras.getString("chapterId");
        chapterName = extras.getString("chapterName");
        preTitle = extras.getString("preTitle");
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public CommentIvaluatePresenter initPresenter() {
        // preTitle comes from the extras, so getExtrasData has to run before this for the
        // presenter to receive it rather than null.
        return new CommentIvaluatePresenter(preTitle);
    }

    @Override
    public void initView() {
        tvCommentText.setText(AppUtils.getContext().getString(R.string.text1924));
        header_title_tv.setText(AppUtils.getContext().getString(R.string.text1923));
        tvChapterName.setText(sectionTxt);
        finish.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyComment();
            }
        }));
    }

    /**
     * The checks run in order, and each failure shows a toast or opens login and then returns, so
     * nothing is sent: no network, no user name, empty text, emoji, then more than 300 chars (300
     * passes, 301 fails).
     */
    private void replyComment() {
        KeyboardUtils.hideSoftInput(this);
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            //没登录
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        // All spaces are removed, not just the ends, so "a b " becomes "ab"; the checks and the
        // sent comment both use this compacted form.
        String s = etContent.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShort(getString(R.string.text1448));
            return;
        }
        if (StringUtils.isEmoji(s)) {
            ToastUtils.showShort(getString(R.string.text10262));
            return;
        }
        if (s.length() > 300) {
            ToastUtils.showShort(getString(R.string.text10266));
            return;
        }
        // The request is sent only from onSuccess; on failure no loading dialog opens and the user
        // sees only an error toast.
        Validator.asyncStringReplace(sectionTxt, new CallBackListener() {
            @Override
            public void onSuccess(String sectionFilter) {
                // The title sent with the comment is built from the filtered excerpt by
                // getSubString with 20.
                title = StringUtils.getSubString(sectionFilter, 20);
                startLodingDialog();
                presenter.sendSectionComment(bookId, chapterId, chapterName, title, editTitle, s);
            }

            @Override
            public void onFailed(String msg) {
                LogUtils.e("节选评论 filter error ： " + msg);
                ToastUtils.showShort(getString(R.string.text1811));
            }
        });
    }

    @Override
    public void setIvaluateBean(IvaluateBean bean) {
        // Closed first, so that every branch, including the catch, leaves no dialog open.
        stopLodingDialog();
        try {
            // Return code "1" is success: show the server text or a default, post an
            // ExcerptDiscussEvent of type 1 on the default EventBus, then close this screen.
            if (bean != null && "1".equals(bean.getReturnCode())) {
                String returnString = bean.getReturnString();
                String s = !TextUtils.isEmpty(returnString) ? returnString : getString(R.string.text1810);
                ToastUtils.showShort("" + s);
                ExcerptDiscussEvent event = new ExcerptDiscussEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
                finish();
            } else if (bean != null && "2".equals(bean.getReturnCode())) {
                String deletedstring = bean.getObjectNum();
                String s = bean.getReturnString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShort(deletedstring + " " + getString(R.string.text10138));
                } else if (s.contains("绑定手机号")) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCode(309);
                    baseResponse.setMsg(Base64Utils.getBASE64(s));
                    this.setOnCodeError(baseResponse);
                } else {
                    ToastUtils.showShort("" + s);
                }
            } else {
                // A null bean or any other code shows the server text when present, else a generic
                // failure string.
                String returnString = bean != null && !TextUtils.isEmpty(bean.getReturnString()) ? bean.getReturnString() : getString(R.string.text1811);
                ToastUtils.showShort(returnString);
            }
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }
    }

    @OnClick({R.id.header_left_tv})
    public void onClick() {
        finish();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_ivaluate_reply;
    }

}
