/*
 * Declares callbacks for comments fetched and posted, a person home page bean, following a user,
 * paged topics, topic deletion, an apply-count response, commenting user info, and errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.PersonHomePageBean;
import com.velbevo.book.bean.TopicPersonHomeBean;

public interface IPersonHomePageView {

    void getLyCommentSuccess(CommentTotalBean bean);

    void setLyCommentSuccess(IvaluateBean bean);

    void getFansPageSuccess(PersonHomePageBean bean);

    void getFansPage_followSuccess(int userId);

    /**
     * Takes a selfLoad flag in addition to the fromNet flag found in the version of this callback
     * in IPersonHomeAllTopicView.
     */
    void getRecommendTopicSuccess(TopicPersonHomeBean data, int page, boolean fromNet, boolean selfLoad);

    /**
     * Unlike the version in IPersonHomeAllTopicView, this receives only the list position, not the
     * topic id.
     */
    void deleteTopicSuccess(BaseResponse data, int position);

    void setApplyNumSuccess(BaseResponse<ApplyBean> response);

    void setOnError(int status, String info);

    void setCommentUserInfo(CommentUserInfoBean user);

    void setOnCodeError(BaseResponse basebean);
}
