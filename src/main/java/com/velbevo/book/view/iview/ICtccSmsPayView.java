package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.CtccPayInfoBean;

import java.util.List;

/**
 * Receives error reports, or a list of CtccPayInfoBean entries for SMS payment.
 */
public interface ICtccSmsPayView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setCtccPayInfoBean(List<CtccPayInfoBean> ctccPayInfo);
}
