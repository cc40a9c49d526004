/*
 * Callback contract for a book detail screen: error reports, the book detail, comment totals and
 * comment user info, book content and chapter results, apply-count results, a comment list tagged
 * with a type, and ad content.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;

import java.util.List;

public interface IBookDetailView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setBookDetail(BookDetailBean bookDetailBean);

    void setCommentData(CommentTotalBean commentData);

    /**
     * Takes the raw BaseResponse, leaving any reading of its fields to the implementer.
     */
    void setBookToThree(BaseResponse baseResponse);

    void getBookContentSuccess(ResponseMessageDto objects);

    void getBookChapterSuccess(BookChapterBean chapter);

    /**
     * Unlike the album detail variant, the apply-count result here also carries the position it
     * belongs to.
     */
    void setApplyNumSuccess(BaseResponse<ApplyBean> applyBean, int position);

    void setSuccessIntent(int type, List<BookPingJiaBean> comments);

    /**
     * The int type arrives with the AdShelfBean so one implementer can tell several ad results
     * apart.
     */
    void getAdContentsSuccess(int type, AdShelfBean adShelfBeans);

    void setCommentUserInfo(CommentUserInfoBean commentUserInfo);
}
