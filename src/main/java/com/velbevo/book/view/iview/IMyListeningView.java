/*
 * Adds to IBaseView a paged book list callback, a no-argument callback for when a delete
 * completes, and the error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface IMyListeningView extends IBaseView {

    void setBookBeanList(List<BookBean> books, int page);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void deleteBookSuccess();
}
