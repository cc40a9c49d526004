/*
 * Both the success callback and the code-error callback here take a BaseResponse typed to String.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;

public interface IMotifyNameView {
    void success(BaseResponse<String> response);

    void setOnError(int status, String info);

    void setOnCodeError(BaseResponse<String> basebean);

}
