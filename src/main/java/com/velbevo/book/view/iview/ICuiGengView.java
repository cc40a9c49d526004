package com.velbevo.book.view.iview;

import com.velbevo.book.bean.BookPingJiaBean;

/**
 * Unlike sibling views, its code error arrives as an int and a message rather than a BaseResponse;
 * it also receives a BookPingJiaBean and an int result.
 */
public interface ICuiGengView {

    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(int errorCode, String errorMsg);

    void setBookPingJiaBean(BookPingJiaBean bookPingJiaBean);

    void setResult(int result);

}
