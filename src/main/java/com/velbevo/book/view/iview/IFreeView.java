/*
 * Declares a single callback that receives a list of books.
 */
package com.velbevo.book.view.iview;

import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface IFreeView {

    void setBookList(List<BookBean> books);

}
