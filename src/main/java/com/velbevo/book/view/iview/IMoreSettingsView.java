/*
 * Adds to IBaseView the error callbacks and a lazy-mode result, given as a string-typed response
 * with its status.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;

public interface IMoreSettingsView extends IBaseView {

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse basebean);

    void openLazyModeSuccess(BaseResponse<String> baseResponse, int status);
}
