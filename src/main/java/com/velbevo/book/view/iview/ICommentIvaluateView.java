package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;

/**
 * Receives error reports, or an IvaluateBean from the base library.
 */
public interface ICommentIvaluateView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);

    void setIvaluateBean(IvaluateBean objects);
}
