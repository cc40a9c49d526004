/*
 * Callbacks for a topic detail screen: topic content, deletion result, comment data, commenter
 * info and the apply-count result. All must be implemented, unlike ITopicSquareView, whose similar
 * hooks have empty defaults.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.TopicPersonHomeBean;

public interface ITopicContentDetailsView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void getTopicSuccess(TopicPersonHomeBean topicPersonHomeBean);

    /**
     * Deletion reports both a position and an index alongside the response.
     */
    void deleteTopicSuccess(BaseResponse baseResponse, int position, int index);

    void setIvaluateBean(IvaluateBean ivaluateBeans);

    /**
     * 获取CommentUserInfo返回结果
     */
    void setCommentUserInfo(CommentUserInfoBean responseOtherBean);

    /**
     * 申请权限
     */
    void setApplyNumSuccess(BaseResponse<ApplyBean> responseOtherBean, int type);
}
