/*
 * Delivers a payment sign string to a screen, with error reports.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

public interface IWXPayView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void setWXliPaySign(String str);
}
