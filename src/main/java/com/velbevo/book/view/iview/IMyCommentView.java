/*
 * Declares callbacks for a commenting user's info, comment totals, an apply-count response paired
 * with a status, and the two error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentMine;
import com.velbevo.book.bean.CommentUserInfoBean;

public interface IMyCommentView {
    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void setCommentUserInfo(CommentUserInfoBean user);

    void setCommentTotalBean(CommentMine commentMine);

    void setApplyNumSuccess(BaseResponse<ApplyBean> response, int status);
}
