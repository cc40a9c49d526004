/*
 * Receives an error, an error response, or the sign string for an Alipay payment request.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

public interface IAliPayView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setAliPaySign(String sign);
}
