/*
 * Callbacks for adding books to a topic: a favourites list with a position and an add-success
 * hook, both with empty default bodies.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface ITopicAddBookView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    default void setFavoriate(List<BookBean> favoriateBean, int pos) {

    }

    default void setAddFavoriateSuccess() {

    }
}
