/*
 * Declares a callback that gives a reward bean with its type id and page number, plus the error
 * callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.MyRewardBean;

public interface IMyRewardView {
    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void getScoreFunPageSuccess(int typeId, MyRewardBean bean, int page);

}
