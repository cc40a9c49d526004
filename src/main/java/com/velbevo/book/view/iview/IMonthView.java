/*
 * Declares callbacks for one month bean, for a raw success response, and for the two error cases.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.MonthBean;

public interface IMonthView {

    void setMonthBean(MonthBean monthBeans);

    void setMonthSucess(BaseResponse baseResponse);


    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

}
