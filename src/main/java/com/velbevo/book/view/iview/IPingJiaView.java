/*
 * Unlike most interfaces here, its code-error callback takes a status and a message rather than a
 * response object.
 */
package com.velbevo.book.view.iview;

import com.velbevo.book.bean.BookPingJiaBean;

public interface IPingJiaView {
    void setBookPingJiaBean(BookPingJiaBean bookPingJiaBean);

    void setOnError(int status, String info);

    void setOnCodeError(int status, String info);

    void setResult(int result);
}
