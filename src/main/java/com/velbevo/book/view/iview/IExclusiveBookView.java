package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.MyLikeSetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback contract for an exclusive book picker: error reports, a book list, like settings, liked
 * books, and the retcode of a book choice.
 */
public interface IExclusiveBookView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    /**
     * The choose-book request has its own code-error callback, separate from setOnCodeError above.
     */
    void setOnCodeErrorChooseBook(BaseResponse baseResponse);

    void setBookBeanList(List<BookBean> bookBeanList);

    void setMyLikeSetting(MyLikeSetBean myLikeSetBean);

    void setMyLikeBooks(ArrayList<BookBean> myLikeBookBeanList);

    void setChooseBook(int retcode);
}
