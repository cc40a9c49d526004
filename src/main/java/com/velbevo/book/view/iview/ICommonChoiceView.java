package com.velbevo.book.view.iview;

import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;

import java.util.List;

/**
 * Receives errors, a BookBean list, a RecommendBean list, and optionally a must-read result;
 * unlike most sibling views it declares no setOnCodeError.
 */
public interface ICommonChoiceView {
    void setOnError(int errorCode, String errorMsg);

    void setType9Date(List<BookBean> bookBeanList);

    void setRecommendedBase64(List<RecommendBean> recommendBeanList);

   /**
    * Empty default, so only implementers that show must-read books need to override it.
    */
   default void onBookMustReadRequestSuccess(String categoryIdOrCurrentPage,int currentPage, BookBean bookBean){

    }
}
