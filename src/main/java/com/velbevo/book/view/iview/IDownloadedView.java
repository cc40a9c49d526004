package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

/**
 * Receives only the two error callbacks, one with code and message, one with a whole BaseResponse.
 */
public interface IDownloadedView {
    void setOnError(int errorCode, String errorMsg);

    void setOnCodeError(BaseResponse baseResponse);
}
