/*
 * Extends the shared chart callbacks with one that receives chart data and two for failures, one
 * by page and message and one by response body.
 */
package com.velbevo.book.view.iview.chart;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ChartBean;

public interface IGirlChartView extends IBaseKindChartView {
    void setGirlChartView(ChartBean data);
    void setOnError(int page,String msg);
    void setOnCodeError(BaseResponse body);
}
