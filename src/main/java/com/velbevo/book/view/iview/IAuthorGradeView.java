/*
 * Receives error reports, or a list of BookBean items together with the retcode that came with it.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface IAuthorGradeView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setBookBeanList(List<BookBean> objects, int retcode);
}
