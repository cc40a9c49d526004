/*
 * SMS code callbacks. Each send success or failure carries an int key, besides the two general
 * error paths.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

public interface ISmsVerificationView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse<String> baseResponse);

    /**
     * 验证码发送失败
     */
    void getVerifyCodeFail(int key, String value);


    void getVerifyCodeSuccess(int key, BaseResponse<String> stringBaseResponse);
}
