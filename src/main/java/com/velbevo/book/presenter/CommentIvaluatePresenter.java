/*
 * Posts book comments, replies and paragraph comments. The static post builds a GB2312-encoded
 * query string with an MD5 signature, and CommentMorePresenter reuses it. setComment wraps post in
 * a two-request retry: first on the netIp host, then on the IP4 host after a network error, while
 * a 313 reply repeats on the same host. sendSectionComment maps a selected paragraph onto
 * setComment.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ICommentIvaluateView;

import java.net.URLEncoder;

import io.reactivex.Observable;

/**
 * 发表书评、回复评论、段落（节选）评论
 */
public class CommentIvaluatePresenter extends SolvovexBasePresenter<ICommentIvaluateView> {

    /**
     * Prefix for the first string passed to fluxSolvovex, as in preTitle + "/发表评论".
     */
    private final String preTitle;
    /**
     * Counts the requests made for the comment in progress; it is 0 when idle.
     */
    int setCommentCount = 0;

    public CommentIvaluatePresenter(String preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * 发表评论的请求：参数和签名在地址里，评论内容放在表单里
     *
     * @param objectype 评论对象类型
     * @param replyType 回复类型，大于 0 时带上
     * @param n         章节 id
     */
    static Observable<BaseResponse<IvaluateBean>> post(IService service, String bookid, String commentid, String commentReplyID,
                                                       String commentReplySID, String commentText, int objectype, int replyType,
                                                       String title, int n) {
        // A null comment text or nickname makes encode throw, and the catch below handles it.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String url = "";
        String text = "";
        try {
            // The encoded text goes both into the url and into the separate form body passed to
            // getIvaluatePost.
            text = URLEncoder.encode(commentText, "gb2312");
            String nickname = URLEncoder.encode(userInfoDto.getNickname(), "gb2312");
            url = SolvovexBookApplication.getInstance().getCommentCheckAPI() + "n=" + n + "&ObjectType=" + objectype
                    + "&objectsn=" + bookid + "&tag=2" + "&CommentID=" + commentid
                    + "&CommentReplyID=" + commentReplyID + "&CommentReplySID=" + commentReplySID
                    + "&CommentText=" + text + "&userid=" + userInfoDto.getUsername() + "&nickname=" + nickname
                    + "&password=" + userInfoDto.getPassword() + "&only=" + UserInfoWrapper.getInstance().getUserIdentity();
            // The signed fields differ from the url fields and follow their own order, ending with
            // a fixed key. Adding or reordering a field changes the MD5.
            String sign = "ObjectType=" + objectype + "&objectsn=" + bookid + "&userid=" + userInfoDto.getUsername()
                    + "&nickname=" + nickname + "&password=" + userInfoDto.getPassword() + "&tag=2"
                    + "&only=" + UserInfoWrapper.getInstance().getUserIdentity() + "&CommentID=" + commentid + "&key=" + "YOUR_COMMENT_SIGN_KEY";
            url = url + "&sign=" + MD5.MD5(sign);
            // title and ReplyType are appended after the sign, so the signature does not cover
            // them.
            if (!TextUtils.isEmpty(title)) {
                url = url + "&title=" + URLEncoder.encode(title, "gb2312");
            }
            if (replyType > 0) {
                url = url + "&ReplyType=" + replyType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service.getIvaluatePost(url, text, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
    }

    public void setComment(String bookid, String commentid, String commentReplyID, String commentReplySID, String commentText,
                           int objectype, int replyType, String title, int n) {
        // Reached after two requests, for example two 313 replies in a row; it reports 9007 and
        // resets the counter.
        if (setCommentCount >= 2) {
            setCommentCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        setCommentCount++;
        // The first attempt picks the netIp host; the IP4 host set by onError carries over into
        // the retry.
        if (setCommentCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<IvaluateBean>> observable = post(mService, bookid, commentid, commentReplyID, commentReplySID,
                commentText, objectype, replyType, title, n);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<IvaluateBean>>() {
            @Override
            public void onSuccess(BaseResponse<IvaluateBean> response) {
                if (view != null) {
                    // 200 ends the cycle. 313 resends with the counter already at 1, so a second
                    // 313 trips the guard.
                    if (response != null && response.getCode() == 200) {
                        setCommentCount = 0;
                        view.setIvaluateBean(response.getData());
                    } else if (response != null && response.getCode() == 313) {
                        setComment(bookid, commentid, commentReplyID, commentReplySID, commentText, objectype, replyType, title, n);
                    } else {
                        setCommentCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // Only a network error on the first attempt retries, on the IP4 host; a second
                    // one reports its own code.
                    if (setCommentCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        setComment(bookid, commentid, commentReplyID, commentReplySID, commentText, objectype, replyType, title, n);
                    } else {
                        setCommentCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        // Logged once per request, retries included.
        fluxSolvovex(preTitle + "/发表评论", "发表评论", bookid, "", 3);
    }

    /**
     * 段落评论：评在书的某一章上，标题是选中的那段文字
     *
     * @param title     选中段落（截短后）
     * @param editTitle 评论内容前面的标题，可以为空
     */
    public void sendSectionComment(String bookId, String chapterId, String chapterName, String title, String editTitle, String content) {
        // editTitle is joined with no separator: "Q:" and "text" give "Q:text".
        String text = TextUtils.isEmpty(editTitle) ? content : editTitle + content;
        // Uses object type 3 with no reply ids or reply type; a non-numeric chapterId becomes
        // chapter 0.
        setComment(bookId, "", "", "", text, 3, 0, title, StringUtils.stringToInt(chapterId, 0));
    }
}
