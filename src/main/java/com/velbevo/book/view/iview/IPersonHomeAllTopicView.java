/*
 * Declares callbacks for a page of topics with a fromNet flag, a deleted topic with its id and
 * list position, commenting user info, and errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.TopicPersonHomeBean;

public interface IPersonHomeAllTopicView {

    void getRecommendTopicSuccess(TopicPersonHomeBean data, int page, boolean fromNet);

    void deleteTopicSuccess(BaseResponse data, String topicId, int position);

    void setOnError(int status, String info);

    void setCommentUserInfo(CommentUserInfoBean user);

    void setOnCodeError(BaseResponse basebean);
}
