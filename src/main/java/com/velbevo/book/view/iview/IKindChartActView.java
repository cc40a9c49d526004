/*
 * Declares two paged success callbacks, one for a book list and one for recommend entries, plus
 * the two error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;

import java.util.List;

public interface IKindChartActView {

    void setBookList(List<BookBean> books, int page);

    void getLeftDateSuccess(List<RecommendBean> bookListBeans, int page);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

}
