/*
 * Adds to IBaseView a paged book list callback, a push statistics callback that carries total,
 * count, a top flag and a state, and the error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface IPushBookListView extends IBaseView {

    void setBookBeanList(List<BookBean> books, int page);

    void getBookPushStatSuccess(int total, int count, boolean isTop, int state);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
