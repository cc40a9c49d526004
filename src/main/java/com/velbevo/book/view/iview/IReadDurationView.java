/*
 * Declares callbacks for a daily read-duration response and a prize-redeem response, both wrapping
 * ReadGiftBean, plus three no-argument callbacks and errors.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ReadGiftBean;

public interface IReadDurationView {

    void getDayReadDurationSuccess(BaseResponse<ReadGiftBean> readGiftBeanBaseResponse);

    void redeemPrizesSuccess(BaseResponse<ReadGiftBean> readGiftBeanBaseResponse);

    void setGiftBeanList();

    void setEnableButton();

    void finishRefresh();

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);
}
