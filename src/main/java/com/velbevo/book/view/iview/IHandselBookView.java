/*
 * Declares callbacks for a received rating bean, an operation result passed as a whole response,
 * and errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookPingJiaBean;

public interface IHandselBookView {
    void setBookPingJiaBean(BookPingJiaBean bookPingJiaBean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void setResult(BaseResponse basebean);
}
