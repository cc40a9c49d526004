/*
 * Reward screen callbacks. Both error paths take an int and a string rather than a response
 * object.
 */
package com.velbevo.book.view.iview;

import com.velbevo.book.bean.BookPingJiaBean;

public interface IRewardView {
    void setOnError(int intRes, String str);

    void setOnCodeError(int intRes, String str);

    void setBookPingJiaBean(BookPingJiaBean pingJiaBean);

    void setResult(int type);

}
