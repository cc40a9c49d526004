/*
 * Declares the callbacks an implementer receives for a paged favourites list, book content and
 * chapter results, a status message, and two kinds of error.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ResponseMessageDto;

import java.util.List;

public interface IFattenView {

    /**
     * Takes the page number before the list, the reverse of the order in IFavoritesView.
     */
    void setFavoriate(int page, List<BookBean> books);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void getBookContentSuccess(ResponseMessageDto book);

    void getBookChapterSuccess(BookChapterBean chapter, BookBean book);

    void setMsgStatus(String msg);
}
