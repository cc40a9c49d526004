/*
 * Declares the callbacks through which the reading screen receives its results and failures,
 * grouped into chapter loading, social actions, comments and excerpts, push and subscription
 * state, and recommendations. An implementer sees each outcome only as a call to one of these
 * methods, on top of the IBaseView contract.
 */
package com.velbevo.book.app.read.weyue.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.BookStatusBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.ExcerptDiscussBean;

import java.util.List;

public interface IReadView extends IBaseView {
    void showLoadingDialog();

    void dimissLoadingDialog();

    //-----------------章节获取-------------

    void refreshPageView();


    /**
     * Chapter loading reports through three calls: bookChapters with the data, finishChapters, and
     * errorChapters with a numeric code and message.
     */
    void bookChapters(BookChapterBean chapters);

    void finishChapters();

    void errorChapters(int code, String message);

    //-----------------over-----------------
    void getFansPage_followSuccess(int contentId);

    void gusetUserGiveSuccess(String contentid);


    /**
     * The error callbacks differ in shape: a plain code and message here, the raw response in
     * setOnCodeError and setOnCodeError_other, and the response plus a separate code in
     * setOnCodeError_New.
     */
    void setOnError(int code, String message);

    void setOnCodeError(BaseResponse baseResp);

    /**
     * new add error方法
     */
    void setOnCodeError_New(BaseResponse errorBaseResponse, int errorCode);


    /**
     * 图文书评
     *
     * @param excerptDiscussInfo
     */
    void saveExcerptDiscussInfo(int type, String totalSize, List<ExcerptDiscussBean> excerptDiscussInfo);

    void saveExcerptDiscussInfoToPage(String nextPageUrl, List<ExcerptDiscussBean> excerptDiscussInfo);

    void getReplyListSuccess(float fiveStar,float fourStar,float threeStar,String name,CommentTotalBean data);

    void setOnCodeError_other(BaseResponse baseResp);

    /**
     * Carries both code and msgCode next to the success flag, so an implementer cannot rely on a
     * single code to decide the outcome.
     */
    void getBookPushStatSuccess(int code, int msgCode, boolean success);

    void getBookChapterSuccess(BookChapterBean bookChapter);

    void openLazyModeSuccess(BaseResponse<String> baseResponse, int type);

    /**
     * 懒人催更 多人催更
     */
    void setSuccessIntent(int type, List<BookPingJiaBean> lists);

    /**
     * 一键订阅成功,通知vip阅读页面更新状态
     */
    void setSubPageOnkeySuccess();

    /**
     * 设置自动订阅按钮样式状态
     * @param result
     */
    void setBookAutoSubStatus(BookStatusBean result);

    /**
     * 更新自动订阅状态
     *
     * @param isOpen 自动订阅开关状态
     */
    void updateBookAutoSubStatus(boolean isOpen);

    /**
     * 为你推荐书籍方法
     * @param data
     */
    void setRecommentBook(List<BookBean> data);
}
