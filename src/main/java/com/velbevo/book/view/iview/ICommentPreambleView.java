package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;

/**
 * Callback contract for a comment preamble view: error reports, comment totals with the selected
 * reply, apply-count results, and comment user info.
 */
public interface ICommentPreambleView {

    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void getCommonPreambleSuccess(CommentTotalBean commentData, String selectedReply);

    /**
     * Empty default, so implementers may ignore apply-count results; when overridden, both a
     * position and an id arrive.
     */
    default void setApplyNumSuccess(BaseResponse<ApplyBean> applyBeanBaseResponse, int position, int id) {
    }

    void setCommentUserInfo(CommentUserInfoBean commentUserInfo);
}
