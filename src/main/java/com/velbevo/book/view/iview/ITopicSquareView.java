/*
 * Callbacks for a topic square screen: topic content, followed topics, other topics, comment data,
 * commenter info, apply-count results and follow status. Every method except the two error paths
 * has an empty default body, so implementors override only what they display.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.TopicListModel;

public interface ITopicSquareView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    /**
     * isLoadMore arrives as an int rather than a boolean, so the caller and the implementor must
     * agree on its values.
     */
    default void setTopicContent(TopicListModel model, int position, int isLoadMore) {

    }

    default void setTopicFollowList(TopicListModel model, int position) {

    }

    default void setOtherTopicContent(TopicListModel model, int position, int isLoadMore) {

    }

    default void setIvaluateBean(IvaluateBean ivaluateBeans) {

    }

    /**
     * 获取CommentUserInfo返回结果
     */
    default void setCommentUserInfo(CommentUserInfoBean responseOtherBean) {

    }

    /**
     * 申请权限
     */
    default void setApplyNumSuccess(BaseResponse<ApplyBean> responseOtherBean, int type, int topic_type) {
    }

    /**
     * 关注话题
     */
    default void setFollowStatusSuccess(String responseString, int topicId, String message) {
    }
}
