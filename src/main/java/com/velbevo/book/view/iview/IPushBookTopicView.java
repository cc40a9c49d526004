/*
 * Declares callbacks for a topic search result, given with its state and the search text, for an
 * IvaluateBean, and for errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.velbevo.book.bean.TopicListModel;

public interface IPushBookTopicView {

    void setSearchTopicList(TopicListModel topicListModel, int state, String searchContent);

    void setIvaluateBean(IvaluateBean bean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
