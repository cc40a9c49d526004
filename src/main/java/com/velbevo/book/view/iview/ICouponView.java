package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.CouponBean;

import java.util.List;

/**
 * Receives error reports, or the list of CouponBean items.
 */
public interface ICouponView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setCouponSuccess(List<CouponBean> cityList);
}
