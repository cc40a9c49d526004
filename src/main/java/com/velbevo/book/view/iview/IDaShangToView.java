package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.DaShangTopBean;

import java.util.List;

/**
 * Receives error reports, or a page of DaShangTopBean items together with the page number it
 * belongs to.
 */
public interface IDaShangToView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void getCommonDataSuccess(List<DaShangTopBean> daShangBeans, int pageNum);
}
