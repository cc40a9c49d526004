/*
 * Only error callbacks; this screen receives no success data through this contract.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

public interface ITeenDetailView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);
}
