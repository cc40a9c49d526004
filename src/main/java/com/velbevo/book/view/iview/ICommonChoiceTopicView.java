package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.TopicPersonHomeBean;

/**
 * Receives error reports, a TopicPersonHomeBean, or the result of deleting a topic.
 */
public interface ICommonChoiceTopicView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void getTopicSuccess(TopicPersonHomeBean topicPersonHomeBean);

    /**
     * The deletion result carries topic_id and position so the implementer can locate the removed
     * item.
     */
    void deleteTopicSuccess(BaseResponse baseResponse, int topic_id, int position);
}
