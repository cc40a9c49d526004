/*
 * Same methods as IRewardView and IYuePiaoView: int-and-string errors, a bean and an int result.
 */
package com.velbevo.book.view.iview;

import com.velbevo.book.bean.BookPingJiaBean;

public interface IXianHuaView {
    void setOnError(int intRes, String str);

    void setOnCodeError(int intRes, String str);

    void setBookPingJiaBean(BookPingJiaBean pingJiaBean);

    void setResult(int type);
}
