/*
 * Declares a book list callback and only the numeric-status error callback.
 */
package com.velbevo.book.view.iview;

import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface INewsView {

    void setBookBeanList(List<BookBean> books);

    void setOnError(int status, String info);
}
