/*
 * Delivers one page of system messages together with the total count and page number for paging.
 * Errors arrive separately.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.SysMessageBean;

import java.util.List;

public interface ISysMessageView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void getSysMessageSuccess(List<SysMessageBean> sysMessageBeans, int total, int pageNum);
}
