/*
 * Callback contract for an album detail screen: error reports, a book-to-three response, comment
 * totals, apply-count results, comment user info, and a related-page BookDetailBean.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;

public interface IAlbumDetailView {

    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setBookToThree(BaseResponse baseResponse);

    void setCommentData(CommentTotalBean commentData);

    /**
     * The ApplyBean arrives still wrapped in its BaseResponse rather than unwrapped, unlike most
     * other result callbacks here.
     */
    void setApplyNumSuccess(BaseResponse<ApplyBean> applyBean);

    void setCommentUserInfo(CommentUserInfoBean commentUserInfo);

    void getRelevantPageSuccess(BookDetailBean bookDetailBean);
}
