package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

/**
 * Receives error reports or a success string, and exposes methods to show and dismiss a loading
 * indicator.
 */
public interface IChapterReportView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void addSuccess(String s);

    void showLoading();

    void dimissLoding();
}
