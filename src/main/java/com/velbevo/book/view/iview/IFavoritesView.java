/*
 * Declares callbacks for a paged favourites list, book content and chapter results, adding a book
 * to the shelf, a status message, and two kinds of error.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ResponseMessageDto;

import java.util.List;

public interface IFavoritesView {

    /**
     * Here the list comes before the page number.
     */
    void setFavoriate(List<BookBean> books, int page);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void getBookContentSuccess(ResponseMessageDto book);

    void getBookChapterSuccess(BookChapterBean chapter, BookBean book);

    void getshelfAdd(String bookId, int v, String bookName, String coverUrl, int bookTypeId);

    void setMsgStatus(String msg);
}
