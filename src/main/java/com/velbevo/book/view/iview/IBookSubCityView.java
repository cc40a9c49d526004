/*
 * Receives error reports, or a BookBean list along with a limit and a TAG string passed back with
 * it.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface IBookSubCityView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setBookCity(List<BookBean> cityList, int limit, String TAG);
}
