/*
 * Callbacks for a top-up settings screen: errors, a payment sign string with a type, and an
 * agreement result with its URL.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

public interface IRechargeSettingView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void setAliPaySign(String str, int type);

    void alipayUserAgreement(boolean success, String url);
}
