/*
 * Declares a callback that receives one chart bean, plus the numeric-status and response-object
 * error callbacks.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ChartBean;

public interface IMarkUpChartView {
    void setChartBean(ChartBean chartBean);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

}
