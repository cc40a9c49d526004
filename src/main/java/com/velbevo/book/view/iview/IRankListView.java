/*
 * Declares optional rank-list callbacks and two required error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RankTypeBean;

import java.util.List;

public interface IRankListView {

    /**
     * This callback and the next two have empty default bodies, so implementers override only the
     * lists they use.
     */
    default void setTypeClassList(List<RankTypeBean> data) {

    }

    default void setTagBeforeList(List<RankTypeBean> data) {

    }

    default void setRankContentList(List<BookBean> data, String type1, String type2, String rankDate) {
    }

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
