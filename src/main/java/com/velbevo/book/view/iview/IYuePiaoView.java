/*
 * Matches IRewardView and IXianHuaView method for method, so one class could implement all three.
 */
package com.velbevo.book.view.iview;

import com.velbevo.book.bean.BookPingJiaBean;

public interface IYuePiaoView {
    void setOnError(int intRes, String str);

    void setOnCodeError(int intRes, String str);

    void setBookPingJiaBean(BookPingJiaBean pingJiaBean);

    void setResult(int type);
}
