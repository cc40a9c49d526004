/*
 * Delivers one page of books with its page number, a token, a page type and a single extra book,
 * plus the error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface IMustReadView {
    void setBUBookList(List<BookBean> books, int page, String token, int pageType, BookBean bookBean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

}
