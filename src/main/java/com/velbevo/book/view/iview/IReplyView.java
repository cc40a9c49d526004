/*
 * Callbacks that hand a reply screen its comment data, comment totals, commenter info and an
 * apply-count result, with errors. Only setApplyNumSuccess has a default empty body; the rest must
 * be implemented.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;

public interface IReplyView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void setIvaluateBean(IvaluateBean ivaluateBeans);

    void setCommentTotalBean(CommentTotalBean commentTotalBeans);

    /**
     * 获取CommentUserInfo返回结果
     */
    void setCommentUserInfo(CommentUserInfoBean responseOtherBean);

    /**
     * 申请权限
     */
    default void setApplyNumSuccess(BaseResponse<ApplyBean> responseOtherBean, int type) {

    }
}
