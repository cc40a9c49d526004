package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

/**
 * Receives error reports, or a success string once a complaint or proposal is added.
 */
public interface IComplaintAndProposeView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void addSuccess(String s);
}
